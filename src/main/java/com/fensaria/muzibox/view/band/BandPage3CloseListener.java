/*
 * Click handler that closes BandPage3 by calling finish, the same as BandPage3BackListener.
 */
package com.fensaria.muzibox.view.band;

import android.view.View;

final class BandPage3CloseListener
  implements View.OnClickListener
{
  private BandPage3 page;

  BandPage3CloseListener(BandPage3 page)
  {
    this.page = page;
  }

  public final void onClick(View paramView)
  {
    this.page.finish();
  }
}
