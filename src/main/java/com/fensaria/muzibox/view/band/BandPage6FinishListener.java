/*
 * Closes BandPage6 on click only when built with finishOnConfirm true. With false the click does
 * nothing here, so one class serves both kinds of dialog.
 */
package com.fensaria.muzibox.view.band;

import android.content.DialogInterface;

final class BandPage6FinishListener implements DialogInterface.OnClickListener {
    private BandPage6 page;
    private final boolean finishOnConfirm;

    BandPage6FinishListener(BandPage6 page, boolean finishOnConfirm) {
        this.page = page;
        this.finishOnConfirm = finishOnConfirm;
    }

    @Override
    public final void onClick(DialogInterface unused, int n) {
        if (this.finishOnConfirm) {
            this.page.finish();
        }
    }
}
