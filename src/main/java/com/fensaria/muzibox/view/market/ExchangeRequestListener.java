/*
 * Receives the end of each market HTTP request and turns it into exactly one message for the
 * owner's exchangeHandler. The action path picks the branch: the exchange command decodes the
 * reply into owner.exchangeResult, and the market list path saves the reply in preferences. The
 * message code stays -999 unless a branch succeeds.
 */
package com.fensaria.muzibox.view.market;

import android.os.Message;

import com.fensaria.muzibox.model.ExchangeRequest;
import com.fensaria.muzibox.utils.HttpOnRequestListener;

import java.util.ArrayList;
import java.util.List;

final class ExchangeRequestListener implements HttpOnRequestListener
{
	private MarketListView owner;
	ExchangeRequestListener(MarketListView environ){
		super();
		this.owner = environ;
	}
	
    @Override
	public final void RequestCompleted(int errcode, String actionPath, String jsonData)
	{
    	owner.logger.logError("HttpOnRequest:");
    	owner.logger.logError("errcode:" + errcode);
    	owner.logger.logError("cmd:" + actionPath);
    	owner.logger.logError("jsonData:" + jsonData);
    	
    	//動作的列舉值除了指令之外也代表了這些行為要操作的目標項
    	List cmds = new ArrayList();
    	{
 	    	cmds.add("exchangeMbMarket");
 	    	cmds.add("mb_market_list.bson");
    	}
    	// An unlisted path gives -1, which matches no case, so the failure code is sent.
    	int index= cmds.indexOf(actionPath);
    	
    	Message msg = new Message();
    	msg.what = -999;		//發生了意外
    	
    	if(errcode >= 0)
    	{
	    	switch(index)
	    	{
			case 0:		//換物品成功,中間回傳User新幣別、日期、Id等..
				List purchaseResult = owner.api.decode(owner.platform.Cmd.exchangeMbMarketAction, jsonData);
				if(purchaseResult.size() > 0)
				{
					// Only the first decoded entry is kept; an empty decode leaves the failure
					// code.
					owner.exchangeResult = (ExchangeRequest)purchaseResult.get(0);
					msg.what = 1;
				}
				break;
				
			case 1:
				// Only the text after the first 33 characters is saved; a reply of 33 characters
				// or fewer counts as a failure.
				if(jsonData.length() > 33)
				{
		    		owner.prefs.putString("MarketList", jsonData.substring(33));	//儲存市集資料
		    		msg.what = 2;
				}
				break;
	    	}
    	}
    	
    	owner.exchangeHandler.sendMessage(msg);
    }
};
