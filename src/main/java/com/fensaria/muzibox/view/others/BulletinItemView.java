/*
 * Builds one news-list row by inflating others_page2_cell through the owning OthersPage2's
 * inflater and filling its date and title views from the map's "date" and "title" entries.
 */
package com.fensaria.muzibox.view.others;

import android.view.View;
import android.widget.TextView;

import com.fensaria.muzibox.R;

import java.util.Map;

/**
 * One row of the news list: the item's date and title.
 */
final class BulletinItemView {
	private OthersPage2 page = null;
	private Map newsItem = null;

	BulletinItemView(OthersPage2 p, Map item) {
		page = p;
		newsItem = item;
	}

	final View createView() {
		// The view is inflated with a null parent, so the caller must attach the returned view
		// itself.
		View view = page.getLayoutInflater().inflate(R.layout.others_page2_cell, null);
		((TextView) view.findViewById(R.id.others_page2_cell_date)).setText((String) newsItem.get("date"));
		((TextView) view.findViewById(R.id.others_page2_cell_title)).setText((String) newsItem.get("title"));
		return view;
	}
}
