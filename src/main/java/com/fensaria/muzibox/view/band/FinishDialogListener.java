/*
 * Dialog button handler that finishes BandPage1 whatever dialog or button index it receives.
 */
package com.fensaria.muzibox.view.band;

import android.content.DialogInterface;

final class FinishDialogListener
  implements DialogInterface.OnClickListener
{
  private BandPage1 page;

  FinishDialogListener(BandPage1 page)
  {
    this.page = page;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.page.finish();
  }
}
