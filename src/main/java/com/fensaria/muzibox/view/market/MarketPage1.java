/*
 * Top-up activity. onCreate resets the static one-second flags and shows the cached money. It
 * keeps the items whose serial starts with 1 and builds one CardPaymentChannel. The channel then
 * either starts Google billing or feeds prices at once. onCreate also posts a user-info fetch
 * whose reply goes to MarketPurchaseCallback. Billing answers through onInitResult and
 * onPurchaseSuccess, which both hand over to MarketRefreshListener. onActivityResult routes
 * billing results and picks up money from a child page.
 */
package com.fensaria.muzibox.view.market;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fensaria.commonmodel.InAppBillingManager;
import com.fensaria.muzibox.R;
import com.fensaria.muzibox.api.CodecRegistry;
import com.fensaria.muzibox.api.MarketItem;
import com.fensaria.muzibox.model.BalanceInfo;
import com.fensaria.muzibox.model.PaymentRecord;
import com.fensaria.muzibox.model.UserInfo;
import com.fensaria.muzibox.utils.DelayedAction;
import com.fensaria.muzibox.utils.HttpOnRequestListener;
import com.fensaria.muzibox.utils.PlatformUtils;
import com.fensaria.muzibox.utils.PreferenceStore;
import com.fensaria.muzibox.utils.TagLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The top-up page: the top-up items (serials starting with 1) with their prices and buy buttons.
 * The store the app sells through (InAppBillingManager.stateHolder.storeType) picks the channel: 1
 * Google Play, 3 order confirm, 4 prepaid card. Result 202 when the money changed.
 */
public class MarketPage1 extends Activity implements CardPaymentChannel.Listener {
	/**
	 * These are static, so they outlive the activity. onCreate resets the three flags, but
	 * purchaseDialog keeps the last dialog that CardPaymentChannel.submit showed.
	 */
	static boolean visible = true;
	static boolean dialogFlag = false;
	static boolean paymentFlag = false;
	static Dialog purchaseDialog;

