package com.fensaria.muzibox.view.market;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.fensaria.commonmodel.InAppBillingManager;
import com.fensaria.commonmodel.SkuItem;
import com.fensaria.muzibox.R;
import com.fensaria.muzibox.api.CodecRegistry;
import com.fensaria.muzibox.api.MarketItem;
import com.fensaria.muzibox.utils.PlatformUtils;
import com.fensaria.muzibox.utils.PreferenceStore;
import com.fensaria.muzibox.utils.TagLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The payment steps of the top-up page: the Google Play / AliPay choice for an item, the Google
 * purchase through InAppBillingManager (its messages go to PurchaseHandler) and the sending of a
 * confirmed order.
 */
final class CardPaymentChannel {
	/** What the page hears from the billing side. */
	interface Listener {
		/** A receipt is stored and can be sent. */
		void onPurchaseSuccess();

		/** The price map (sku to price) once billing is ready, or -1 when it failed. */
		void onInitResult(Object result);
	}

	TagLogger logger = new TagLogger(this);
	List<MarketItem> items;
	int selectedIndex;
	Context context;
	PlatformUtils platform = PlatformUtils.getInstance();
	CodecRegistry api = CodecRegistry.getInstance();
	PreferenceStore prefs;
	String orderId;
	Listener listener;
	Object extras;
	InAppBillingManager channel = InAppBillingManager.getInstance();
	private MarketPage1 page;

	CardPaymentChannel(MarketPage1 page) {
		this.page = page;
		this.items = page.items;
		this.context = page;
		this.prefs = page.prefs;
		this.listener = page;
	}

	/** Sets up Google billing for the items (product id = the item's Android field). */
	final void start() {
		List<SkuItem> skus = new ArrayList<SkuItem>();
		for (MarketItem item : items) {
			skus.add(new SkuItem(item.getAndroid()));
		}
		channel.setHandler(new PurchaseHandler(this));
		channel.setSkuList(skus);
		channel.init(context);
		channel.startSetup();
	}

	/** The eligible item at position: offers Google Play or AliPay. */
	final void submit(int position) {
		selectedIndex = position;
		LinearLayout choices = new LinearLayout(page);
		choices.setOrientation(LinearLayout.VERTICAL);
		for (int layout : new int[] {R.layout.market_purchase_googleplay, R.layout.market_purchase_alipay}) {
			View choice = page.getLayoutInflater().inflate(layout, null);
			choice.setId(layout);
			choice.setTag(position);
			choice.setOnClickListener(new MarketItemClickListener(page));
			choices.addView(choice);
		}
		MarketPage1.purchaseDialog = new AlertDialog.Builder(page).setTitle(items.get(position).getItemName())
				.setView(choices).setNegativeButton(R.string.com_cancel, null).show();
	}

	/** Google Play chosen: the purchase flow of the item at position. */
	final void submitExchange(int position) {
		selectedIndex = position;
		channel.purchase(position);
	}

	/** A confirmed order (order channel) or card order id: sent to the server as a purchase. */
	final void submit(Map<String, String> order) {
		List<Map<String, String>> orders = new ArrayList<Map<String, String>>();
		orders.add(order);
		page.platform.Post(page.platform.Cmd.purchaseMgMarketAction,
				page.codec.encode(page.platform.Cmd.purchaseMgMarketAction, orders), 14, page.callback);
		page.progressDialog.show();
	}
}
