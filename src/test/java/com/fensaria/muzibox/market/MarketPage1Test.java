/*
 * Exercises the top-up page MarketPage1 in three settings: opened from MuziMain's purchase menu,
 * opened with a receipt left in the preferences, and opened under the order or card channel. The
 * channel is chosen through the static InAppBillingManager.stateHolder.storeType. Helpers open the
 * page and keep its controller, page and preference store in fields. Other helpers wait for the
 * first row's buy button and for the next alert that is not a progress dialog. Tests sleep just
 * over a second between presses, and close resets the store type and destroys the page after every
 * test.
 */
package com.fensaria.muzibox.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.internal.view.menu.MenuItemWrapper;
import com.fensaria.commonmodel.InAppBillingManager;
import com.fensaria.muzibox.MuziMain;
import com.fensaria.muzibox.R;
import com.fensaria.muzibox.TestSupport;
import com.fensaria.muzibox.api.CodecRegistry;
import com.fensaria.muzibox.utils.PreferenceStore;
import com.fensaria.muzibox.view.AliPay;
import com.fensaria.muzibox.view.market.MarketPage1;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.GameServer;

/** The top-up page, opened from MuziMain's purchase menu or with a channel as a launcher would. */
@RunWith(RobolectricTestRunner.class)
public class MarketPage1Test {

	/** Presses OK; the dialog runs its listener from the main looper. */
	private static void ok(AlertDialog dialog) {
		// The click alone does not run the listener; idling the main looper afterwards does, so
		// the caller's next assertion sees its effects.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
	/**
	 * Kept so close can destroy the page; it stays null when a test fails before open.
	 */
	private ActivityController<MarketPage1> controller;
	private MarketPage1 page;
	private PreferenceStore prefs;

	@After
	public void close() {
		// openChannel changes this static value, so setting it back to 1 keeps a channel from
		// reaching the next test.
		InAppBillingManager.stateHolder.storeType = 1;
		if (controller != null) {
			controller.destroy();
		}
	}

	/** Opens the page from MuziMain's purchase menu (request 112); returns the started intent. */
	private Intent openFromMenu(MuziMain main) throws Exception {
		main.onOptionsItemSelected(new MenuItemWrapper(new RoboMenuItem(R.id.market_view_purchase)));
		// MuziMain starts the page for a result with request code 112, and the intent it built is
		// then opened as the page itself.
		ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(112, started.requestCode);
		open(started.intent);
		return started.intent;
	}

	private void open(Intent intent) throws Exception {
		controller = Robolectric.buildActivity(MarketPage1.class, intent).setup();
		page = controller.get();
		prefs = new PreferenceStore(page);
	}

	/** Opens the page for an app that sells through another store (the channel). */
	private void openChannel(int storeType) throws Exception {
		TestSupport.signIn();
		// Set before open, so the page already sees the channel when it is created.
		InAppBillingManager.stateHolder.storeType = storeType;
		open(new Intent(RuntimeEnvironment.getApplication(), MarketPage1.class));
	}

	/** The buy button of the first row, once its price is there. */
	private Button buy() throws Exception {
		ListView list = (ListView) page.findViewById(R.id.market_page1_list);
		// The rows arrive after the page opens, so the test waits for at least one before building
		// the first row's view.
		assertTrue(TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0));
		// getView builds a new view for row 0, and the button is taken from that view.
		return (Button) list.getAdapter().getView(0, null, list).findViewById(R.id.market_cell1_btn_buy);
	}

