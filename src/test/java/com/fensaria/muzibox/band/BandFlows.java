package com.fensaria.muzibox.band;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fensaria.muzibox.MuziMain;
import com.fensaria.muzibox.R;
import com.fensaria.muzibox.TestSupport;
import com.fensaria.muzibox.api.CodecRegistry;
import com.fensaria.muzibox.model.LoginInfo;
import com.fensaria.muzibox.utils.HttpOnRequestListener;
import com.fensaria.muzibox.utils.IdEncoder;
import com.fensaria.muzibox.utils.PlatformUtils;
import com.fensaria.muzibox.utils.PreferenceStore;
import com.fensaria.muzibox.view.band.BandListAdapter;
import com.fensaria.muzibox.view.band.BandPage6;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.internal.view.menu.MenuBuilder;
import com.actionbarsherlock.view.Menu;
import org.robolectric.shadows.ShadowAlertDialog;

/** Ways into the band screens as a user takes them, shared by the band tests. */
final class BandFlows {
	private BandFlows() {
	}

	/** Signs in and opens the band tab, waiting for its card or list. */
	static MuziMain bandTab(String account, String password) throws Exception {
		MuziMain main = TestSupport.signIn(account, password);
		((View) main.findViewById(R.id.TextView_band).getParent()).performClick();
		assertTrue(TestSupport.waitFor(() -> groupList(main) != null));
		return main;
	}

	/** First view under root that matches. */
	static View find(View root, Predicate<View> match) {
		if (match.test(root)) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = find(((ViewGroup) root).getChildAt(i), match);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	static ListView groupList(Activity main) {
		return (ListView) find(main.getWindow().getDecorView(),
				v -> v instanceof ListView && ((ListView) v).getAdapter() instanceof BandListAdapter);
	}

	/** Names of the list rows, top to bottom. */
	static List<String> rows(ListView list) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			names.add(text(list.getAdapter().getView(i, null, list), R.id.textView_bandname));
		}
		return names;
	}

	static String text(Activity page, int id) {
		return text(page.getWindow().getDecorView(), id);
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** Opens a group from the tab as a tap does (the own card, else its list row). */
	static BandPage6 openGroup(MuziMain main, String name) throws Exception {
		View card = ((ViewGroup) main.findViewById(R.id.band_mg_layout)).getChildAt(0);
		if (card.isShown() && text(card, R.id.textView_bandname).equals(name)) {
			card.performClick();
		} else {
			ListView list = groupList(main);
			int row = rows(list).indexOf(name);
			list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		}
		BandPage6 page = started(main, BandPage6.class, 48);
		assertTrue(TestSupport.waitFor(() -> page.findViewById(R.id.textView_level) != null));
		return page;
	}

	/** Builds the activity the page started for result with this request code. */
	static <T extends Activity> T started(Activity from, Class<T> type, int requestCode) {
		ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
		assertNotNull(next);
		assertEquals(type.getName(), next.intent.getComponent().getClassName());
		assertEquals(requestCode, next.requestCode);
		return Robolectric.buildActivity(type, next.intent).setup().get();
	}

	/** The page's options menu as it builds it now. */
	static Menu menu(SherlockActivity page) {
		Menu menu = new MenuBuilder(page);
		page.onCreateOptionsMenu(menu);
		return menu;
	}

	/** Selects a menu item (also one in a submenu) as a tap does. */
	static void select(SherlockActivity page, int id) {
		page.onOptionsItemSelected(menu(page).findItem(id));
	}

	/** Waits for a dialog newer than before, past the pages' loading dialogs. */
	static AlertDialog dialogAfter(AlertDialog before) throws Exception {
		assertTrue(TestSupport.waitFor(() -> {
			AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
			return latest != null && latest != before && !(latest instanceof ProgressDialog) && latest.isShowing();
		}));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static void ok(AlertDialog dialog) {
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String title(AlertDialog dialog) {
		return String.valueOf(shadowOf(dialog).getTitle());
	}

	/** A request through the app's request layer as the signed-in user, for setting the stand-in up. */
	static String post(String action, String body) throws Exception {
		String[] reply = new String[1];
		HttpOnRequestListener listener = (code, mark, json) -> reply[0] = json;
		PlatformUtils.getInstance().Post(action, body, 14, listener);
		assertTrue(TestSupport.waitFor(() -> reply[0] != null));
		return reply[0];
	}

	/** A request as another seed user, leaving the signed-in user's token in place. */
	static String postAs(String account, String password, String action, String body) throws Exception {
		PreferenceStore prefs = new PreferenceStore(RuntimeEnvironment.getApplication());
		String own = prefs.getAsString("PREF_Token");
		LoginInfo login = new LoginInfo();
		login.setAccount(IdEncoder.encodeId(account));
		login.setPassword(IdEncoder.encodeId(password));
		String reply = post("loginMgAccount", CodecRegistry.encode("loginMgAccount", Collections.singletonList(login)));
		prefs.putString("PREF_Token", new JSONObject(reply).getString("token"));
		try {
			return post(action, body);
		} finally {
			prefs.putString("PREF_Token", own);
		}
	}
}
