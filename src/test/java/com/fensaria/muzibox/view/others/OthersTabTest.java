/*
 * Signs in through TestSupport, opens MuziMain's others tab and follows its buttons to the
 * activities they start, building each from the recorded intent. othersTab waits for the stored
 * news flag before clicking the news row's parent, and open checks the started class. loaded waits
 * for loadingView to go, next waits for a new, showing, non-progress dialog, and press clicks a
 * positive button. Tests that need failures break the server URL or the stored token, then restore
 * it before retrying.
 */
package com.fensaria.muzibox.view.others;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.actionbarsherlock.internal.view.menu.MenuItemWrapper;
import com.actionbarsherlock.internal.view.menu.MenuWrapper;
import com.fensaria.muzibox.MuziApp;
import com.fensaria.muzibox.MuziMain;
import com.fensaria.muzibox.R;
import com.fensaria.muzibox.TestSupport;
import com.fensaria.muzibox.utils.DateFormatter;
import com.fensaria.muzibox.utils.PlatformUtils;
import com.fensaria.muzibox.utils.PreferenceStore;
import com.fensaria.muzibox.view.WebSite;
import com.fensaria.muzibox.view.market.MarketPage1;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** The others tab of MuziMain and the pages its buttons open, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OthersTabTest {

	/** Signs in and shows the others tab once the start-up news reply is in. */
	private static MuziMain othersTab(String account, String password) throws Exception {
		MuziMain main = TestSupport.signIn(account, password);
		PreferenceStore prefs = new PreferenceStore(main);
		// The badge test needs PREF_NEWS_Show already set, so the tab is opened only after that
		// flag turns true.
		assertTrue(TestSupport.waitFor(() -> prefs.getAsBoolean("PREF_NEWS_Show")));
		((View) main.findViewById(R.id.textView_news).getParent()).performClick();
		return main;
	}

	/** Taps an others button and builds the page it starts. */
	private static <T extends Activity> T open(MuziMain main, int button, Class<T> page) {
		main.findViewById(button).performClick();
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(page.getName(), started.getComponent().getClassName());
		// The page is built from the exact intent the click started, so the extras it reads are
		// the ones the button supplied.
		return Robolectric.buildActivity(page, started).setup().get();
	}

	private static boolean loaded(Activity page) throws Exception {
		// loadingView reaching GONE marks a finished fetch; the wait's result is returned so
		// callers can assert it.
		return TestSupport.waitFor(() -> page.findViewById(R.id.loadingView).getVisibility() == View.GONE);
	}

	private static String text(Activity page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	private static AlertDialog next(AlertDialog before) throws Exception {
		// A dialog counts only if it differs from before, is not a ProgressDialog and is showing,
		// so callers pass the previous dialog to skip it.
		assertTrue(TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog)
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing()));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Presses a dialog button; the dialog hands the press on through the main looper. */
	private static void press(AlertDialog dialog) throws Exception {
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The always-true wait is kept for its side effect, and its result is not checked.
		TestSupport.waitFor(() -> true);
	}

	@Test
	public void buttonsOpenThePagesTheNewsBadgeGoesOnceReadAndMarketBuildsHideTheLast() throws Exception {
		MuziMain main = othersTab("910001", "1234"); // a market build account
		// The badge is visible on entry because othersTab waited for the news flag.
		assertEquals(View.VISIBLE, main.findViewById(R.id.others_view_new).getVisibility());
		// In this build button 6 is hidden.
		assertEquals(View.GONE, main.findViewById(R.id.others_view_btn6).getVisibility());
		int[] buttons = {R.id.others_view_btn1, R.id.others_view_btn2, R.id.others_view_btn3, R.id.others_view_btn4};
		Class<?>[] pages = {OthersPage0.class, OthersPage1.class, OthersPage2.class, OthersPage3.class};
		for (int i = 0; i < buttons.length; i++) {
			main.findViewById(buttons[i]).performClick();
			assertEquals(pages[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
		// After all four pages have been opened, the badge is gone and PREF_NEWS_Show is stored as
		// false.
		assertEquals(View.GONE, main.findViewById(R.id.others_view_new).getVisibility());
		assertFalse(new PreferenceStore(main).getAsBoolean("PREF_NEWS_Show"));
	}

	@Test
	public void profileLoadsWithRetryBindsAndUnbindsQqAndEditsTheNickname() throws Exception {
		MuziMain main = othersTab("910006", "6666");
		PreferenceStore prefs = new PreferenceStore(main);
		String server = prefs.getAsString("URL_REMOTE_SERVER");
		prefs.putString("URL_REMOTE_SERVER", "http://127.0.0.1:1/mb/"); // unreachable: the retry button shows
		OthersPage0 page = open(main, R.id.others_view_btn1, OthersPage0.class);
		View retry = page.findViewById(R.id.sendBtn);
		// The retry button appears only after the failed fetch; the URL is restored before
		// pressing it so the second try reaches the server.
		assertTrue(TestSupport.waitFor(() -> retry.getVisibility() == View.VISIBLE));
		prefs.putString("URL_REMOTE_SERVER", server);
		retry.performClick();
		assertTrue(loaded(page));
		assertEquals("Editor", text(page, R.id.others_page0_text1));
		assertEquals("editor@example.com", text(page, R.id.others_page0_text2));

		Button qq = (Button) page.findViewById(R.id.others_page0_btn_qq);
		qq.performClick(); // the bind tip, then the QQ sign-in and modifyMgUserInfo
		AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(page.getString(R.string.others_socialAccount_bind_title), shadowOf(tip).getTitle().toString());
		press(tip);
		String bound = page.getString(R.string.others_social_update_bind_btn);
		// Pressing the tip starts the QQ bind; on completion the button takes the update-bind
		// label and the nickname becomes the QQ profile's name.
		assertTrue(TestSupport.waitFor(() -> qq.getText().toString().equals(bound)));
		assertTrue(text(page, R.id.others_page0_text1).startsWith("QQ User"));
		// A freshly opened page loads from the server again, so its label shows that the bind was
		// saved remotely.
		OthersPage0 again = open(main, R.id.others_view_btn1, OthersPage0.class);
		assertTrue(loaded(again));
		assertEquals(bound, ((Button) again.findViewById(R.id.others_page0_btn_qq)).getText().toString());

		qq.performClick(); // bound: unbind
		String unbound = page.getString(R.string.others_social_bind_btn);
		assertTrue(TestSupport.waitFor(() -> qq.getText().toString().equals(unbound)));
		// Unbinding also clears QQ_Token locally.
		assertEquals("", prefs.getAsString("QQ_Token"));
		again = open(main, R.id.others_view_btn1, OthersPage0.class);
		assertTrue(loaded(again));
		assertEquals(unbound, ((Button) again.findViewById(R.id.others_page0_btn_qq)).getText().toString());

		page.findViewById(R.id.others_page0_layout4).performClick();
		ShadowActivity.IntentForResult edit = shadowOf(page).getNextStartedActivityForResult();
		// layout4 opens OthersCell0 for a result; the editor is built from that intent and starts
		// out showing the current nickname.
		OthersCell0 editor = Robolectric.buildActivity(OthersCell0.class, edit.intent).setup().get();
		assertEquals("Editor", ((EditText) editor.findViewById(R.id.others_cell0_edit)).getText().toString());
		((EditText) editor.findViewById(R.id.others_cell0_edit)).setText("Nick");
		editor.findViewById(R.id.others_cell0_btn).performClick();
		// Skips the earlier bind tip and waits for the dialog that reports the update.
		AlertDialog done = next(tip);
		assertEquals(editor.getString(R.string.com_update_data_OK), shadowOf(done).getTitle().toString());
		press(done);
		assertTrue(editor.isFinishing());
		// Robolectric does not feed results back by itself, so receiveResult passes the editor's
		// result code and intent to the page.
		shadowOf(page).receiveResult(edit.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
		assertEquals("Nick", text(page, R.id.others_page0_text1));
		// The new nickname is also stored in PREF_UserName.
		assertEquals("Nick", prefs.getAsString("PREF_UserName"));
		again = open(main, R.id.others_view_btn1, OthersPage0.class);
		assertTrue(loaded(again));
		assertEquals("Nick", text(again, R.id.others_page0_text1));

		prefs.putString("PREF_Token", "expired"); // the server refuses the change
		page.findViewById(R.id.others_page0_layout5).performClick();
		// layout5 opens the editor for another field; it is submitted unchanged while the token is
		// expired.
		editor = Robolectric.buildActivity(OthersCell0.class, shadowOf(page).getNextStartedActivityForResult().intent)
				.setup().get();
		editor.findViewById(R.id.others_cell0_btn).performClick();
		AlertDialog error = next(done);
		assertEquals(editor.getString(R.string.com_errorcode), shadowOf(error).getTitle().toString());
		press(error);
		// After a refusal the editor stays open, so the user can try again.
		assertFalse(editor.isFinishing());
	}

	@Test
	public void walletShowsBalanceRecordsByKindAndServicesRefreshesAndTopsUp() throws Exception {
		MuziMain main = othersTab("910005", "5555");
		OthersPage1 page = open(main, R.id.others_view_btn2, OthersPage1.class);
		assertTrue(loaded(page));
		assertEquals("100", text(page, R.id.others_page1_gold));
		// The balance appears as text and is also stored as the int PREF_UserMoney.
		assertEquals(100, new PreferenceStore(page).getAsInt("PREF_UserMoney"));
		ViewPager pager = (ViewPager) page.findViewById(R.id.others_page1_viewpager);
		// Three pages: top-ups, purchases and services.
		assertEquals(3, pager.getAdapter().getCount());
		// top-ups (serial 1...) on the first page, purchases (2...) on the second
		ArrayList<String> first = new ArrayList<String>(), second = new ArrayList<String>();
		for (int tab = 0; tab < 2; tab++) {
			// pageViews is read directly; the first two pages are ListViews whose rows are built
			// with getView, so no layout pass is needed.
			ListView list = (ListView) page.pageViews.get(tab);
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				View row = list.getAdapter().getView(i, null, list);
				(tab == 0 ? first : second).add(((TextView) row.findViewById(R.id.others_page1_record_name)).getText()
						+ " " + ((TextView) row.findViewById(R.id.others_page1_record_price)).getText());
			}
		}
		// Each row reads name then price: the single top-up gives 100 100, and the single purchase
		// gives VIP 30 days 600.
		assertEquals(Arrays.asList("100 100"), first);
		assertEquals(Arrays.asList("VIP 30 days 600"), second);
		View services = (View) page.pageViews.get(2);
		// The expected date comes from DateFormatter itself, so the check follows its format
		// rather than a fixed literal.
		assertEquals(DateFormatter.formatDate(1893456000),
				((TextView) services.findViewById(R.id.others_page1_service_vip)).getText().toString());

		((RadioGroup) page.findViewById(R.id.others_page1_radiogroup)).check(R.id.others_page1_radio_service);
		// Checking the service radio moves the pager to page 2.
		assertEquals(2, pager.getCurrentItem());

		((TextView) page.findViewById(R.id.others_page1_gold)).setText("");
		// The menu is created before an item is selected; the Robolectric menu types are wrapped
		// to fit the ActionBarSherlock signatures.
		page.onCreateOptionsMenu(new MenuWrapper(new RoboMenu(page)));
		page.onOptionsItemSelected(new MenuItemWrapper(new RoboMenuItem(R.id.others_page1_refresh)));
		assertTrue(TestSupport.waitFor(() -> text(page, R.id.others_page1_gold).equals("100")));

		page.findViewById(R.id.others_page1_btn_recharge).performClick();
		assertEquals(MarketPage1.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void newsListsTheItemsAndOpensOneOnTheNewsDomain() throws Exception {
		MuziMain main = othersTab("910001", "1234");
		OthersPage2 page = open(main, R.id.others_view_btn3, OthersPage2.class);
		assertTrue(loaded(page));
		ListView list = (ListView) page.findViewById(R.id.others_page2_listview);
		// The server returns a single news item.
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Welcome to MuziBox", ((TextView) row.findViewById(R.id.others_page2_cell_title)).getText().toString());
		// performItemClick goes through the list's item click listener, which starts WebSite.
		list.performItemClick(row, 0, 0);
		Intent web = shadowOf(page).getNextStartedActivity();
		assertEquals(WebSite.class.getName(), web.getComponent().getClassName());
		String domain = new PreferenceStore(page).getAsString("URL_MB_NEWS_DOMAIN");
		// The URL list holds the news domain with 1 appended, for the one item.
		assertEquals(Arrays.asList(domain + "1"), web.getStringArrayListExtra("URL"));
		// The title travels as a string resource id, not as text.
		assertEquals(R.string.others_web_bulletin, web.getIntExtra("title", 0));
	}

	@Test
	public void aboutChecksTheVersionAndOpensSitePolicyAndMail() throws Exception {
		MuziMain main = othersTab("910001", "1234");
		// The latest dialog before opening is remembered so that next skips it.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		OthersPage3 page = open(main, R.id.others_view_btn4, OthersPage3.class);
		PlatformUtils platform = PlatformUtils.getInstance();
		// The version line shows the singleton's softVer.
		assertEquals(platform.softVer, text(page, R.id.others_page3_text_version));

		page.findViewById(R.id.others_page3_btn1).performClick(); // 1.0.0 here, 1.0.1 on the server
		AlertDialog update = next(before);
		assertEquals(page.getString(R.string.version_update), shadowOf(update).getTitle().toString());
		press(update);
		Intent store = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.fensaria.muzibox", store.getDataString());
		String version = platform.softVer;
		// softVer is a shared field on the singleton; it is set to the server's version and
		// restored in finally so later tests see the installed value.
		platform.softVer = "1.0.1";
		try {
			page.findViewById(R.id.others_page3_btn1).performClick();
			// Skips the update dialog and expects the up-to-date title.
			assertEquals(page.getString(R.string.version_checkOK), shadowOf(next(update)).getTitle().toString());
		} finally {
			platform.softVer = version;
		}

		page.findViewById(R.id.others_page3_btn2).performClick();
		Intent site = shadowOf(page).getNextStartedActivity();
		assertEquals(WebSite.class.getName(), site.getComponent().getClassName());
		assertEquals(Arrays.asList(new PreferenceStore(page).getAsString("URL_MB_WEBSITE_DOMAIN")),
				site.getStringArrayListExtra("URL"));
		page.findViewById(R.id.others_page3_btn3).performClick();
		String hl = page.getString(R.string.local);
		// Two policy pages, privacy then terms, each built with the app's local string as hl.
		assertEquals(Arrays.asList("http://www.site.example/policy.php?hl=" + hl + "&tab=privacy",
				"http://www.site.example/policy.php?hl=" + hl + "&tab=term"),
				shadowOf(page).getNextStartedActivity().getStringArrayListExtra("URL"));

		page.findViewById(R.id.others_page3_btn4).performClick();
		// Mail goes through a chooser started for result with request code 0, and the real intent
		// is carried in EXTRA_INTENT.
		ShadowActivity.IntentForResult chooser = shadowOf(page).getNextStartedActivityForResult();
		assertEquals(0, chooser.requestCode);
		Intent mail = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", mail.getType());
		assertEquals(page.getString(R.string.official_email), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
	}

	@Test
	public void vipSwitchTurnsOnlyTheVipBitAndRetriesAfterAFailure() throws Exception {
		MuziMain main = othersTab("910005", "5555");
		PreferenceStore prefs = new PreferenceStore(main);
		// The waited value is this account's feature field after sign-in; the token is swapped
		// only after it is in place.
		assertTrue(TestSupport.waitFor(() -> prefs.getAsInt("PREF_Feature") == 0x65));
		String token = prefs.getAsString("PREF_Token");
		// An expired token makes the page's first load fail, so the retry button shows.
		prefs.putString("PREF_Token", "expired");
		OthersPage4 page = open(main, R.id.others_view_btn6, OthersPage4.class);
		View retry = page.findViewById(R.id.sendBtn);
		assertTrue(TestSupport.waitFor(() -> retry.getVisibility() == View.VISIBLE));
		prefs.putString("PREF_Token", token);
		retry.performClick();
		assertTrue(loaded(page));

		CheckBox box = (CheckBox) page.findViewById(R.id.others_page4_checkbox);
		assertTrue(box.isEnabled());
		assertTrue(box.isChecked());
		box.performClick(); // stays until the server confirms
		assertTrue(box.isChecked());
		assertTrue(TestSupport.waitFor(() -> !box.isChecked()));
		// Once the server confirms, the box clears and the stored value is 0x45, which is 0x65
		// with only bit 0x20 cleared.
		assertEquals(0x45, prefs.getAsInt("PREF_Feature"));
		box.performClick();
		assertTrue(TestSupport.waitFor(() -> box.isChecked()));
		// Checking the box again sets bit 0x20 back, giving 0x65.
		assertEquals(0x65, prefs.getAsInt("PREF_Feature"));
	}

	@Test
	public void vipSwitchIsDisabledForAnAccountWithoutVip() throws Exception {
		OthersPage4 page = open(othersTab("910006", "6666"), R.id.others_view_btn6, OthersPage4.class);
		assertTrue(loaded(page));
		// An account without VIP sees the switch but cannot toggle it.
		assertFalse(page.findViewById(R.id.others_page4_checkbox).isEnabled());
	}

	@Test
	public void logoutReturnsToTheLoginScreenWithoutAutoLoginOrAdvertisement() throws Exception {
		MuziMain main = othersTab("910001", "1234");
		PreferenceStore prefs = new PreferenceStore(main);
		// AutoLogin is forced on so the test can see logout turn it off.
		prefs.putBoolean("PREF_AutoLogin", true);
		main.findViewById(R.id.others_view_btn5).performClick();
		assertTrue(main.isFinishing());
		Intent login = shadowOf(main).getNextStartedActivity();
		assertEquals(MuziApp.class.getName(), login.getComponent().getClassName());
		assertFalse(prefs.getAsBoolean("PREF_AutoLogin"));
		// The login screen built from the logout intent must stay open and start nothing, so
		// neither auto-login nor another screen follows.
		MuziApp app = Robolectric.buildActivity(MuziApp.class, login).setup().get();
		assertFalse(app.isFinishing());
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
