/*
 * Routes clicks on a market row's buy button and on MarketPage1's purchase-method choices. A buy
 * click records the row position, then branches on page.marketType. Type 1 checks purchase
 * eligibility, type 3 posts an encoded order, and type 4 asks the payment server for an order ID.
 * Types 3 and 4 first need MarketPage1.dialogFlag or paymentFlag set; otherwise the matching
 * prompt is shown. Both purchase-method clicks end by cancelling MarketPage1.purchaseDialog.
 */
package com.fensaria.muzibox.view.market;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.fensaria.muzibox.R;
import com.fensaria.muzibox.view.AliPay;
import com.fensaria.muzibox.view.HttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The market item click listener.
 * 
 */
final class MarketItemClickListener implements View.OnClickListener {
	private MarketPage1 page;
	
	/**
	 * Constructor
	 * 
	 * @param page the instance of {@link MarketPage1}
	 */
	MarketItemClickListener(MarketPage1 page) {
		this.page = page;
	}
	
	@Override
	public final void onClick(View v) {
		this.page.logger.log("onClick");
		int id = v.getId();
		Map<String, String> params;
		List<Map<String, String>> orders;
		
		switch (id) {
			case R.id.market_cell1_btn_buy:
				// The tag is the row position that MarketListAdapter sets on priced rows; every
				// branch below uses it to index page.items.
				this.page.selectedPosition = (Integer)v.getTag();
				params = new HashMap<String, String>();
				orders = new ArrayList<Map<String, String>>();
				switch(this.page.marketType) {
					case 1:
						if(MarketPage1.visible) {
							this.page.waitTimer.start();
							// A non-empty PREF_Transaction_IAB marks an unsettled earlier
							// transaction. A new purchase is refused with a dialog until a
							// purchase reply clears it.
							if(this.page.prefs.getString("PREF_Transaction_IAB").length() > 0) {
								this.page.logger.log("長度" + this.page.prefs.getString("PREF_Transaction_IAB").length());
								AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this.page);
								dialogBuilder.setTitle(R.string.marketlist_purchase_error_msg9);
								dialogBuilder.setPositiveButton(R.string.com_sure, null);
								dialogBuilder.show();
							}
							else {
								// MarketPurchaseCallback turns the reply to this command into
								// message 5. MarketPurchaseHandler then submits the selected
								// position to the exchanger when the code is 0 and the page is not
								// silent.
								this.page.platform.Post(this.page.platform.Cmd.checkPurchaseEligibleAction, "\"\"", 14, this.page.callback);
							}
						}
						break;
						
					case 3:
						if(!MarketPage1.dialogFlag) {
							MarketPage1.promptDialogFlag(this.page);
						}
						else {
							this.page.purchaseTimer.start();
							params.put("serialNo", this.page.items.get(this.page.selectedPosition).getSerialNo());
							params.put("store", "3");
							params.put("gameCode", this.page.getPackageName());
							params.put("identifier", this.page.items.get(this.page.selectedPosition).getAndroid());
							params.put("itemName", this.page.items.get(this.page.selectedPosition).getItemName());
							params.put("price", this.page.items.get(this.page.selectedPosition).getAndroid());
							params.put("unit", "TWD");
							params.put("data", "123456789");
							
							orders.add(params);
							
							// The single order is wrapped in a list for the codec, and the encoded
							// text is also kept in page.encodedList.
							this.page.encodedList = this.page.codec.encode(this.page.platform.Cmd.purchaseMgMarketAction, orders);
							this.page.platform.Post(this.page.platform.Cmd.purchaseMgMarketAction, this.page.encodedList, 14, this.page.callback);
							this.page.progressDialog.show();
						}
						break;
						
					case 4:
						if(!MarketPage1.paymentFlag) {
							MarketPage1.promptPaymentFlag(this.page);
						}
						else {
							// Only the part of the stored token before its first hyphen is sent; a
							// token "12-ab" gives uid "12".
							params.put("mgUid", this.page.prefs.getString("PREF_Token").split("-")[0]);
							params.put("serverID", "AppClient");
							params.put("distributor", "SHENZHOUFU_MP");

							orders.add(params);

							params.put("secretKey", "SECRET_KEY_PLACEHOLDER" + this.page.prefs.getString("S_Key_After"));
							
							String url = this.page.prefs.getString("URL_PAYMENT_SERVER");
							this.page.logger.log("URL=" + url);
							String fs = "fs/commodity/ConsumeGetOrderID/";
							// The 7 matches the case in MarketPurchaseHandler that decodes the
							// consume order reply.
							HttpRequest cc = new HttpRequest(url + fs, "POST", 7, this.page.handler, params);
							cc.execute();
							this.page.progressDialog.show();
						}
						break;
						
					default:
						break;
				}
				break;
			case R.layout.market_purchase_googleplay: // GP
				this.page.selectedPosition = (Integer)v.getTag();
				this.page.exchangeSubmitter.submitExchange(this.page.selectedPosition);
				MarketPage1.purchaseDialog.cancel();
				break;
			case R.layout.market_purchase_alipay: // AliPay
				// This branch reads selectedPosition without consulting the view tag, so it relies
				// on an earlier buy click having set the position.
				Intent intent = new Intent();
				intent.putExtra("title", this.page.getResources().getStringArray(R.array.market_purchase)[1]);
				intent.putExtra("encodeid", this.page.platform.GetEncodeID());
				intent.putExtra("serialNo", this.page.items.get(this.page.selectedPosition).getSerialNo());
				intent.putExtra("store", "2");
				intent.putExtra("gameCode",this.page.getPackageName());
				intent.putExtra("identifier","com.fensaria.muzibox.one");
				intent.putExtra("itemName", this.page.items.get(this.page.selectedPosition).getItemName());
				intent.putExtra("price", this.page.items.get(this.page.selectedPosition).getAndroid());
			    	intent.setClass(this.page, AliPay.class);
			    	this.page.startActivityForResult(intent, 1);
				MarketPage1.purchaseDialog.cancel();
				break;
			default:
				break;
		}
	}
}
