package com.fensaria.muzibox.view.band;

import android.view.View;

final class BandPage4AgreeDialogListener implements View.OnClickListener {
    private BandPage4 page;

    BandPage4AgreeDialogListener(BandPage4 page) {
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        // Builds a fresh dialog on every click and stores it in dialog, replacing the
        // previous reference.
        this.page.dialog = BandPage4.createAgreeDialog(this.page);
        this.page.dialog.show();
    }
}
