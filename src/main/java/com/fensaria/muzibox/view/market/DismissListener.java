/*
 * Button listener that cancels whichever dialog it is attached to, whatever button was pressed.
 */
package com.fensaria.muzibox.view.market;

import android.content.DialogInterface;

//點選後會將Dialog關掉
final class DismissListener implements DialogInterface.OnClickListener
{			
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.cancel();
	}
}
