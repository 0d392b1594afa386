/*
 * Forwards the song id captured at bind time to callback.onCode when the row's button is tapped.
 */
package com.fensaria.muzibox.view.band;

import android.view.View;

/**
 * 歌曲選項Listener
 */
final class SongSettingListener implements View.OnClickListener {

	private SongListAdapter adapter;
	private final int songId;

	SongSettingListener(SongListAdapter paramAdapter, int paramSongId) {
		this.adapter = paramAdapter;
		this.songId = paramSongId;
	}

	@Override
	public final void onClick(View paramView) {
		adapter.owner.callback.onCode(songId);
	}

}
