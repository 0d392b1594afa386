/*
 * Tests the market tab of MuziMain after a sign-in. openTab opens the tab before each test,
 * category presses a category button and returns the list then shown, and exchange builds a row's
 * view and presses its exchange button. The tests check the money line against PREF_UserMoney and
 * cover VIP and password exchanges with their input checks. They also cover the list reload that
 * follows a price the server calls outdated.
 */
package com.fensaria.muzibox.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.internal.view.menu.MenuItemWrapper;
import com.fensaria.muzibox.MuziMain;
import com.fensaria.muzibox.R;
import com.fensaria.muzibox.TestSupport;
import com.fensaria.muzibox.api.MarketItem;
import com.fensaria.muzibox.api.MarketListCodec;
import com.fensaria.muzibox.utils.PreferenceStore;
import com.fensaria.muzibox.utils.ResourceReader;
import com.fensaria.muzibox.view.market.MarketListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

/** The market tab of MuziMain: money line, category lists, money refresh and exchanges. */
@RunWith(RobolectricTestRunner.class)
public class MarketTabTest {

	/** Presses OK; the dialog runs its listener from the main looper. */
	private static void ok(AlertDialog dialog) {
		// The click alone does not run the listener; idling the main looper afterwards does, so
		// the caller's next assertion sees its effects.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
	private MuziMain main;
	private PreferenceStore prefs;

	@Before
	public void openTab() throws Exception {
		main = TestSupport.signIn();
		prefs = new PreferenceStore(main);
		main.btn_market(null);
	}

	private String money() {
		return ((TextView) main.findViewById(R.id.market_view_text_money)).getText().toString();
	}

	/** The list of category i (0 new, 1 account, 2 band, 3 VIP) after its button is pressed. */
	private ListView category(int i) {
		((ViewGroup) main.findViewById(R.id.market_view_tabs)).getChildAt(i).performClick();
		// The content area holds the selected category's list as its first child.
		return (ListView) ((ViewGroup) main.findViewById(R.id.market_view_content)).getChildAt(0);
	}

	/** Presses the exchange button of a row and returns the input dialog. */
	private AlertDialog exchange(ListView list, int row) {
		// getView builds a new row view, and pressing its exchange button shows the input dialog
		// that is returned.
		View view = list.getAdapter().getView(row, null, list);
		view.findViewById(R.id.btn_exchange).performClick();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * Waits past the given dialog and any progress dialog for the server's reply.
	 */
	private AlertDialog reply(AlertDialog before) throws Exception {
		assertTrue(TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog)));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private String message(AlertDialog dialog) {
		return shadowOf(dialog).getMessage().toString();
	}

	@Test
	public void tabShowsMoneyAndCategoriesAndRefreshesMoney() throws Exception {
		assertEquals(prefs.getAsString("PREF_UserMoney"), money());
		ListView news = category(0);
		assertEquals(2, news.getAdapter().getCount()); // 202001 and 203001 are new
		// Decodes the stored MarketList and builds a second view of category 0 from it, which must
		// still list two items.
		MarketListView again = new MarketListView(main, new MarketListCodec().decode(
				ResourceReader.decodeBase64(prefs.getAsString("MarketList"))), 0);
		assertEquals("a view made again lists each item once", 2, ((ListView) again.createView()).getAdapter().getCount());
		ListView vip = category(3);
		assertEquals("VIP 30 days", ((MarketItem) vip.getAdapter().getItem(0)).getItemName());
		// The shown money is remembered and the stored money set to 1. The refresh menu must then
		// bring the shown money back to the remembered value.
		String server = money();
		prefs.putInt("PREF_UserMoney", 1);
		main.onOptionsItemSelected(new MenuItemWrapper(new RoboMenuItem(R.id.market_view_refresh)));
		assertTrue(TestSupport.waitFor(() -> money().equals(server)));
	}

	@Test
	public void exchangeUpdatesMoneyAndVipDate() throws Exception {
		int before = prefs.getAsInt("PREF_UserMoney");
		// The VIP item costs 500 when the account already has a VIP date and 600 otherwise; for
		// example, 1000 without VIP must show 400 after the exchange.
		int price = prefs.getAsInt("PREF_UserVipDate") > 0 ? 500 : 600;
		AlertDialog input = exchange(category(3), 0);
		ok(input);
		AlertDialog result = reply(input);
		assertTrue(message(result).startsWith(main.getString(R.string.marketlist_exchangeOK)));
		assertEquals(String.valueOf(before - price), money());
		assertTrue(prefs.getAsInt("PREF_UserVipDate") > 0);
	}

	@Test
	public void passwordInputIsCheckedAndAWrongOldPasswordRefused() throws Exception {
		AlertDialog input = exchange(category(1), 0);
		EditText old = (EditText) input.findViewById(R.id.market_pwd_old);
		EditText new1 = (EditText) input.findViewById(R.id.market_pwd_new1);
		EditText new2 = (EditText) input.findViewById(R.id.market_pwd_new2);
		// Each row holds the old password, the new password, its repeat, and the name of the
		// string the error dialog must show.
		String[][] cases = {{"12", "567890", "567890", "marketlist_error_pwd"},
				{"1234", "1234", "1234", "marketlist_error_pwd"},
				{"123456", "123456", "123456", "marketlist_error_pwd_same"},
				{"1234", "567890", "567891", "marketlist_error_pwd"}};
		for (String[] c : cases) {
			old.setText(c[0]);
			new1.setText(c[1]);
			new2.setText(c[2]);
			ok(input);
			AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
			// The string name is turned into its id at run time, so the table can hold names.
			int id = main.getResources().getIdentifier(c[3], "string", main.getPackageName());
			assertEquals(c[0], main.getString(id), message(error));
			ok(error);
			// the input dialog comes back with what was typed
			assertTrue(input.isShowing());
			assertEquals(c[2], new2.getText().toString());
		}
		// Well-formed input with an old password the server rejects gets the purchase_illegal
		// reply.
		old.setText("9999");
		new1.setText("567890");
		new2.setText("567890");
		ok(input);
		assertEquals(main.getString(R.string.marketlist_purchase_illegal), message(reply(input)));
	}

	@Test
	public void bandNameLengthIsChecked() throws Exception {
		AlertDialog input = exchange(category(2), 0);
		EditText name = (EditText) shadowOf(input).getView();
		// An empty name and a thirteen-character one both get the length error.
		for (String bad : new String[] {"", "ThirteenChars"}) {
			name.setText(bad);
			ok(input);
			AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals(main.getString(R.string.marketlist_groupname_length_error), message(error));
			ok(error);
		}
	}

	@Test
	public void outdatedPriceReloadsTheMarketListAndRefreshReachesTheNewView() throws Exception {
		// Clearing MarketList shows that the reload fetched the list again.
		prefs.putString("MarketList", "");
		// the other price than the server's is sent
		prefs.putInt("PREF_UserVipDate", prefs.getAsInt("PREF_UserVipDate") > 0 ? 0 : 1);
		AlertDialog input = exchange(category(1), 0);
		((EditText) input.findViewById(R.id.market_pwd_old)).setText("9999");
		((EditText) input.findViewById(R.id.market_pwd_new1)).setText("567890");
		((EditText) input.findViewById(R.id.market_pwd_new2)).setText("567890");
		ok(input);
		AlertDialog outdated = reply(input);
		// The reply says the list needs updating. OK then rebuilds the tab, so a new tabs view
		// replaces the one saved here.
		assertEquals(main.getString(R.string.marketlist_purchase_list_update), message(outdated));
		View tabs = main.findViewById(R.id.market_view_tabs);
		String server = money();
		prefs.putInt("PREF_UserMoney", 1); // the reloaded view starts from the stored money
		ok(outdated);
		assertTrue(TestSupport.waitFor(() -> main.findViewById(R.id.market_view_tabs) != tabs));
		String list = ResourceReader.decodeBase64(prefs.getAsString("MarketList"));
		// The reloaded list holds item 201002 under the name Change password.
		assertEquals("Change password", new MarketListCodec().findItem(list, "201002").getItemName());
		// The new view shows the stored 1, and only the refresh brings back the server's value.
		assertEquals("1", money());
		main.onOptionsItemSelected(new MenuItemWrapper(new RoboMenuItem(R.id.market_view_refresh)));
		assertTrue(TestSupport.waitFor(() -> money().equals(server)));
	}
}
