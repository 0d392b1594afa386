package com.fensaria.muzibox.view.band;

import android.content.DialogInterface;

import com.fensaria.muzibox.utils.IdEncoder;

final class BandPage6PasswordListener implements DialogInterface.OnClickListener {
    private BandPage6 page;

    BandPage6PasswordListener(BandPage6 page) {
        this.page = page;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Cancels the dialog first, then passes the typed text through IdEncoder and hands the
        // result to dismissGroup.
        dialog.cancel();
        IdEncoder encoder = IdEncoder.getInstance();
        String password = encoder.encodeId(this.page.passwordInput.getText().toString());
        BandPage6.dismissGroup(this.page, password);
    }
}
