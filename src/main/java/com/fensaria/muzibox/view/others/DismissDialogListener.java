/*
 * Closes the clicked dialog by cancelling it; used as the confirm button of notice and result
 * dialogs.
 */
package com.fensaria.muzibox.view.others;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener{
	
	@Override
	public final void onClick(DialogInterface dialog,int which){
		dialog.cancel();
		return;
	}
	
}
