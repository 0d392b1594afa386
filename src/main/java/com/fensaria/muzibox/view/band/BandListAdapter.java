/*
 * List adapter that renders band rows from a list of Maps, each holding a BandInfo under the key
 * "Info". getView inflates a row only when Android passes no recycled view. It caches the row's
 * views in a BandRowHolder stored as the view tag, then fills them from the BandInfo at that
 * position.
 */
package com.fensaria.muzibox.view.band;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fensaria.muzibox.R;
import com.fensaria.muzibox.utils.DateFormatter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class BandListAdapter extends BaseAdapter
{
  private LayoutInflater inflater = null;
  /**
   * getCount and getView both read this list, so setItems must supply a list of Maps in the same
   * shape.
   */
  private List items = new ArrayList();

  BandListAdapter(Context paramContext)
  {
    this.inflater = LayoutInflater.from(paramContext);
  }

  public final List getItems()
  {
    return this.items;
  }

  public final void setItems(List paramList)
  {
    // Stores the given list reference, which getCount and getView read from then on.
    this.items = paramList;
  }

  public final int getCount()
  {
    return this.items.size();
  }

  /**
   * Returns the boxed position rather than the row's Map; row data comes from getItems.
   */
  public final Object getItem(int position)
  {
    return Integer.valueOf(position);
  }

  public final long getItemId(int position)
  {
    return position;
  }

  public final View getView(int position, View paramView, ViewGroup paramViewGroup)
  {
    BandRowHolder holder;
    // A null convertView means a new row: inflate it and look up each child view once. Otherwise
    // the holder saved in the tag is reused.
    if (paramView == null)
    {
      holder = new BandRowHolder();
      paramView = this.inflater.inflate(R.layout.band_cell0, null);
      holder.cellLayout = ((RelativeLayout)paramView.findViewById(R.id.band_cell_layout));
      holder.bandNameView = ((TextView)paramView.findViewById(R.id.textView_bandname));
      holder.bandCountView = ((TextView)paramView.findViewById(R.id.textView_bandcount));
      holder.levelView = ((TextView)paramView.findViewById(R.id.textView_titlelv));
      holder.createTimeView = ((TextView)paramView.findViewById(R.id.textView_createtime));
      holder.managerNameView = ((TextView)paramView.findViewById(R.id.textView_mgname));
      paramView.setTag(holder);
    }
    else
    {
      holder = (BandRowHolder)paramView.getTag();
    }
    // The background is set on every bind, for new and recycled rows alike.
    holder.cellLayout.setBackgroundResource(R.drawable.band_cell_board_01);
    BandInfo localBandInfo = (BandInfo)((Map)this.items.get(position)).get("Info");
    holder.bandNameView.setText(localBandInfo.bandName);
    holder.bandCountView.setText(localBandInfo.memberCount);
    String str;
    // levels of 1000 and above are shown as "Max"
    if (localBandInfo.level >= 1000)
      str = "Max";
    else
      str = Integer.toString(localBandInfo.level);
    holder.levelView.setText(str);
    // createTime is an int passed straight to the shared DateFormatter for display.
    holder.createTimeView.setText(DateFormatter.getInstance().formatDate(localBandInfo.createTime));
    holder.managerNameView.setText(localBandInfo.managerName);
    return paramView;
  }
}
