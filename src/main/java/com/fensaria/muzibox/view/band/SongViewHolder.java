/*
 * Caches a band_cell3 row's views so SongListAdapter looks them up once per inflation.
 */
package com.fensaria.muzibox.view.band;

import android.widget.Button;
import android.widget.TextView;

final class SongViewHolder {
	public Button button;
	public TextView nameView;
	public TextView pointView;
}
