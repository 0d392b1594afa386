/*
 * Receives price-loading results for MarketPage1. onData installs the price map and a fresh
 * adapter, then hides the loading view. onDone, for market type 1, replays the stored transaction.
 * onCode and onRange ignore their input.
 */
package com.fensaria.muzibox.view.market;

import android.view.View;
import android.widget.ListView;

import com.fensaria.muzibox.callback.ResultCallback;

import java.util.Map;

/**
 * Callback that loads the item prices into the market list.
 */
final class MarketRefreshListener implements ResultCallback {
	private MarketPage1 page;
	
	/**
	 * Constructor
	 * 
	 * @param page the instance of {@link MarketPage1}
	 */
	MarketRefreshListener(MarketPage1 page) {
		this.page = page;
	}
	
	@Override
	public final void onCode(int code) {
	}
	
	@Override
	public final void onDone() {
		switch(this.page.marketType) {
		case 1:
			// The stored PREF_Transaction_IAB text is posted as the purchase body, so its reply is
			// handled like a new purchase result.
			this.page.platform.Post(this.page.platform.Cmd.purchaseMgMarketAction, this.page.prefs.getString("PREF_Transaction_IAB"), 14, this.page.callback);
			
			if(!this.page.silent) {
				this.page.progressDialog.show();
			}
			break;
			
		default:
			break;
		}
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public final void onData(Object data) {
		this.page.priceMap = (Map<String, String>)data;
		ListView listView = this.page.listView;
		listView.setAdapter(new MarketListAdapter(this.page));
		this.page.loadingView.setVisibility(View.GONE);
	}
	
	@Override
	public final void onRange(int lowest, int highest) {
	}
}
