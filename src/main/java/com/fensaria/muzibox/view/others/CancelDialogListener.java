/*
 * Cancels the dialog whose button was pressed; OthersPage3 uses it as the update dialog's close
 * button.
 */
package com.fensaria.muzibox.view.others;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
	
		@Override
		public final void onClick(DialogInterface dialog, int which) {
			dialog.cancel();
			
		}
	
}
