/*
 * When a rank row's settings button is tapped, passes that row's "NameId" to callback.onCode.
 */
package com.fensaria.muzibox.view.band;

import android.view.View;

import java.util.Map;

/**
 * 團員選項Listener
 */
final class RankSettingListener implements android.view.View.OnClickListener {

	private RankListAdapter adapter;
	private final int position;

	RankSettingListener(RankListAdapter paramAdapter, int paramPosition) {
		this.adapter = paramAdapter;
		this.position = paramPosition;
	}

	@Override
	public final void onClick(View paramView) {
		// items is read at click time, so the stored position indexes whatever list setData last
		// built.
		int id = (Integer) ((Map) adapter.owner.items.get(position)).get("NameId");
		adapter.owner.callback.onCode(id);
	}

}
