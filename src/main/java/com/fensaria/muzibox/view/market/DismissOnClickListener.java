/*
 * Dialog button listener that cancels its dialog, whichever button was pressed.
 */
package com.fensaria.muzibox.view.market;

import android.content.DialogInterface;

/**
* The dismiss listener.
*
*/
final class DismissOnClickListener implements DialogInterface.OnClickListener {
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
