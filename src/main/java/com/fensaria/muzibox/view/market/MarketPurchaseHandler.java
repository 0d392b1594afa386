/*
 * Acts on the what codes from MarketPurchaseCallback and from the payment order request. These are
 * 4 for a purchase result, 5 for eligibility, 6 for the user balance, 7 for a consume order ID and
 * 9999 for failure. Each message first cancels the progress dialog. Each case then updates the
 * stored money, submits work to page.exchanger or fills a fresh dialog builder. The dialog is
 * shown only when a case sets show.
 */
package com.fensaria.muzibox.view.market;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fensaria.muzibox.R;
import com.fensaria.muzibox.model.ConsumeOrder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The Purchase View message handler.
 */
final class MarketPurchaseHandler extends Handler {
	MarketPage1 page;
	
	/**
	 * Constructor
	 * 
	 * @param page the instance of {@link MarketPage1}
	 */
	MarketPurchaseHandler(MarketPage1 page) {
		this.page = page;
	}
	
	@Override
	public final void handleMessage(final Message msg) {
		page.logger.log("CmdHandler");
		boolean show = false;
		final android.app.AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(page);
		
		page.progressDialog.cancel();
		page.logger.log("Release11:" + page.platform.getVersionIsRelease());
		
		switch(msg.what) {
		case 4: // purchase result
			page.logger.log("MESSAGE_PURCHASE_SUCCEED");
			switch(page.paymentRecord.getCode()) {
			case 0:
				switch(page.paymentRecord.getType()) {
				// Types 0 and 1 are completed purchases: the new money total is saved, displayed
				// and reported through result 202.
				case 0:
				case 1:
					page.prefs.putInt("PREF_UserMoney", page.paymentRecord.getMoney());
					page.moneyView.setText(Integer.toString(page.paymentRecord.getMoney()));
					page.setResult(202);
					dialogBuilder.setTitle(R.string.marketlist_purchase_succeed_title);
					dialogBuilder.setMessage(String.format(page.getString(R.string.marketlist_purchase_succeed_msg), String.valueOf(page.paymentRecord.getAmount())));
					dialogBuilder.setPositiveButton(R.string.com_sure, null);
					show = true;
					break;
				case 3:
					if(page.paymentRecord.getUnfinished() == 1) {
						dialogBuilder.setTitle(R.string.marketlist_purchase_failed);
						dialogBuilder.setMessage("有未交易完成的商品，24小時內無法交易！");//!TODO 硬編碼
						dialogBuilder.setPositiveButton(R.string.com_sure, null);
						show = true;
					}
					else {
						// Type 3 asks for confirmation. The cancel button sets
						// MarketPage1.dialogFlag, and the confirm button submits the record's
						// order parameters to the exchanger.
						LayoutInflater factory = page.getLayoutInflater();
						View layout = factory.inflate(R.layout.market_buy_alertdialog, null);
						((RelativeLayout)layout.findViewById(R.id.market_buy_alert_layout2)).setVisibility(View.VISIBLE);
						TextView des = (TextView)layout.findViewById(R.id.des);
						((TextView)layout.findViewById(R.id.title)).setText("是否確定要購買？");//!TODO 硬編碼
						String money = String.valueOf(page.items.get(page.selectedPosition).getItemName());
						des.setText(String.format("%s ARKO幣   NT$%s", money, money));
						dialogBuilder.setTitle("ARKO幣儲值");//!TODO 硬編碼
						dialogBuilder.setView(layout);
						dialogBuilder.setNegativeButton(R.string.com_cancel, new PurchaseDismissListener());
						dialogBuilder.setPositiveButton(R.string.com_sure, new PurchaseConfirmListener(this));
						show = true;
					}
					break;
				}
				break;
			// These codes clear the stored transaction without a dialog; code 0 with a type other
			// than 0, 1 or 3 also shows nothing.
			case -25:
			case -24:
				page.prefs.putString("PREF_Transaction_IAB", "");
				break;
			default:
				dialogBuilder.setTitle(R.string.com_error);
				show = true;
				break;
			}
			break;
			
		case 5: // balance result
			switch(page.balanceInfo.getCode()) {
			case 0:
				switch(page.marketType) {
				case 1:
					// After a code 0 eligibility reply, only a non-silent page continues to the
					// exchange; code -27 ends quietly.
					if(!page.silent) {
						page.exchanger.submit(page.selectedPosition);
					}
					break;
				default:
					break;
				}
				break;
				
			case -27:
				break;
				
			default:
				dialogBuilder.setTitle(R.string.com_error);
				show = true;
				break;
			}
			break;
			
		case 6: // money result
			if(page.moneyInfo.getResult() == 0) {
				page.moneyView.setText(Integer.toString(page.moneyInfo.getMoney()));
				page.prefs.putInt("PREF_UserMoney", page.moneyInfo.getMoney());
				page.setResult(202);
			}
			break;
			
		case 7: // consume order ID response
			page.logger.log(msg.getData().getString("RESPONSE"));
			
			Map<String, String> order = new HashMap<String, String>();
			
			// Only CODE 200 with a first decoded order of status 0 leads to a submission; an empty
			// decoded list shows nothing.
			if(msg.getData().getInt("CODE") == 200) {
				List<ConsumeOrder> cs = page.codec.decode(page.platform.Cmd.transactionShenzhoufuAction, msg.getData().getString("RESPONSE"));
				if(cs.size() != 0) {
					if(cs.get(0).getStatus() == 0) {
						order.put("consumeOrderID", cs.get(0).getOrderId());
						// selection carries selectedPosition as text, for example "2" for the
						// third row.
						order.put("selection", String.valueOf(page.selectedPosition));
						
						order.put("key", "SECRET_KEY_PLACEHOLDER");
						
						
						page.exchanger.submit(order);
					}
					else {
						Toast.makeText(page, "请稍后再试", Toast.LENGTH_SHORT).show();
					}
				}
				
			}
			else {
				Toast.makeText(page, "请稍后再试", Toast.LENGTH_SHORT).show();
			}
			break;
			
		case 9999: // request error
			page.logger.log("ReturnCodeManager.ERROR");
			// Both branches show the error title. The first also starts the retry timer when a
			// transaction is stored and no retry is pending; MarketTransactionListener sets
			// pendingRetry when it replays.
			if(page.prefs.getString("PREF_Transaction_IAB").length() > 0 && !page.pendingRetry) {
				page.retryTimer.start();
				dialogBuilder.setTitle(R.string.com_error);
				show = true;
			}
			else {
				dialogBuilder.setTitle(R.string.com_error);
				show = true;
			}
			break;
		default:
			break;
		}
		if(show)
			try{dialogBuilder.show();}catch(Exception e){}
		super.handleMessage(msg);
	}
}
