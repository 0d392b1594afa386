package com.fensaria.muzibox.view.others;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fensaria.muzibox.R;
import com.fensaria.muzibox.view.WebSite;

import java.util.ArrayList;
import java.util.Map;

final class NewsItemClickListener implements AdapterView.OnItemClickListener {
	private OthersPage2 page = null;

	NewsItemClickListener(OthersPage2 p) {
		page = p;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int index,
			long id) {
		Intent intent = new Intent();
		// The item link is appended to the domain with no separator, so domain "D" and link "L"
		// give "DL". With no bulletinData, the bare domain opens.
		String url=page.prefs.getAsString("URL_MB_NEWS_DOMAIN");
		if(page.bulletinData!=null){
			// The clicked position must match the order of getNewsList().
			String link=(String) ((Map) page.bulletinData.getNewsList().get(index)).get("link");
			url=url+link;
		}
		ArrayList<String> URLs = new ArrayList<String>();
		URLs.add(url);
		// The title is passed as a resource id (an int), not as text.
		intent.putExtra("title", R.string.others_web_bulletin);				
		intent.putStringArrayListExtra("URL", URLs);
		intent.setClass(page, WebSite.class);
		page.startActivity(intent);
	}
}
