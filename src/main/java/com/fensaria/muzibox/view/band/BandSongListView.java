/*
 * Lists the songs the group may choose. Each SongEntry is kept only if it is not the current group
 * song, has a positive point value and has a level no higher than level. createView and setData
 * both fill items through filterSongs for SongListAdapter. Every row map also carries groupSong,
 * so the adapter can hide the row buttons once a song is assigned. A button tap sends the song id
 * to callback.onCode.
 */
package com.fensaria.muzibox.view.band;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fensaria.muzibox.R;
import com.fensaria.muzibox.callback.ResultCallback;
import com.fensaria.muzibox.model.SongEntry;
import com.fensaria.muzibox.view.ViewFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 編輯曲目之ListView
 *
 */
public final class BandSongListView extends ViewFragment {

	private View root = null;
	private List data = null;
	private SongListAdapter adapter = null;
	ResultCallback callback = null;
	/**
	 * 目前團體指定曲目ID，0表示尚未指定
	 */
	private int groupSong = 0;
	/**
	 * Upper bound, inclusive, on a song's level for it to be listed.
	 */
	private int level;

	public BandSongListView(Context paramContext, List paramSongArray,
			ResultCallback paramResultCallback, int level, int groupSong) {
		this.groupSong = groupSong;
		this.level = level;
		callback = paramResultCallback;
		data = paramSongArray;
		attach(paramContext);
	}

	/**
	 * Package-visible so SongListAdapter can change its selector.
	 */
	ListView listView;
	List items;

	/**
	 * songs must be non-null, as it is iterated directly. The level field is used together with
	 * the groupSong argument. Example: groupSong 0, level 3: a song with point 10 and level 2 is
	 * kept, one with point 0 is dropped, and one with level 5 is dropped.
	 */
	private List filterSongs(List songs, int groupSong) {
		List result = new ArrayList();
		SongEntry song;
		Map localHashMap;
		Iterator localIterator = songs.iterator();
		while (localIterator.hasNext()) {
			song = (SongEntry) localIterator
					.next();
			localHashMap = new HashMap();
			if (groupSong != song.getId()
					&& song.getPoint() > 0
					&& level >= song.getLevel()) {
				localHashMap.put("info", song);
				// Each row gets the same groupSong value.
				localHashMap.put("groupsong", groupSong);
				result.add(localHashMap);
			}
		}
		return result;
	}

	@Override
	public final View createView() {
		root = getInflater().inflate(R.layout.base_linearlayout,
				null);
		LinearLayout ll = (LinearLayout) root
				.findViewById(R.id.baseLinearLayout);
		android.view.ViewGroup.LayoutParams localLayoutParams = new android.view.ViewGroup.LayoutParams(
				-1, -2);
		listView = new ListView(getContext());
		listView.setLayoutParams(localLayoutParams);
		listView.setBackgroundColor(getActivity().getResources().getColor(
				R.color.White));

		// Filtered against groupSong, so the assigned song is left out of the list.
		items = filterSongs(data, groupSong);
		adapter = new SongListAdapter(this, getContext());
		listView.setAdapter(adapter);
		ll.addView(listView);
		return root;
	}

	/**
	 * level is the level cap and groupSong the group song id; the list is filtered again
	 * before the adapter refreshes.
	 */
	public final void setData(List songs, int level, int groupSong) {
		this.groupSong = groupSong;
		this.level = level;
		data = songs;
		items = filterSongs(data, groupSong);
		adapter.notifyDataSetChanged();
	}

}
