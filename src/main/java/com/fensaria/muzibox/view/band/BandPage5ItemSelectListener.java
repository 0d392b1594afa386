package com.fensaria.muzibox.view.band;

import com.fensaria.muzibox.callback.ResultCallback;
import com.fensaria.muzibox.model.SongEntry;

/**
 * Only onCode does anything; onData, onRange and onDone are empty.
 */
final class BandPage5ItemSelectListener implements ResultCallback {
    private BandPage5 page;

    BandPage5ItemSelectListener(BandPage5 page) {
        this.page = page;
    }

    @Override
    public final void onCode(int songId) {
        // The chosen song id is stored before the dialog opens, so the confirm listener reads it
        // from initialGroupSong.
        this.page.initialGroupSong = songId;
        SongEntry selectSong = this.page.songSource.findById(this.page.initialGroupSong);
        this.page.alertDialog = BandPage5.createSetSongDialog(this.page, selectSong.getName());
        this.page.alertDialog.show();
    }

    @Override
    public final void onData(Object object) {
    }

    @Override
    public final void onRange(int cur, int max) {
    }

    @Override
    public final void onDone() {
    }
}
