/*
 * Holds an icon, a title and a subtitle view for one list row.
 */
package com.fensaria.muzibox.view.band;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder
{
  public ImageView iconView = null;
  public TextView titleView;
  public TextView subtitleView;
}
