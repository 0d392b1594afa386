/*
 * Clears the group song. It resets the pending pick to 0 and sends that to setGroupSong with zero
 * points for the page's group.
 */
package com.fensaria.muzibox.view.band;

import android.content.DialogInterface;

final class BandPage5ClearListener implements DialogInterface.OnClickListener {
    private BandPage5 page;

    BandPage5ClearListener(BandPage5 page) {
        this.page = page;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.page.initialGroupSong = 0;
        this.page.setGroupSong(this.page.idGroup, this.page.initialGroupSong, 0);
    }
}
