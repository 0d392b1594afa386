/*
 * Dialog button handler that closes BandPage5, whichever dialog or button index calls it.
 */
package com.fensaria.muzibox.view.band;

import android.content.DialogInterface;

final class BandPage5FinishListener implements DialogInterface.OnClickListener {
    private BandPage5 page;

    BandPage5FinishListener(BandPage5 page) {
        this.page = page;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.page.finish();
    }
}
