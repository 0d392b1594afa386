/*
 * Converts platform replies for MarketPage1 into messages for page.handler. The reply command is
 * matched by its position in a three-entry list and decoded with page.codec. The first decoded
 * record is stored on the page before the what code is set. A negative errcode, an unlisted
 * command (indexOf gives -1) or an empty decode leaves what at 9999, which MarketPurchaseHandler
 * reports as an error.
 */
package com.fensaria.muzibox.view.market;

import android.os.Message;

import com.fensaria.muzibox.model.BalanceInfo;
import com.fensaria.muzibox.model.UserInfo;
import com.fensaria.muzibox.model.PaymentRecord;
import com.fensaria.muzibox.utils.HttpOnRequestListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Market purchase event handler.
 * 
 */
final class MarketPurchaseCallback implements HttpOnRequestListener {
	/**
	 * The instance of MarketPage1.
	 */
	private MarketPage1 page;

	/**
	 * Constructor
	 * 
	 * @param page the instance of {@link MarketPage1}
	 */
	MarketPurchaseCallback(final MarketPage1 page) {
		this.page = page;
	}

	@Override
	public final void RequestCompleted(int errcode, String cmd, String jsonData) {
		page.logger.log("HttpOnRequest:");
		page.logger.log("errcode:" + errcode);
		page.logger.log("cmd:" + cmd);
		page.logger.log("jsonData:" + jsonData);
		List<String> commands = new ArrayList<String>();
		commands.add(page.platform.Cmd.purchaseMgMarketAction);
		commands.add(page.platform.Cmd.checkPurchaseEligibleAction);
		commands.add(page.platform.Cmd.fetchMgUserInfoAction);
		int index = commands.indexOf(cmd);
		Message message = new Message();
		message.what = 9999;
		
		if(errcode >= 0) {
			switch(index) {
			case 0: //payment callback
				List<PaymentRecord> paymentRecords = page.codec.decode(page.platform.Cmd.purchaseMgMarketAction, jsonData);
				
				if(paymentRecords.size() > 0) {
					page.paymentRecord = paymentRecords.get(0);
					message.what = 4;
					
					switch(page.marketType) {
					case 1:
						switch(page.paymentRecord.getCode()) {
						// For market type 1, codes 0, -25 and -24 mean the stored transaction is
						// settled. Clearing it lifts the block on new type 1 purchases and stops
						// MarketTransactionListener from restarting its retry.
						case 0: case -25: case -24:
							page.prefs.putString("PREF_Transaction_IAB", "");
							break;
						}
						break;
					default:
						break;
					}
				}
				break;
				
			case 1: //balance callback
				List<BalanceInfo> balanceInfos = page.codec.decode(page.platform.Cmd.checkPurchaseEligibleAction, jsonData);
				
				if(balanceInfos.size() > 0) {
					page.balanceInfo = balanceInfos.get(0);
					message.what = 5;
				}
				break;
				
			case 2: //money callback
				List<UserInfo> moneyInfos = page.codec.decode(page.platform.Cmd.fetchMgUserInfoAction, jsonData);
				
				if(moneyInfos.size() > 0) {
					page.moneyInfo = moneyInfos.get(0);
					message.what = 6;
				}
				break;
			}
		}
		// The message is sent even on failure, so the handler still gets to cancel progress and
		// report.
		page.handler.sendMessage(message);
	}
}
