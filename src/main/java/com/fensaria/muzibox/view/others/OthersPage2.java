/*
 * Shows news bulletins in a list. onCreate posts a news request for the locale given in the string
 * resources, and the answer goes to serverListener. showBulletins reads bulletinData, which must
 * be set before it runs; on result 0 it builds one view per news entry, keyed by position, and
 * gives the map and a click listener to the list. bulletinList is assigned after the request is
 * posted.
 */
package com.fensaria.muzibox.view.others;

import android.os.Bundle;
import android.os.Handler;

import com.fensaria.commonmodel.IGS_Common;
import com.fensaria.muzibox.R;
import com.fensaria.muzibox.api.CodecRegistry;
import com.fensaria.muzibox.model.NewsList;
import com.fensaria.muzibox.utils.HttpOnRequestListener;
import com.fensaria.muzibox.utils.PlatformUtils;
import com.fensaria.muzibox.utils.PreferenceStore;
import com.fensaria.muzibox.utils.TagLogger;
import com.fensaria.muzibox.view.AppActivity;
import com.fensaria.muzibox.view.CustomView.DynamicListView;
import com.fensaria.muzibox.view.CustomView.LoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OthersPage2 extends AppActivity {
	
	LoadingView loadingView = null;
	DynamicListView bulletinList = null;
	
	/**
	 * Keys are Integer positions 0 to n-1 from the news list, and each value is the view built for
	 * that entry.
	 */
	Map bulletinItems = new HashMap();
	
	PlatformUtils platform = PlatformUtils.getInstance();
	CodecRegistry apiManager = CodecRegistry.getInstance();
	NewsList bulletinData = null;
	
	TagLogger logger = new TagLogger(this);
	PreferenceStore prefs = null;
	
	HttpOnRequestListener serverListener = new NewsRequestListener(this);
	Handler serverHandler = new NewsHandler(this);
	
	public OthersPage2() {
		// Obtains the IGS_Common singleton when the activity is constructed.
		IGS_Common.getInstance();
	}
	
	// fills the list with one view per bulletin from the server's answer
	void showBulletins() {
		switch(bulletinData.getResult()) {
		case 0:
			// Each news entry is cast to Map. An empty news list adds nothing, but the listener
			// and setItems still run.
			for(int i = 0; i < bulletinData.getNewsList().size(); i++) {
				bulletinItems.put(i, new BulletinItemView(this, (Map) bulletinData.getNewsList().get(i)).createView());
			}
			
			// The click listener is set each time a successful answer is shown.
			bulletinList.setOnItemClickListener(new NewsItemClickListener(this));
			bulletinList.setItems(bulletinItems);
			break;
			
		default:
			break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		logger.logError("onCreate");
		
		setContentView(R.layout.others_page2);
		setTitle(R.string.others_web_bulletin);
		
		prefs = new PreferenceStore(this);
		
		loadingView = (LoadingView) findViewById(R.id.loadingView);
		loadingView.show().setSendClickListener(new NewsFetchClickListener(this));
		
		NewsList request = new NewsList();
		// The locale comes from a string resource, so it follows the resource configuration in
		// use.
		request.setLocale( getResources().getString(R.string.others_news_locale) );
		
		// The list view is assigned only after the request is posted.
		List requestList = new ArrayList();
		requestList.add(request);
		
		String requestJson = CodecRegistry.encode(platform.Cmd.fetchMbNewsAction, requestList);
		platform.Post(platform.Cmd.fetchMbNewsAction, requestJson, 14, serverListener);
		
		this.bulletinList = (DynamicListView) findViewById(R.id.others_page2_listview);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// onResume only logs.
		logger.logError("onResume");
	}
}
