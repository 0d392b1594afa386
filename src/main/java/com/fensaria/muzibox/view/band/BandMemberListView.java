/*
 * Shows the members of the first group in the given list as a checkable list, leaving out the
 * owner and keeping only members whose status matches mode. The constructor stores the list, mode
 * and callback before attach. createView turns them into row maps in items, which
 * MemberListAdapter and MemberCheckListener read by position. setData rebuilds items, clears the
 * adapter's selection and refreshes, so it relies on createView having already created adapter.
 */
package com.fensaria.muzibox.view.band;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fensaria.muzibox.R;
import com.fensaria.muzibox.callback.ResultCallback;
import com.fensaria.muzibox.model.GroupInfo;
import com.fensaria.muzibox.model.GroupMemberEntry;
import com.fensaria.muzibox.utils.TagLogger;
import com.fensaria.muzibox.view.ViewFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 團練團員列表 使用ViewFragment變成一個元件
 */
public final class BandMemberListView extends ViewFragment {

	private LinearLayout root = null;
	/**
	 * Only element 0 is read, as a GroupInfo; any further elements are ignored.
	 */
	private List data = null;
	/**
	 * 0 keeps members with status 0 and 1 keeps status 1; any other value gives an empty list.
	 */
	private int mode = 0;
	ResultCallback callback = null;

	private MemberListAdapter adapter = null;
	private ListView listView;
	/**
	 * Row maps from buildItems, indexed by list position; null when data was null.
	 */
	List items;

	TagLogger logger = null;

	{
		logger = new TagLogger(this);
	}

	public BandMemberListView(Context paramContext, List paramList,
			int mode, ResultCallback paramResultCallback) {
		callback = paramResultCallback;
		data = paramList;
		this.mode = mode;
		attach(paramContext);
	}

	/**
	 * Builds one map per kept member with "NameId" (the member's key), "Info" (the
	 * GroupMemberEntry) and "check" set to false, and returns null for a null list. Example: owner
	 * 5, members 5, 7 (status 0) and 9 (status 1), mode 0 gives a single row for 7.
	 */
	private List buildItems(List groupInfoList) {
		List result = new ArrayList();
		if (groupInfoList != null) {
			GroupInfo localGroupInfo = (GroupInfo) groupInfoList.get(0);
			int j = localGroupInfo.getOwnerId();
			Iterator localIterator = localGroupInfo.getMembers().entrySet()
					.iterator();
			Map localHashMap;
			while (localIterator.hasNext()) {
				// A fresh map is made on every pass but is added only when the member passes the
				// owner and status checks.
				localHashMap = new HashMap();
				Map.Entry localEntry = (Map.Entry) localIterator.next();
				int i = ((Integer) localEntry.getKey()).intValue();
				// The owner never appears in the list.
				if (j != i) {
					GroupMemberEntry member = (GroupMemberEntry) localEntry
							.getValue();
					logger.logDebug("a:" + member.getName() + "b:"
							+ member.getStatus());
					switch (mode) {
					case 0:
						if (member.getStatus() == 0) {
							localHashMap.put("NameId", i);
							localHashMap.put("Info", member);
							localHashMap.put("check", false);
							result.add(localHashMap);
						}
						break;
					case 1:
						if (member.getStatus() == 1) {
							localHashMap.put("NameId", i);
							localHashMap.put("Info", member);
							localHashMap.put("check", false);
							result.add(localHashMap);
						}
						break;
					}
				}
			}
			return result;
		}
		return null;
	}

	@Override
	public final View createView() {
		root = (LinearLayout) getInflater().inflate(
				R.layout.base_linearlayout, null);
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the list fills the width and wraps its
		// height.
		android.view.ViewGroup.LayoutParams localLayoutParams = new android.view.ViewGroup.LayoutParams(
				-1, -2);

		listView = new ListView(getContext());
		listView.setLayoutParams(localLayoutParams);
		// items must exist before the adapter is set, because getCount reads owner.items.
		items = buildItems(data);
		adapter = new MemberListAdapter(this, getContext());
		listView.setAdapter(adapter);
		root.addView(listView);
		return root;
	}

	public final void setData(List groupInfoList, int mode) {
		data = groupInfoList;
		this.mode = mode;
		items = buildItems(data);
		// Cleared because the ids of the new rows may differ, and stale ids would keep boxes
		// checked.
		adapter.selectedIds.clear();
		adapter.notifyDataSetChanged();
	}

	public final ListView getListView() {
		return listView;
	}

}
