/*
 * Draws one row per entry in its SongListView's songs list, reading each PlayerDataItem from the
 * map key info. Rows are recycled through a SongViewHolder tag, so getView resets every text,
 * colour, icon and visibility on each call instead of relying on the recycled row's state. It
 * reads owner.songs at call time, so SongListView replaces that list and calls
 * notifyDataSetChanged to refresh.
 */
package com.fensaria.muzibox.view.playerdata;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fensaria.muzibox.R;

import java.util.Map;

public final class SongListAdapter extends BaseAdapter
{
    private LayoutInflater inflater = null;
    private SongListView owner;


    SongListAdapter(SongListView owner, Context context)
    {
        super();
        this.owner = owner;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount()
    {
        return owner.songs.size();
    }

    @Override
    public final Object getItem(int id)
    {
        // Returns the position itself, not the row data; the data lives in owner.songs.
        return id;
    }

    @Override
    public final long getItemId(int id)
    {
        return id;
    }

    @Override
    public final View getView(int id, View convertView, ViewGroup viewgroup)
    {
        SongViewHolder viewHolder;

        // A new row is inflated and its child views are looked up once; recycled rows reuse the
        // views stored in the tag.
        if (convertView == null)
        {
            viewHolder = new SongViewHolder();
            convertView = inflater.inflate(R.layout.playerdata_cell1, null);

            viewHolder.nameView 		 = (TextView)convertView.findViewById(R.id.textView_name);
            viewHolder.conditionView 	 = (TextView)convertView.findViewById(R.id.textView_condition);
            viewHolder.rateView 		 = (TextView)convertView.findViewById(R.id.textView_rate);
            viewHolder.achievementIcon 	 = (ImageView)convertView.findViewById(R.id.imageView_ach00);
            viewHolder.fullIcon			 = (ImageView)convertView.findViewById(R.id.imageView_fullicon);
            viewHolder.missionIcon		 = (ImageView)convertView.findViewById(R.id.imageView_mission);

            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (SongViewHolder)convertView.getTag();
        }

        Map map = (Map)owner.songs.get(id);
        PlayerDataItem songInfo = (PlayerDataItem)map.get("info");

        viewHolder.nameView.setText(songInfo.name);
        // The condition line shows only for non-empty text, and the points block below may
        // override it.
        viewHolder.conditionView.setVisibility(songInfo.conditionText.length() > 0 ? View.VISIBLE : View.GONE);
        viewHolder.conditionView.setText("\u2027" + songInfo.conditionText);
        viewHolder.rateView.setText(songInfo.rateText);

        // The achievement drawable is set on every call so a recycled row always carries it; its
        // visibility follows achieved.
        viewHolder.achievementIcon.setImageDrawable(owner.getContext().getResources().getDrawable(R.drawable.mb_app_p003_fcicon_001));
        viewHolder.achievementIcon.setVisibility(songInfo.achieved ? View.VISIBLE : View.GONE);

        // The full icon is visible only for flag bit 1, while fullCombo below picks which of its
        // two drawables it shows.
        viewHolder.fullIcon.setVisibility((songInfo.flags & 1) > 0 ? View.VISIBLE : View.GONE);
        viewHolder.missionIcon.setVisibility(songInfo.missionMatch ? View.VISIBLE : View.GONE);

        // Positive points replace the condition text with the points and a suffix string, for
        // example 30 followed by that string. They also force the line visible even when
        // conditionText is empty.
        if (songInfo.points > 0)
        {
            viewHolder.conditionView.setVisibility(View.VISIBLE);
            String pointText = String.valueOf(songInfo.points);
            String points = pointText + owner.getContext().getResources().getString(R.string.playerdata_songinfo_points);
            viewHolder.conditionView.setText("\u2027" + points);
        }

        // fullCombo rows use black text and the first full icon; other rows use styleA and the
        // second icon.
        if (songInfo.fullCombo)
        {
            viewHolder.nameView.setTextColor(owner.getContext().getResources().getColor(R.color.Black));
            viewHolder.conditionView.setTextColor(owner.getContext().getResources().getColor(R.color.Black));
            viewHolder.rateView.setTextColor(owner.getContext().getResources().getColor(R.color.Black));
            viewHolder.fullIcon.setImageDrawable(owner.getContext().getResources().getDrawable(R.drawable.mb_app_p003_fullicon_001));
        }
        else
        {
            viewHolder.nameView.setTextColor(owner.getContext().getResources().getColor(R.color.styleA));
            viewHolder.conditionView.setTextColor(owner.getContext().getResources().getColor(R.color.styleA));
            viewHolder.rateView.setTextColor(owner.getContext().getResources().getColor(R.color.styleA));
            viewHolder.fullIcon.setImageDrawable(owner.getContext().getResources().getDrawable(R.drawable.mb_app_p003_fullicon_002));
        }



        return convertView;
    }


}
