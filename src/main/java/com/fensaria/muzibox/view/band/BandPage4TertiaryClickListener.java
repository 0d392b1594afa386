package com.fensaria.muzibox.view.band;

import android.view.View;

/**
 * Behaves the same as BandPage4SecondaryClickListener; both call updateMode.
 */
final class BandPage4TertiaryClickListener implements View.OnClickListener {
    private BandPage4 page;

    BandPage4TertiaryClickListener(BandPage4 page) {
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        this.page.updateMode();
    }
}