	/** The next dialog other than the progress dialog. */
	private AlertDialog next(Dialog before) throws Exception {
		// Skips both the dialog passed in and any progress dialog, so the caller gets the reply
		// shown after them.
		assertTrue(TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog)));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private String money() {
		return ((TextView) page.findViewById(R.id.market_page1_text_money)).getText().toString();
	}

	@Test
	public void googlePurchaseIsCheckedOffersAliPayAndEndsUnpaid() throws Exception {
		openFromMenu(TestSupport.signIn());
		Button buy = buy();
		// The first row's button shows its price, 100.
		assertEquals("NT$100", buy.getText().toString());
		String before = money();

		buy.performClick(); // eligibility check, then the choice
		// The choice only follows the eligibility check, so it is waited for rather than read at
		// once.
		AlertDialog choice = next(ShadowAlertDialog.getLatestAlertDialog());
		choice.findViewById(R.layout.market_purchase_alipay).performClick();
		// Choosing the AliPay entry starts the AliPay page for a result with the row's price and
		// title, and closes the choice.
		Intent aliPay = shadowOf(page).getNextStartedActivityForResult().intent;
		assertEquals(AliPay.class.getName(), aliPay.getComponent().getClassName());
		assertEquals("100", aliPay.getStringExtra("price"));
		assertEquals("AliPay", aliPay.getStringExtra("title"));
		assertFalse(choice.isShowing());

		Thread.sleep(1100); // one buy a second
		buy.performClick();
		choice = next(choice);
		choice.findViewById(R.layout.market_purchase_googleplay).performClick();
		// The other entry goes through the billing manager, whose answer here is that order 100
		// was not paid.
		AlertDialog outcome = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Error purchasing: Not paid: 100", shadowOf(outcome).getMessage().toString());
		// An unpaid purchase stores no receipt and leaves the shown money as it was.
		assertEquals("", prefs.getString("PREF_Transaction_IAB"));
		assertEquals(before, money());
	}

	@Test
	public void accountThatMayNotBuyIsRefusedAtTheBuyButton() throws Exception {
		TestSupport.signIn("910003", "3333");
		open(new Intent(RuntimeEnvironment.getApplication(), MarketPage1.class));
		Button buy = buy();
		buy.performClick();
		AlertDialog refused = next(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(page.getString(R.string.com_error), shadowOf(refused).getTitle().toString());
	}

	/** A stored Google receipt (as PurchaseHandler stores it) for serial and order id. */
	private static String receipt(String serial, String orderId) {
		// signedData holds a JSON object with only the order id, and the one-map list is encoded
		// with the purchaseMgMarket codec.
		Map<String, String> receipt = new HashMap<String, String>();
		receipt.put("serialNo", serial);
		receipt.put("store", "1");
		receipt.put("price", "100");
		receipt.put("signedData", "{\"orderId\":\"" + orderId + "\"}");
		return CodecRegistry.encode("purchaseMgMarket", Collections.singletonList(receipt));
	}

	@Test
	public void storedReceiptIsSentAgainAndCredited() throws Exception {
		GameServer server = TestSupport.pointAtServer(RuntimeEnvironment.getApplication());
		// nanoTime gives a new order id on each run, so the server has not seen it before
		// markPaid.
		String orderId = "GPA." + System.nanoTime();
		server.markPaid(orderId);
		MuziMain main = TestSupport.signIn();
		// The market tab is opened first so its money line can later be compared with the page's.
		main.btn_market(null);
		int before = new PreferenceStore(main).getAsInt("PREF_UserMoney");
		new PreferenceStore(main).putString("PREF_Transaction_IAB", receipt("101001", orderId));
		// The latest dialog before the page opens; next waits for one shown after it.
		AlertDialog version = ShadowAlertDialog.getLatestAlertDialog();
		Intent started = openFromMenu(main);

		// Opening the page sends the stored receipt again. Because the order is paid, it is
		// credited: the receipt is cleared, the money grows by the receipt's 100, and the result
		// code is 202.
		AlertDialog credited = next(version);
		assertEquals(page.getString(R.string.marketlist_purchase_succeed_title), shadowOf(credited).getTitle().toString());
		assertEquals("", prefs.getString("PREF_Transaction_IAB"));
		assertEquals(String.valueOf(before + 100), money());
		assertEquals(202, shadowOf(page).getResultCode());
		// back on the main screen, result 202 refreshes the market tab's money
		shadowOf(main).receiveResult(started, 202, null);
		assertEquals(money(), ((TextView) main.findViewById(R.id.market_view_text_money)).getText().toString());
	}

	@Test
	public void refusedReceiptIsKeptAndBlocksBuying() throws Exception {
		TestSupport.signIn();
		new PreferenceStore(RuntimeEnvironment.getApplication()).putString("PREF_Transaction_IAB",
				receipt("999999", "GPA.unknown"));
		AlertDialog version = ShadowAlertDialog.getLatestAlertDialog();
		open(new Intent(RuntimeEnvironment.getApplication(), MarketPage1.class));
		AlertDialog refused = next(version); // -5: not one of 0/-24/-25, so the receipt stays
		assertEquals(page.getString(R.string.com_error), shadowOf(refused).getTitle().toString());
		// While the refused receipt is still stored, the buy button shows the purchase_error_msg9
		// dialog at once and leaves the receipt as it was.
		buy().performClick();
		AlertDialog blocked = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(page.getString(R.string.marketlist_purchase_error_msg9), shadowOf(blocked).getTitle().toString());
		assertEquals(receipt("999999", "GPA.unknown"), prefs.getString("PREF_Transaction_IAB"));
	}

	@Test
	public void mainScreenSendsAStoredReceiptAgain() throws Exception {
		TestSupport.pointAtServer(RuntimeEnvironment.getApplication());
		PreferenceStore store = new PreferenceStore(RuntimeEnvironment.getApplication());
		// The receipt is stored before sign-in so MuziMain finds it when it resumes.
		store.putString("PREF_Transaction_IAB", receipt("101001", "GPA.unpaid"));
		TestSupport.signIn(); // MuziMain.onResume sends it; unpaid (-25) ends its retries
		// The test waits until that reply clears the stored receipt.
		assertTrue(TestSupport.waitFor(() -> store.getString("PREF_Transaction_IAB").isEmpty()));
	}

	@Test
	public void orderChannelConfirmsAndBlocksAnUnfinishedOrderFor24Hours() throws Exception {
		// Store type 3 selects the order channel.
		openChannel(3);
		Button buy = buy();
		// The first press only shows the order prompt, which OK closes.
		buy.performClick();
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(page.getString(R.string.market_prompt_order), shadowOf(prompt).getMessage().toString());
		ok(prompt);

		buy.performClick();
		AlertDialog confirm = next(prompt);
		// The second press shows the confirm dialog with its second layout visible.
		assertEquals(View.VISIBLE, shadowOf(confirm).getView().findViewById(R.id.market_buy_alert_layout2).getVisibility());
		ok(confirm); // the order is sent, not paid
		// Waits until the latest dialog closes, once the order has been sent.
		assertTrue(TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));

		Thread.sleep(1100);
		buy.performClick();
		// A press a second later, while that order is unfinished, is refused with the
		// purchase-failed title.
		AlertDialog blocked = next(confirm);
		assertEquals(page.getString(R.string.marketlist_purchase_failed), shadowOf(blocked).getTitle().toString());
	}

	@Test
	public void cardChannelGetsAnOrderFromThePaymentServerAndCreditsTheChosenItemOncePaid() throws Exception {
		// Store type 4 selects the card channel.
		openChannel(4);
		Button buy = buy();
		// The first press only shows the card prompt.
		buy.performClick();
		assertEquals(page.getString(R.string.market_prompt_card),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		Thread.sleep(1100); // the next press a second later asks for an order

		buy.performClick(); // order id, then the order is sent (unpaid: no dialog)
		// The progress dialog shows while the order id is fetched and the order sent. When it
		// closes, neither a toast nor another alert may have appeared.
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		assertTrue(TestSupport.waitFor(() -> !progress.isShowing()));
		assertEquals(null, ShadowToast.getTextOfLatestToast());
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() == progress); // no error after it

		TestSupport.server().payCardOrders(); // a charged card: the order pays for the chosen row
		// Read just before the press, so the expected money is this plus 100; for example, 400
		// must become 500.
		int before = Integer.parseInt(money());
		buy.performClick();
		AlertDialog credited = next(progress);
		assertEquals(page.getString(R.string.marketlist_purchase_succeed_title), shadowOf(credited).getTitle().toString());
		assertEquals(String.valueOf(before + 100), money());

		prefs.putString("PREF_Token", "x-1"); // unknown to the payment server
		buy.performClick();
		assertTrue(TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null));
		// A token the payment server does not know ends in a toast instead of a dialog.
		assertEquals("请稍后再试", ShadowToast.getTextOfLatestToast());
	}
}
