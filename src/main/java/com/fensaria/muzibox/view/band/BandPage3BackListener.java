package com.fensaria.muzibox.view.band;

import android.view.View;

final class BandPage3BackListener
  implements View.OnClickListener
{
  private BandPage3 page;

  BandPage3BackListener(BandPage3 paramBandPage3)
  {
    this.page = paramBandPage3;
  }

  public final void onClick(View paramView)
  {
    this.page.finish();
  }
}
