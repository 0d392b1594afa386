/*
 * Handles a tap on a member row's checkbox. It reads that row's "NameId" from the owner's items at
 * the stored position, adds it to adapter.selectedIds or removes it to match the new checked
 * state, and then calls the owner's callback.onDone so the caller can read the selection.
 */
package com.fensaria.muzibox.view.band;

import android.view.View;
import android.widget.CheckBox;

import com.fensaria.muzibox.model.GroupMemberEntry;

import java.util.Iterator;
import java.util.Map;

final class MemberCheckListener implements View.OnClickListener {

	private MemberListAdapter adapter;
	private final GroupMemberEntry info;
	private final int position;

	MemberCheckListener(MemberListAdapter paramAdapter, GroupMemberEntry paramInfo, int paramPosition) {
		this.adapter = paramAdapter;
		this.info = paramInfo;
		this.position = paramPosition;
	}

	@Override
	public final void onClick(View paramView) {
		adapter.owner.logger.logDebug((((CheckBox) paramView)
				.isChecked() ? "true" : "false")
				+ "," + info.getName());
		boolean checked = ((CheckBox) paramView).isChecked();
		int nameId = ((Integer) ((Map) adapter.owner.items
				.get(position)).get("NameId"));
		// Adding only when absent keeps each id in the list at most once.
		if (checked) {
			if (!adapter.selectedIds.contains(Integer.valueOf(nameId)))
				adapter.selectedIds.add(Integer.valueOf(nameId));
		} else {
			if (adapter.selectedIds.contains(Integer.valueOf(nameId))) {
				// next() is unboxed to int for the comparison, and every matching entry is
				// removed.
				Iterator<Integer> localIterator = adapter.selectedIds.listIterator();
				while (localIterator.hasNext())
					if (localIterator.next() == nameId)
						localIterator.remove();
			}
		}
		// Called after every tap, even if the selection did not change.
		adapter.owner.callback.onDone();
	}

}
