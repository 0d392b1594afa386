/*
 * Holds one row's child views after a single lookup, stored as the row's tag so recycled rows skip
 * findViewById.
 */
package com.fensaria.muzibox.view.playerdata;

import android.widget.ImageView;
import android.widget.TextView;

final class SongViewHolder
{
    public TextView nameView;
    public TextView conditionView;
    public TextView rateView;
    public ImageView achievementIcon;
    public ImageView fullIcon;
    public ImageView missionIcon;
}
