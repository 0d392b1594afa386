/*
 * Lists the first group's members, other than the owner, whose status is 0, with a settings button
 * on each row. createView builds items through buildEntries and hands them to RankListAdapter, and
 * setData rebuilds them and refreshes. A button tap reaches RankSettingListener, which passes that
 * row's member key to callback.onCode.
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
import com.fensaria.muzibox.view.ViewFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 團練排行榜列表 使用ViewFragment變成一個元件
 */
public final class BandRankListView extends ViewFragment {

	private View root = null;
	/**
	 * Only element 0 is read, as a GroupInfo.
	 */
	private List data = null;
	ResultCallback callback = null;

	private RankListAdapter adapter = null;
	private ListView listView;
	/**
	 * Maps with "NameId" and "Info" only, as rows have no checkbox; null when data was null.
	 */
	List items;

	public BandRankListView(Context paramContext, List groupInfoList,
			ResultCallback paramResultCallback) {
		callback = paramResultCallback;
		data = groupInfoList;
		attach(paramContext);
	}

	/**
	 * Unlike the member list there is no mode: only status 0 passes, and null input returns null.
	 * Example: owner 3 with members 3, 4 (status 0) and 8 (status 2) yields one row, for 4.
	 */
	private static List buildEntries(List groupInfoList) {
		List result = new ArrayList();
		if (groupInfoList != null) {
			GroupInfo localGroupInfo = (GroupInfo) groupInfoList
					.get(0);
			int j = localGroupInfo.getOwnerId();
			Iterator localIterator = localGroupInfo.getMembers().entrySet().iterator();
			Map localHashMap;
			while (localIterator.hasNext()) {
				localHashMap = new HashMap();
				Map.Entry localEntry = (Map.Entry) localIterator.next();
				int i = ((Integer) localEntry.getKey()).intValue();
				if (j != i) {
					GroupMemberEntry member = (GroupMemberEntry) localEntry
							.getValue();
					// Any non-zero status is skipped.
					if (member.getStatus() != 0)
						continue;
					localHashMap.put("NameId", i);
					localHashMap.put("Info", member);
					result.add(localHashMap);
				}
			}
			return result;
		}
		return null;
	}

	@Override
	public final View createView() {
		root = getInflater().inflate(R.layout.base_linearlayout,
				null);
		// The list goes into the baseLinearLayout view inside the inflated layout, while the whole
		// inflated root is returned.
		LinearLayout localLinearLayout = (LinearLayout) root
				.findViewById(R.id.baseLinearLayout);
		// MATCH_PARENT width and WRAP_CONTENT height.
		android.view.ViewGroup.LayoutParams localLayoutParams = new android.view.ViewGroup.LayoutParams(
				-1, -2);
		listView = new ListView(getContext());
		listView.setLayoutParams(localLayoutParams);

		items = buildEntries(data);
		adapter = new RankListAdapter(this, getContext());
		listView.setAdapter(adapter);
		localLinearLayout.addView(listView);
		return root;
	}

	@Override
	public final void setData(List groupInfoList) {
		data = groupInfoList;
		items = buildEntries(data);
		adapter.notifyDataSetChanged();
	}

}
