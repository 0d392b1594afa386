/*
 * Feeds BandRankListView's items to its ListView as band_cell5 rows with the member name, "POP."
 * plus the pop value, a last-play time label and a settings button. Rows are recycled through a
 * BandCellHolder stored as the view tag. Each bind attaches a RankSettingListener holding the row
 * position, which later reports that row's "NameId" through the owner's callback.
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
import com.fensaria.muzibox.model.GroupMemberEntry;
import com.fensaria.muzibox.utils.DateFormatter;

import java.util.Map;

/**
 * 排行榜列表之Adapter
 * 
 */
public final class RankListAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;
	BandRankListView owner;

	RankListAdapter(BandRankListView paramOwner,
			Context paramContext) {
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
		// Returns the position rather than the row map.
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View paramView, ViewGroup paramViewGroup) {
		BandCellHolder holder;
		if (paramView == null) {
			holder = new BandCellHolder();
			paramView = inflater.inflate(
					R.layout.band_cell5, null);
			holder.nameView = ((TextView) paramView
					.findViewById(R.id.textView_name));
			holder.popView = ((TextView) paramView
					.findViewById(R.id.textView_pop));
			holder.lastTimeView = ((TextView) paramView
					.findViewById(R.id.textView_lasttime));
			holder.button = ((Button) paramView
					.findViewById(R.id.button_seting));
			paramView.setTag(holder);
		} else {
			holder = (BandCellHolder) paramView.getTag();
		}
		GroupMemberEntry member = (GroupMemberEntry) ((Map) owner.items
				.get(position)).get("Info");
		String pop = "POP."
				+ String.valueOf(member.getPop());
		// The label from band_tr_gamelasttime is followed by two tabs and the formatted date or
		// time.
		String lasttime = owner.getContext().getResources().getString(R.string.band_tr_gamelasttime)
				+ "\t\t"
				+ DateFormatter.getInstance().formatDateOrTime(
						member.getLastTime());
		holder.nameView.setText(member.getName());
		holder.popView.setText(pop);
		holder.lastTimeView.setText(lasttime);
		// Replaced on each bind so a recycled row reports its current position.
		holder.button.setOnClickListener(new RankSettingListener(this,position));
		return paramView;
	}
}
