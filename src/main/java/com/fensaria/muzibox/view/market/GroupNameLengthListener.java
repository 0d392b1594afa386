/*
 * OK listener for the group-name length error: it shows the hidden input dialog again, then closes
 * the error dialog.
 */
package com.fensaria.muzibox.view.market;

import android.content.DialogInterface;

//群組名稱長度錯誤
final class GroupNameLengthListener implements DialogInterface.OnClickListener
{
	private MarketListView owner;
	GroupNameLengthListener(MarketListView environ){
		super();
		this.owner = environ;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		owner.dialog.show();	//didn't close
		dialog.cancel();
	}
};
