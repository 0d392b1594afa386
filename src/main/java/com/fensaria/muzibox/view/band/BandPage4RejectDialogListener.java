package com.fensaria.muzibox.view.band;

import android.view.View;

final class BandPage4RejectDialogListener implements View.OnClickListener {
    private BandPage4 page;

    BandPage4RejectDialogListener(BandPage4 page) {
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        // A new remove dialog is built on every click and stored in dialog, replacing any
        // earlier reference.
        this.page.dialog = BandPage4.createRejectDialog(this.page);
        this.page.dialog.show();
    }
}
