/*
 * Retry action of BandGroupView's loading view: it posts the group-list request again and shows
 * the loading state until GroupHandler clears it.
 */
package com.fensaria.muzibox.view.band;

import android.view.View;

final class RefreshClickListener
  implements View.OnClickListener
{
  private BandGroupView owner;

  RefreshClickListener(BandGroupView paramBandGroupView)
  {
    this.owner = paramBandGroupView;
  }

  public final void onClick(View paramView)
  {
    this.owner.fetchGroups();
    this.owner.loadingView.setLoading(true);
  }
}
