/*
 * Opens a dialog titled playdata_songlist_set_lv that lists the first levelCount names of
 * songinfo_itemlv. The choice goes to LevelDialogListener, which reaches the page through this
 * listener.
 */
package com.fensaria.muzibox.view.playerdata;

import android.app.AlertDialog;
import android.view.View;

import com.fensaria.muzibox.R;

final class LevelClickListener implements View.OnClickListener {
	 PlayerDataPage1 page;
	 
	 LevelClickListener(PlayerDataPage1 page) {
		 this.page = page;
	 }

    @Override
    public final void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(page.getContext());
        builder.setTitle(page.getContext().getResources().getString(R.string.playdata_songlist_set_lv));
        // songinfo_itemlv must hold at least levelCount entries. The array resource is read again
        // on each pass of the loop.
        final String s[] = new String[page.levelCount];
        for (int i = 0; i < page.levelCount; i++)
            s[i] = page.getContext().getResources().getStringArray(R.array.songinfo_itemlv)[i];

        builder.setItems(s, new LevelDialogListener(this));
        builder.show();
    }
    
    
}
