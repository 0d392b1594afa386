/*
 * Drops the pending pick by copying the saved groupSong back into initialGroupSong. Nothing is
 * sent to the server.
 */
package com.fensaria.muzibox.view.band;

import android.content.DialogInterface;

final class BandPage5ResetListener implements DialogInterface.OnClickListener {
    private BandPage5 page;

    BandPage5ResetListener(BandPage5 page) {
        this.page = page;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.page.initialGroupSong = this.page.groupSong;
    }
}
