package com.fensaria.muzibox.view.band;

import android.content.DialogInterface;

import com.fensaria.muzibox.model.SongEntry;

final class BandPage5ConfirmListener implements DialogInterface.OnClickListener {
    private BandPage5 page;

    BandPage5ConfirmListener(BandPage5 page) {
        this.page = page;
    }

    @Override
    public final void onClick(DialogInterface source, int id) {
        SongEntry selectSong = this.page.songSource.findById(this.page.initialGroupSong);
        // Sends the pending pick: its index from initialGroupSong and its group points from the song
        // source.
        this.page.setGroupSong(this.page.idGroup, this.page.initialGroupSong, selectSong.getPoint());
    }
}
