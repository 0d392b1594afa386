/*
 * Opens a dialog listing every songinfo_itemname entry. The same array is also read and handed to
 * SongItemDialogListener, so the chosen position can be turned back into its label.
 */
package com.fensaria.muzibox.view.playerdata;

import android.app.AlertDialog;
import android.view.View;

import com.fensaria.muzibox.R;

final class SongItemClickListener implements View.OnClickListener {
	 PlayerDataPage1 page;
	 
	 SongItemClickListener(PlayerDataPage1 page) {
		 this.page = page;
	 }

    @Override
    public final void onClick(View view) {
    	page.logger.logDebug("Btn_SelItem");
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(page.getContext());
        alertDialog.setTitle(page.getContext().getResources().getString(R.string.playdata_songlist_set_item));
        String itemNames[] = page.getContext().getResources().getStringArray(R.array.songinfo_itemname);
        // The dialog rows and itemNames come from the same resource, so the position "which"
        // indexes both alike.
        alertDialog.setItems(R.array.songinfo_itemname, new SongItemDialogListener(this, itemNames));
        alertDialog.show();
    }
}