	TagLogger logger = new TagLogger(this);
	int selectedPosition;
	int marketType;
	List<MarketItem> items = new ArrayList<MarketItem>();
	Map<String, String> priceMap = new HashMap<String, String>();
	ListView listView;
	View loadingView;
	TextView moneyView;
	PreferenceStore prefs;
	PlatformUtils platform = PlatformUtils.getInstance();
	CodecRegistry codec = CodecRegistry.getInstance();
	HttpOnRequestListener callback = new MarketPurchaseCallback(this);
	Handler handler = new MarketPurchaseHandler(this);
	ProgressDialog progressDialog;
	String encodedList;
	/**
	 * Delays are in milliseconds: one second for the three flag timers and ten seconds for
	 * retryTimer, whose listener is given this page.
	 */
	DelayedAction waitTimer = new DelayedAction(new MarketPage1VisibilityListener(), 1000L);
	DelayedAction purchaseTimer = new DelayedAction(new MarketPage1DialogFlagListener(), 1000L);
	DelayedAction paymentTimer = new DelayedAction(new MarketPage1PaymentFlagListener(), 1000L);
	DelayedAction retryTimer = new DelayedAction(new MarketTransactionListener(this), 10000L);
	boolean silent = false;
	boolean pendingRetry = false;
	PaymentRecord paymentRecord;
	BalanceInfo balanceInfo;
	UserInfo moneyInfo;
	/**
	 * Both fields hold the same CardPaymentChannel, set in onCreate.
	 */
	CardPaymentChannel exchangeSubmitter;
	CardPaymentChannel exchanger;
	private MarketRefreshListener refreshListener = new MarketRefreshListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.market_page1);
		visible = true;
		dialogFlag = false;
		paymentFlag = false;
		// This must come before the channel is built, because the CardPaymentChannel constructor
		// copies prefs.
		prefs = new PreferenceStore(this);
		marketType = InAppBillingManager.stateHolder.storeType;
		listView = (ListView) findViewById(R.id.market_page1_list);
		loadingView = findViewById(R.id.market_page1_loading);
		moneyView = (TextView) findViewById(R.id.market_page1_text_money);
		moneyView.setText(Integer.toString(prefs.getAsInt("PREF_UserMoney")));
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.loading));
		progressDialog.setCancelable(false);
		// readItems returns the cached list or else the bundled one. Only top-up serials are kept:
		// 101001 stays, 201002 is dropped.
		for (MarketItem item : MarketView.readItems(this)) {
			if (item.getSerialNo().startsWith("1")) {
				items.add(item);
			}
		}
		// The constructor takes items by reference and registers this page as its Listener.
		exchanger = new CardPaymentChannel(this);
		exchangeSubmitter = exchanger;
		// start() installs PurchaseHandler and begins setup; the outcome arrives later at
		// onInitResult.
		if (marketType == 1) {
			exchanger.start();
		} else {
			// The other channels sell at the item's own price.
			Map<String, String> prices = new HashMap<String, String>();
			for (MarketItem item : items) {
				// An item whose Android field is 150 is shown as NT$150. The map is keyed the same
				// way as the billing price map, by the Android field.
				prices.put(item.getAndroid(), "NT$" + item.getAndroid());
			}
			refreshListener.onData(prices);
		}
		// The body is the JSON empty string; the reply is handled by callback.
		platform.Post(platform.Cmd.fetchMgUserInfoAction, "\"\"", 14, callback);
	}

	@Override
	public void onInitResult(Object result) {
		// Any non-Map result, such as the -1 failure value, hides the loading view and shows an
		// error with only an OK button.
		if (result instanceof Map) {
			refreshListener.onData(result);
			// A receipt stored earlier is sent again before anything new is bought.
			if (prefs.getString("PREF_Transaction_IAB").length() > 0) {
				refreshListener.onDone();
			}
		} else {
			loadingView.setVisibility(View.GONE);
			new AlertDialog.Builder(this).setTitle(R.string.com_error).setPositiveButton(R.string.com_sure, null).show();
		}
	}

	@Override
	public void onPurchaseSuccess() {
		refreshListener.onDone();
	}

	/** Order channel: tells how it works; after OK a buy click places the order. */
	static void promptDialogFlag(MarketPage1 page) {
		// Index 2 here and index 3 in promptPaymentFlag mean R.array.market_purchase needs at
		// least four entries.
		new AlertDialog.Builder(page).setTitle(page.getResources().getStringArray(R.array.market_purchase)[2])
				.setMessage(R.string.market_prompt_order)
				.setPositiveButton(R.string.com_sure, new PurchaseDismissListener()).show();
	}

	/** Card channel: tells how it works; a buy click a second later asks for the card order. */
	static void promptPaymentFlag(MarketPage1 page) {
		// The timer starts before the dialog shows, so the one-second window opens now.
		page.paymentTimer.start();
		new AlertDialog.Builder(page).setTitle(page.getResources().getStringArray(R.array.market_purchase)[3])
				.setMessage(R.string.market_prompt_card).setPositiveButton(R.string.com_sure, null).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 10001 is passed to the billing manager unchanged. Request 1 counts only when its
		// data carries a money extra, so the default of 0 is never used.
		if (requestCode == 10001) {
			InAppBillingManager.getInstance().handleActivityResult(requestCode, resultCode, data);
		} else if (requestCode == 1 && data != null && data.hasExtra("money")) {
			prefs.putInt("PREF_UserMoney", data.getIntExtra("money", 0));
			moneyView.setText(Integer.toString(data.getIntExtra("money", 0)));
			// This only sets the result; the page stays open.
			setResult(202);
		}
	}

	@Override
	protected void onDestroy() {
		// marketType is fixed in onCreate, so billing is disposed only when start() ran.
		if (marketType == 1) {
			InAppBillingManager.getInstance().dispose();
		}
		super.onDestroy();
	}
}
