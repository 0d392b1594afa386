/*
 * Receives the outcome of the payment steps. What 1 carries the scraped payment fields as JSON in
 * the "data" entry and stores them as the result; what 2 reports a failed payment with a dialog
 * whose button closes the payment screen through DialogCancelListener.
 */
package com.fensaria.muzibox.view;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.fensaria.muzibox.R;

/**
 * 
 * handler for background message processing.
 */
final class AliPayHandler extends Handler {

    /** AliPay 的 reference */
    AliPay pay;

    /**
     * 建構子
     * @param pay AliPay 的 reference
     */
    AliPayHandler(final AliPay pay) {
        super();
        this.pay = pay;
    }

    @SuppressWarnings("deprecation")
    @Override
    public final void handleMessage(final Message msg) {
        final Bundle dataBundle;
        AlertDialog.Builder builder;
        // The progress dialog is dismissed for every message, whatever its code, including codes
        // that are otherwise ignored.
        this.pay.progressDialog.cancel();
        switch (msg.what) {
            case 1:
                dataBundle = msg.getData();
                this.pay.result = dataBundle.getString("data");
                break;
            case 2:
                this.pay.logger.logError("MESSAGE_PAYMENT_FAILED");
                builder = new AlertDialog.Builder(this.pay);
                builder.setMessage(R.string.recharge_failed);
                builder.setPositiveButton(R.string.com_sure, new DialogCancelListener(this));
                // A failure to show the dialog is swallowed, and the payment screen then stays
                // open with no prompt.
                try {
                    builder.show();
                } catch (Exception e) {
                    // ignore
                }
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }

}
