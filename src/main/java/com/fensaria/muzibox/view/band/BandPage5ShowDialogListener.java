package com.fensaria.muzibox.view.band;

import android.view.View;

import com.fensaria.muzibox.model.SongEntry;

final class BandPage5ShowDialogListener implements View.OnClickListener {
    private BandPage5 page;

    BandPage5ShowDialogListener(BandPage5 page) {
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        // Uses groupSong, the saved choice, not initialGroupSong, the pending pick. findById must
        // return an entry for that index.
        SongEntry selectSong = this.page.songSource.findById(this.page.groupSong);
        this.page.alertDialog = BandPage5.createRelieveDialog(this.page, selectSong.getName());
        this.page.alertDialog.show();
    }
}
