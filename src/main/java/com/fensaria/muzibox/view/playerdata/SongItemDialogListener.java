/*
 * Applies an item choice by storing the chosen position as itemIndex and showing its name from the
 * passed array. It then rebuilds the page's list with the stored user infos and the new index.
 */
package com.fensaria.muzibox.view.playerdata;

import android.content.DialogInterface;

final class SongItemDialogListener implements DialogInterface.OnClickListener
{
	private SongItemClickListener parent;
	private final String[] itemNames;
	SongItemDialogListener(SongItemClickListener parent, String itemNames[])
	{
		this.parent = parent;
		this.itemNames = itemNames;
	}
    @Override
    public void onClick(DialogInterface dialog, int which) {
    	parent.page.logger.logDebug(("which:" + which));
    	parent.page.itemIndex = which;
    	parent.page.itemText.setText(itemNames[parent.page.itemIndex]);
        // Runs after itemIndex is updated, so the rebuilt list uses the chosen item.
        parent.page.setData(parent.page.userInfos);
    }
}
