package com.fensaria.muzibox;

import android.content.DialogInterface;

/**
 * Dialog button handler whose only effect is cancelling its dialog.
 */
final class CancelClickListener2 implements DialogInterface.OnClickListener {
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
