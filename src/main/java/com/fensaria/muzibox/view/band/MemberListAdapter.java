/*
 * Feeds BandMemberListView's items to its ListView as band_cell2 rows showing the name, "POP."
 * plus the pop value, a last-play time label and a checkbox. Each row's checked state is drawn
 * from selectedIds, which MemberCheckListener updates and the owner clears in setData.
 * getSelectedIds returns that same list. Rows are recycled through a MemberViewHolder stored as
 * the view's tag.
 */
package com.fensaria.muzibox.view.band;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fensaria.muzibox.R;
import com.fensaria.muzibox.model.GroupMemberEntry;
import com.fensaria.muzibox.utils.DateFormatter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 團員列表Adapter
 */
public final class MemberListAdapter extends BaseAdapter {

	/**
	 * Holds the "NameId" values of checked rows.
	 */
	public List<Integer> selectedIds = null;

	private LayoutInflater inflater = null;
	BandMemberListView owner;

	MemberListAdapter(BandMemberListView paramOwner,
			Context paramContext) {
		owner = paramOwner;
		selectedIds = new ArrayList();
		inflater = LayoutInflater.from(paramContext);
	}

	public final List getSelectedIds() {
		return selectedIds;
	}

	@Override
	public final int getCount() {
		// Requires owner.items to be non-null.
		return owner.items.size();
	}

	@Override
	public final Object getItem(int position) {
		// Returns the position itself rather than the row map.
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(final int position, View paramView,
			ViewGroup paramViewGroup) {
		MemberViewHolder holder;
		if (paramView == null) {
			holder = new MemberViewHolder();
			paramView = inflater.inflate(R.layout.band_cell2,
					null);
			holder.nameView = ((TextView) paramView
					.findViewById(R.id.textView_name));
			holder.popView = ((TextView) paramView
					.findViewById(R.id.textView_lv));
			holder.lastTimeView = ((TextView) paramView
					.findViewById(R.id.textView_lasttime));
			holder.checkBox = ((CheckBox) paramView
					.findViewById(R.id.checkBox1));
			paramView.setTag(holder);
		} else {
			holder = (MemberViewHolder) paramView.getTag();
		}
		final GroupMemberEntry info = (GroupMemberEntry) ((Map) owner.items.get(position))
				.get("Info");
		holder.nameView.setText(info.getName());
		String pop = "POP."
				+ String.valueOf(info.getPop());
		holder.popView.setText(pop);
		// The label string and the formatted date or time are joined by two tabs.
		String lasttime = owner.getContext().getResources().getString(R.string.band_mg_game_lasttime)
				+ "\t\t"
				+ DateFormatter.getInstance().formatDateOrTime(
						info.getLastTime());
		holder.lastTimeView.setText(lasttime);
		// Set on every bind, because a recycled view would otherwise keep the previous row's
		// checked state.
		holder.checkBox.setChecked(selectedIds
				.contains(((Map) owner.items.get(position))
						.get("NameId")));
		// A new listener is attached on each bind so the stored position matches the row now
		// shown.
		holder.checkBox.setOnClickListener(new MemberCheckListener(this,info,position));

		return paramView;
	}
}
