/*
 * View holder that caches one band row's layout and text views. BandListAdapter keeps it as the
 * row's tag.
 */
package com.fensaria.muzibox.view.band;

import android.widget.RelativeLayout;
import android.widget.TextView;

final class BandRowHolder
{
  public RelativeLayout cellLayout;
  public TextView bandNameView;
  public TextView bandCountView;
  public TextView levelView;
  public TextView createTimeView;
  public TextView managerNameView;
}
