/*
 * Checks MuziMain after TestSupport.signIn: switching tabs by clicking each label's parent view,
 * the options menu built for the tab on screen, the back-key exit dialog, and the activation view
 * shown when the stored flag marks the account inactive. Tabs are named by their index in LABELS,
 * which tab() uses both to pick the view to click and to check every label's colour.
 */
package com.fensaria.muzibox.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.actionbarsherlock.internal.view.menu.MenuBuilder;
import com.actionbarsherlock.view.Menu;
import com.fensaria.muzibox.MuziApp;
import com.fensaria.muzibox.MuziMain;
import com.fensaria.muzibox.R;
import com.fensaria.muzibox.TestSupport;
import com.fensaria.muzibox.utils.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** MuziMain: its tabs and menus, the news badge, the exit dialog and the activation view. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	/**
	 * Index order used by tab(): 0 player data, 1 market, 2 band, 3 QR login, 4 news.
	 */
	private static final int[] LABELS = {R.id.TextView_playerdata, R.id.TextView_markettitle, R.id.TextView_band,
			R.id.TextView_qrlogin, R.id.textView_news};

	/** Taps a tab and checks that it alone is highlighted, under its title. */
	private static void tab(MuziMain main, int index, int title) {
		((View) main.findViewById(LABELS[index]).getParent()).performClick();
		// Every label is checked: white only at the tapped index, gray at all others.
		for (int i = 0; i < LABELS.length; i++) {
			int color = ((TextView) main.findViewById(LABELS[i])).getCurrentTextColor();
			assertEquals(main.getResources().getColor(i == index ? R.color.white : R.color.gray), color);
		}
		assertEquals(main.getString(title), main.getTitle().toString());
	}

	/** The options menu MuziMain builds for the tab on screen. */
	private static Menu menu(MuziMain main) {
		// A new MenuBuilder on each call, so items from an earlier tab's menu cannot show up in
		// the result.
		Menu menu = new MenuBuilder(main);
		main.onCreateOptionsMenu(menu);
		return menu;
	}

	@Test
	public void tabsSwitchWithTheirHighlightAndTitleAndTheNewsBadgeShows() throws Exception {
		MuziMain main = TestSupport.signIn();
		// The news badge is set asynchronously after sign-in, so it is polled for.
		assertTrue(TestSupport.waitFor(() -> main.findViewById(R.id.TextView_other_badge).getVisibility() == View.VISIBLE));
		tab(main, 1, R.string.markettitle1);
		assertNotNull(menu(main).findItem(R.id.market_view_purchase));
		tab(main, 2, R.string.band);
		assertNotNull(menu(main).findItem(R.id.band_view_search));
		tab(main, 4, R.string.others_title);
		tab(main, 0, R.string.playerdata);
	}

	@Test
	public void backKeyAsksBeforeLeaving() throws Exception {
		MuziMain main = TestSupport.signIn();
		// Both key-down and key-up are sent, the full press the activity reacts to.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(main.getString(R.string.com_exit), shadowOf(dialog).getMessage().toString());
		assertFalse(main.isFinishing());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Finishing after the positive button runs through the main looper, so the looper is idled
		// before checking.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.isFinishing());
	}

	@Test
	public void accountNotActivatedSeesOnlyTheActivationViewWhichReturnsToLogin() throws Exception {
		// Preferences are written before the activity is built, so MuziMain reads a token with
		// activation "0" when it is created.
		PreferenceStore prefs = new PreferenceStore(RuntimeEnvironment.getApplication());
		TestSupport.pointAtServer(RuntimeEnvironment.getApplication());
		prefs.putString("PREF_Token", "1001-x");
		prefs.putString("PREF_Activited", "0");
		MuziMain main = Robolectric.buildActivity(MuziMain.class).setup().get();
		assertEquals(main.getString(R.string.ActivitedAccount), main.getTitle().toString());
		main.findViewById(R.id.AA_done_btn_done).performClick();
		// The done button clears the token, starts the login screen and finishes MuziMain.
		assertEquals("", prefs.getAsString("PREF_Token"));
		Intent login = shadowOf(main).getNextStartedActivity();
		assertEquals(MuziApp.class.getName(), login.getComponent().getClassName());
		assertTrue(main.isFinishing());
	}
}
