/*
 * Click handler for BandPage1 that requests the group info again and turns on the page's loading
 * view.
 */
package com.fensaria.muzibox.view.band;

import android.view.View;

final class BandPage1ClickListener
  implements View.OnClickListener
{
  private BandPage1 page;

  BandPage1ClickListener(BandPage1 page)
  {
    this.page = page;
  }

  public final void onClick(View paramView)
  {
    this.page.fetchGroupInfo();
    this.page.loadingView.setLoading(true);
  }
}
