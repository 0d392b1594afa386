/*
 * Shows the band list screen: a card for the user's own band on top and a ListView of the other
 * bands, which filterBands narrows by name. createView inflates the card and list, creates the
 * BandListAdapter, then calls setData with the list given to the constructor. setData stores the
 * user's group id in preferences, shows or hides the card, and rebuilds allBands, the unfiltered
 * rows that filterBands searches and restores. Row clicks go to BandItemClickListener and card
 * clicks to LmgClickListener, both handed this view.
 */
package com.fensaria.muzibox.view.band;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fensaria.muzibox.R;
import com.fensaria.muzibox.utils.TagLogger;
import com.fensaria.muzibox.view.ViewFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class BandSearchView extends ViewFragment {
	com.fensaria.muzibox.callback.ResultCallback dataSource = null;
	/**
	 * Created in createView; setData and filterBands both use it, so they need createView to have
	 * run first.
	 */
	BandListAdapter adapter = null;
	/**
	 * Element 0 must be a BandDetail; setData reads it without checks.
	 */
	List dataList = null;

	private RelativeLayout mgLayout = null;
	private RelativeLayout desLayout = null;

	private TextView bandNameView = null;
	private TextView mgNameView = null;
	private TextView createTimeView = null;
	private TextView bandCountView = null;
	private TextView titleLevelView = null;

	private ListView listView;

	private ImageView boardImage = null;
	private RelativeLayout contentLayout = null;

    TagLogger log = null;

	@Override
	public final View createView()
	{
        View rootView = getInflater().inflate(R.layout.band_page0, null);

        this.mgLayout = (RelativeLayout)rootView.findViewById(R.id.band_mg_layout);
        this.desLayout = (RelativeLayout)rootView.findViewById(R.id.band_des_layout);

        //Cell

        android.view.View cellView = getInflater().inflate(R.layout.band_cell0, null);

        this.bandNameView = (TextView)cellView.findViewById(R.id.textView_bandname);
        this.mgNameView = (TextView)cellView.findViewById(R.id.textView_mgname);
        this.createTimeView = (TextView)cellView.findViewById(R.id.textView_createtime);
        this.bandCountView = (TextView)cellView.findViewById(R.id.textView_bandcount);
        this.titleLevelView = (TextView)cellView.findViewById(R.id.textView_titlelv);
        this.boardImage = (ImageView)cellView.findViewById(R.id.imageView_board);

        this.boardImage.setImageResource(R.drawable.mb_app_p005_lvnamber_002);

        // The card sits inside mgLayout, so hiding mgLayout in setData also hides the card and its
        // click target.
        cellView.setOnClickListener(this.cellClickListener);
        this.mgLayout.addView(cellView);

        //Content
        this.contentLayout = (RelativeLayout)rootView.findViewById(R.id.band_content);

     // 產生 ListView
        this.listView = new ListView(this.getContext());
        ViewGroup.LayoutParams linearParams = new ViewGroup.LayoutParams(
    		    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.listView.setLayoutParams(linearParams);

        adapter = new BandListAdapter(this.getContext());
        this.listView.setAdapter(adapter);
        this.listView.setOnItemClickListener(new BandItemClickListener(this));

        this.contentLayout .addView(listView);
        // setData comes after the adapter exists because it pushes rows into it.
        this.setData(this.dataList);

		return rootView;
	}

  private android.view.View.OnClickListener cellClickListener;

	public BandSearchView(Context context, com.fensaria.muzibox.callback.ResultCallback dataSource, List dataList)
	{
    this.log = new TagLogger(this);
    // Created before attach because createView installs it on the card.
    this.cellClickListener = new LmgClickListener(this);
    this.dataSource = dataSource;
		this.dataList = dataList;

		this.attach(context);
	}

	/**
	 * Turns the groups map of the first BandDetail into rows, skipping currentGroupId so the
	 * user's own band appears only in the card. Each row is a Map with a BandInfo under "Info",
	 * whose memberCount is text such as "12/30" for 12 of 30 members. Returns null, not an empty
	 * list, for null input.
	 */
	private static List toBandItems(List detailArray, int currentGroupId)
	{
		List items = new ArrayList();

		if (detailArray != null)
		{

			com.fensaria.muzibox.model.BandDetail detail = (com.fensaria.muzibox.model.BandDetail) detailArray.get(0);

			Map groupList = detail.getGroups();

			Iterator iterator = groupList.entrySet().iterator();

			List groupArray = new ArrayList();

            while (iterator.hasNext()) {
                Map.Entry groupMap = (Map.Entry)iterator.next();


                int groupId = (Integer)groupMap.getKey();

            	if (groupId != currentGroupId) {
            		com.fensaria.muzibox.model.GroupItem groupItem = (com.fensaria.muzibox.model.GroupItem) groupMap.getValue();
                	//Entity
                	BandInfo band = new BandInfo();

                	band.bandId = groupId;
                    band.bandName = groupItem.getName();
                	band.managerName = groupItem.getManagerName();
                	band.createTime = groupItem.getCreateTime();

                	band.memberCount = groupItem.getMemberCount() + "/" +groupItem.getMaxMemberCount();
                	band.level = groupItem.getLevel();

                	groupArray.add(band);
            	}
            }

            // Order comes from CreateTimeComparator; the id filter runs first, so the current band
            // is never compared.
            Collections.sort(groupArray, new CreateTimeComparator());

            iterator = groupArray.iterator();

	        while (iterator.hasNext()) {
	            //ListView
	            Map map=new HashMap();
	            map.put("Info", iterator.next());

	            items.add(map);
	        }

			return items;
		}else{
			return null;
		}
	}

	/**
	 * Case-insensitive substring match on the band name. An empty key restores the full list. key
	 * must not be null, and allBands is only set once setData has run.
	 */
	public final void filterBands(String key) {
		// Example: key "rock" matches "Rockers" because both sides are uppercased in Locale.US, so
		// the match does not depend on the device language.
		if (!key.isEmpty()) {
			List searchResult = new ArrayList();

			Map mapItem = null;
		    BandInfo info = null;

			for (int i=0; i<this.allBands.size(); i++)
			{
				mapItem = (Map)this.allBands.get(i);
				info = (BandInfo)mapItem.get("Info");

				if (info.bandName.toUpperCase(Locale.US).contains(key.toUpperCase(Locale.US)))
				{
					searchResult.add(this.allBands.get(i));
				}
			}

			// When nothing matches, the adapter keeps the rows it showed before rather than
			// showing an empty list.
			if (searchResult.size() > 0) {
				this.adapter.setItems(searchResult);
				adapter.notifyDataSetChanged();
			}
		}else{
			adapter.setItems(this.allBands);
			adapter.notifyDataSetChanged();
		}

	}

	/**
	 * Unfiltered rows from the last setData; null until setData first runs.
	 */
	private List allBands;

	@Override
	public final void setData(List dataList) {
		this.dataList = dataList;
		com.fensaria.muzibox.model.BandDetail detail = (com.fensaria.muzibox.model.BandDetail) this.dataList.get(0);
		int groupId = detail.getGroupId();

		com.fensaria.muzibox.utils.PreferenceStore pStore = new com.fensaria.muzibox.utils.PreferenceStore(this.getContext());
		// The id is stored on every call, even when it is 0 or missing from the groups map.
		pStore.putInt("PREF_IdGroup", groupId);

		// The card shows only for a positive id that is also a key of the groups map; otherwise
		// both mgLayout and desLayout are hidden.
		boolean exists = (groupId > 0) && (detail.getGroups().containsKey(groupId));

		if (exists) {
			this.mgLayout.setVisibility(android.view.View.VISIBLE);
			this.desLayout.setVisibility(android.view.View.VISIBLE);

			com.fensaria.muzibox.model.GroupItem groupItem = (com.fensaria.muzibox.model.GroupItem)detail.getGroups().get(groupId);
			this.bandNameView.setText(groupItem.getName());
			this.mgNameView.setText(groupItem.getManagerName());
			this.createTimeView.setText(com.fensaria.muzibox.utils.DateFormatter.getInstance().formatDate(groupItem.getCreateTime()));
			this.bandCountView.setText(groupItem.getMemberCount() + "/" +groupItem.getMaxMemberCount());

			// Same rule as the detail view: 1000 or more reads "Max".
			String level = groupItem.getLevel() >= 1000 ? "Max" : Integer.toString(groupItem.getLevel());

			this.titleLevelView.setText(level);

		}else{
			this.mgLayout.setVisibility(android.view.View.GONE);
			this.desLayout.setVisibility(android.view.View.GONE);
		}

		// Setting the rebuilt rows on the adapter also drops any filter applied before.
		this.allBands = toBandItems(this.dataList, groupId);

		adapter.setItems(this.allBands);
		adapter.notifyDataSetChanged();
	}
}
