/*
 * Dialog button handler whose onClick is empty, so the click runs no page code.
 */
package com.fensaria.muzibox.view.band;

import android.content.DialogInterface;

final class NoOpDialogListener
  implements DialogInterface.OnClickListener
{
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
  }
}
