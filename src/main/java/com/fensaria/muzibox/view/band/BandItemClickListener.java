/*
 * Item click handler for the BandSearchView result list that passes the clicked band's id to the
 * page's dataSource.
 */
package com.fensaria.muzibox.view.band;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

final class BandItemClickListener
  implements AdapterView.OnItemClickListener
{
  private BandSearchView page;

  BandItemClickListener(BandSearchView paramBandSearchView)
  {
    this.page = paramBandSearchView;
  }

  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int position, long paramLong)
  {
    // Each entry in the adapter's item list is a Map whose "Info" key holds a BandInfo, and
    // position indexes that list directly.
    int bandId = ((BandInfo)((Map)this.page.adapter.getItems().get(position)).get("Info")).bandId;
    // The band id travels as the second argument of onRange, with 1 as the first.
    this.page.dataSource.onRange(1, bandId);
  }
}
