package com.fensaria.muzibox.view;

import android.content.DialogInterface;

/**
 * Listener for the confirm button of the payment failed dialog.
 */
final class DialogCancelListener implements DialogInterface.OnClickListener {

    /** 本 Listener 的 Handler 的 reference */
    private AliPayHandler handler;

    /**
     * 建構子
     * @param handler 本 Listener 的 Handler 的 reference
     */
    DialogCancelListener(final AliPayHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // Closes the failure dialog and then finishes the payment activity, so confirming the
        // failure always ends the payment screen.
        dialog.cancel();
        this.handler.pay.finish();
    }

}
