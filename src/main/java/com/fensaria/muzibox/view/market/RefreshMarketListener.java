package com.fensaria.muzibox.view.market;

import android.content.DialogInterface;

final class RefreshMarketListener implements android.content.DialogInterface.OnClickListener
{
	private MarketListView owner;
	RefreshMarketListener(MarketListView environ){
		super();
		this.owner = environ;
	}
	
	@Override
	public final void onClick(final DialogInterface dialog,final int i)
	{
		// The progress dialog stays until ExchangeHandler handles the reply. The path must match
		// the "mb_market_list.bson" entry in ExchangeRequestListener.
		owner.progressDialog.show();
		
		//重新叫回市集所有資料，讓市集動態更新
		owner.platform.Get(
				owner.prefs.getAsString("URL_REMOTE_DOMAIN"),
				"mb_market_list.bson",
				"?abc=1&tt=好",
				0,
				7,
				owner.requestListener,
				"Cache-Control: no-cache");
		
		dialog.cancel();
	}
} //RefreshMarketListener
