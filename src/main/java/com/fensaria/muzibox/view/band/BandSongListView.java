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
	private int groupId = 0;
	private int level;

	public BandSongListView(Context paramContext, List paramSongArray,
			ResultCallback paramResultCallback, int paramInt1, int paramInt2) {
		groupId = paramInt2;
		level = paramInt1;
		callback = paramResultCallback;
		data = paramSongArray;
		attach(paramContext);
	}

	ListView listView;
	List items;

	/**
	 * Keeps songs that are not the current group song, have more than 0 points and a level no
	 * higher than level. Each row stores the song and the group song id; the list must not be
	 * null.
	 */
	private List filterSongs(List paramSongArray, int paramInt) {
		List result = new ArrayList();
		SongEntry localBrowseSongData;
		Map localHashMap;
		Iterator localIterator = paramSongArray.iterator();
		while (localIterator.hasNext()) {
			localBrowseSongData = (SongEntry) localIterator
					.next();
			localHashMap = new HashMap();
			if (paramInt != localBrowseSongData.getId()
					&& localBrowseSongData.getPoint() > 0
					&& level >= localBrowseSongData.getLevel()) {
				localHashMap.put("info", localBrowseSongData);
				localHashMap.put("groupsong", paramInt);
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

		// Filtered against groupId, so the assigned song is left out of the list.
		items = filterSongs(data, groupId);
		adapter = new SongListAdapter(this, getContext());
		listView.setAdapter(adapter);
		ll.addView(listView);
		return root;
	}

	/**
	 * paramInt1 is the level cap and paramInt2 the group song id; the list is filtered again
	 * before the adapter refreshes.
	 */
	public final void setData(List paramSongArray, int paramInt1, int paramInt2) {
		groupId = paramInt2;
		level = paramInt1;
		data = paramSongArray;
		items = filterSongs(data, groupId);
		adapter.notifyDataSetChanged();
	}

}
