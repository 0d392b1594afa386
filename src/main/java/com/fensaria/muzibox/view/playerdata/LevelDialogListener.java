/*
 * Applies a level choice by storing the chosen position as levelIndex, rebuilding the page's song
 * list and showing the matching level name.
 */
package com.fensaria.muzibox.view.playerdata;

import android.content.DialogInterface;

final class LevelDialogListener implements DialogInterface.OnClickListener 
{
	private LevelClickListener parent;
	
	LevelDialogListener(LevelClickListener parent)
	{
		this.parent = parent;
	}
    @Override
    public void onClick(DialogInterface dialog, int which) {
    	parent.page.logger.logDebug(("which:" + which));
        parent.page.levelIndex = which;
        // Rebuilds with the stored user infos before the label changes, so the list already
        // reflects the new index.
        parent.page.setData(parent.page.userInfos);
        parent.page.levelText.setText(parent.page.levelNames[parent.page.levelIndex]);
    }
}
