package com.fensaria.muzibox.view.band;

import com.fensaria.muzibox.callback.ResultCallback;

/**
 * Only onCode acts; the other callbacks are ignored.
 */
final class BandPage1CallbackListener
  implements ResultCallback
{
  private BandPage1 page;

  BandPage1CallbackListener(BandPage1 paramBandPage1)
  {
    this.page = paramBandPage1;
  }

  public final void onDone()
  {
  }

  public final void onData(Object paramObject)
  {
  }

  public final void onCode(int paramInt)
  {
    // Set before the dialog is built; TransferDialogListener later reads selectedId when the user
    // confirms.
    this.page.selectedId = paramInt;
    this.page.dialog = BandPage1.createTransferDialog(this.page);
    this.page.dialog.show();
  }

  public final void onRange(int paramInt1, int paramInt2)
  {
  }
}
