/*
 * Dialog button handler whose only action is cancelling the dialog; SubmitClickListener attaches
 * it to its empty-field alert.
 */
package com.fensaria.muzibox.view.createaccount;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class CancelDialogListener implements OnClickListener {
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		dialog.cancel();
	}
}
