/*
 * Holds one message row's avatar, name, time and text views, filled by BandBoardCell.bindHolder
 * and reused by MessageAdapter.getView.
 */
package com.fensaria.muzibox.view.band;

import android.widget.ImageView;
import android.widget.TextView;

public final class MessageViewHolder
{
  public ImageView avatarView = null;
  public TextView nameView = null;
  public TextView timeView = null;
  public TextView messageView = null;
}
