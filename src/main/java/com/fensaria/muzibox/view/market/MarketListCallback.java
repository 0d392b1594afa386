package com.fensaria.muzibox.view.market;

import android.os.Message;

import com.fensaria.muzibox.model.ExchangeRequest;
import com.fensaria.muzibox.utils.HttpOnRequestListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles the exchange and market list responses of MarketPage2.
 * 
 */
final class MarketListCallback implements HttpOnRequestListener {
	private MarketPage2 page;
	
	/**
	 * Constructor
	 * 
	 * @param page the instance of {@link MarketPage2}
	 */
	MarketListCallback(final MarketPage2 page) {
		this.page = page;
	}
	
	@Override
	public final void RequestCompleted(int errcode, String cmd, String jsonData) {
		page.logger.log("HttpOnRequest:");
		page.logger.log("cmd:" + cmd);
		page.logger.log("jsonData:" + jsonData);
		// Command names match literally: exchange gives 1 and the market list gives 2. Anything
		// else, a negative errcode or an empty result gives -999.
		List<String> commands = new ArrayList<String>();
		commands.add("exchangeMbMarket");
		commands.add("mb_market_list.bson");
		int index = commands.indexOf(cmd);
		Message message = new Message();
		message.what = -999;
		
		if(errcode >= 0) {
			switch(index) {
			case 0: //exchange callback
				List<ExchangeRequest> exchangeRequests = page.codec.decode(page.platform.Cmd.exchangeMbMarketAction, jsonData);
				
				if(exchangeRequests.size() > 0) {
					page.exchangeRequest = exchangeRequests.get(0);
					message.what = 1;
				}
				break;
			case 1: //market list callback
				// The list after its 33-character checksum prefix is cached under MarketList.
				if(jsonData.length() > 33) {
					page.cache.putString("MarketList", jsonData.substring(33));
					message.what = 2;
				}
				break;
			}
		}
		page.handler.sendMessage(message);
	}
}
