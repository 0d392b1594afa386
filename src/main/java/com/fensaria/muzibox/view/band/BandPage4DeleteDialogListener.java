/*
 * Click handler that builds a new delete dialog from BandPage4, stores it in the page's dialog
 * field and shows it.
 */
package com.fensaria.muzibox.view.band;

import android.view.View;

final class BandPage4DeleteDialogListener
  implements View.OnClickListener
{
  private BandPage4 page;

  BandPage4DeleteDialogListener(BandPage4 page)
  {
    this.page = page;
  }

  public final void onClick(View paramView)
  {
    this.page.dialog = BandPage4.createDeleteDialog(this.page);
    this.page.dialog.show();
  }
}
