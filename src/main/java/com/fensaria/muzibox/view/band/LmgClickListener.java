/*
 * Click listener for BandSearchView that passes status 0 and the group id of the first entry in
 * dataList to the data source's onRange.
 */
package com.fensaria.muzibox.view.band;

import android.view.View;

import com.fensaria.muzibox.model.BandDetail;

final class LmgClickListener
  implements View.OnClickListener
{
  private BandSearchView owner;

  LmgClickListener(BandSearchView paramBandSearchView)
  {
    this.owner = paramBandSearchView;
  }

  public final void onClick(View paramView)
  {
    this.owner.log.logError("OnLMgClick");
    int groupId = ((BandDetail)this.owner.dataList.get(0)).getGroupId();
    this.owner.dataSource.onRange(0, groupId);
  }
}
