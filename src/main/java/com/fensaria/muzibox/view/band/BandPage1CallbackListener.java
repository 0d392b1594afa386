package com.fensaria.muzibox.view.band;

import com.fensaria.muzibox.callback.ResultCallback;

/**
 * Only onCode acts; the other callbacks are ignored.
 */
final class BandPage1CallbackListener
  implements ResultCallback
{
  private BandPage1 page;

  BandPage1CallbackListener(BandPage1 page)
  {
    this.page = page;
  }

  public final void onDone()
  {
  }

  public final void onData(Object paramObject)
  {
  }

  public final void onCode(int memberId)
  {
    // Set before the dialog is built; TransferDialogListener later reads selectedId when the user
    // confirms.
    this.page.selectedId = memberId;
    this.page.dialog = BandPage1.createTransferDialog(this.page);
    this.page.dialog.show();
  }

  public final void onRange(int cur, int max)
  {
  }
}
