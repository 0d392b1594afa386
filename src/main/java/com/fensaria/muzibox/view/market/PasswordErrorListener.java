/*
 * OK listener for a password input error: it shows the hidden input dialog again, then closes the
 * error dialog.
 */
package com.fensaria.muzibox.view.market;

import android.content.DialogInterface;

//密碼格式錯誤
final class PasswordErrorListener implements DialogInterface.OnClickListener
{
	private MarketListView owner;
	PasswordErrorListener(MarketListView environ){
		super();
		this.owner = environ;
	}
		
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		owner.dialog.show();	//didn't close
		dialog.cancel();
	}
};
