/*
 * Caches a band_cell2 row's views so MemberListAdapter looks them up once per inflation.
 */
package com.fensaria.muzibox.view.band;

import android.widget.CheckBox;
import android.widget.TextView;

final class MemberViewHolder {
	public CheckBox checkBox;
	public TextView lastTimeView;
	public TextView nameView;
	public TextView popView;
}
