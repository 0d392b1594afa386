/*
 * Feeds BandSongListView's filtered items to its ListView as band_cell3 rows showing the song name
 * and point value. A row's button is shown only while its "groupsong" value is 0. Tapping it
 * passes the song id through SongSettingListener to callback.onCode. Rows are recycled through a
 * SongViewHolder stored as the view tag.
 */
package com.fensaria.muzibox.view.band;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.fensaria.muzibox.R;
import com.fensaria.muzibox.model.SongEntry;

import java.util.Map;

/**
 * 編輯曲目列表之Adapter
 */
public final class SongListAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;
	BandSongListView owner;

	SongListAdapter(BandSongListView paramOwner, Context paramContext) {
		owner = paramOwner;
		inflater = LayoutInflater.from(paramContext);
	}

	@Override
	public final int getCount() {
		// Requires owner.items to be non-null.
		return owner.items.size();
	}

	@Override
	public final Object getItem(int position) {
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View paramView, ViewGroup paramViewGroup) {
		SongViewHolder holder;
		if (paramView == null) {
			holder = new SongViewHolder();
			paramView = inflater.inflate(
					R.layout.band_cell3, null);
			holder.nameView = ((TextView) paramView
					.findViewById(R.id.textView_songname));
			holder.pointView = ((TextView) paramView
					.findViewById(R.id.textView_point));
			holder.button = ((Button) paramView
					.findViewById(R.id.button_seting));
			paramView.setTag(holder);
		} else {
			holder = (SongViewHolder) paramView.getTag();
		}
		SongEntry song = (SongEntry) ((Map) owner.items
				.get(position)).get("info");
		// The same value for every row, so the buttons are shown on all rows or on none.
		int groupSong = (Integer) ((Map) owner.items.get(position)).get("groupsong");
		holder.nameView.setText(song.getName());
		holder.pointView
				.setText(String.valueOf(song.getPoint()));
		int mSongId = song.getId();
		holder.button.setVisibility(groupSong == 0 ? View.VISIBLE
				: View.GONE);
		
		if (groupSong != 0) {
			// While a group song is set, the list selector is set to the White color resource on
			// every bind.
			owner.listView.setSelector(R.color.White);
		}
		// The song id is captured here, so the listener does not need to read items again.
		holder.button.setOnClickListener(new SongSettingListener(this,mSongId));
		return paramView;
	}
}
