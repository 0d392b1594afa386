package com.fensaria.muzibox.view.band;

import android.view.View;

/**
 * Click handler that calls updateMode, the same as BandPage4TertiaryClickListener.
 */
final class BandPage4SecondaryClickListener implements View.OnClickListener {
    private BandPage4 page;

    BandPage4SecondaryClickListener(BandPage4 page) {
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        this.page.updateMode();
    }
}
