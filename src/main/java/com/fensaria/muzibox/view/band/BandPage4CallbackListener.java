/*
 * Result callback for BandPage4 that reacts only to onDone, by updating the page's button state.
 * onData, onCode and onRange do nothing.
 */
package com.fensaria.muzibox.view.band;

import com.fensaria.muzibox.callback.ResultCallback;

final class BandPage4CallbackListener
  implements ResultCallback
{
  private BandPage4 page;

  BandPage4CallbackListener(BandPage4 page)
  {
    this.page = page;
  }

  public final void onDone()
  {
    this.page.updateButtonState();
  }

  public final void onData(Object paramObject)
  {
  }

  public final void onCode(int paramInt)
  {
  }

  public final void onRange(int cur, int max)
  {
  }
}
