/*
 * Signs in through TestSupport and inspects the player-data tab that MuziMain builds. It covers
 * the stats page found through tableview_box, the song list found through songinfo_item, the lock
 * warning raised by PlayerDataPage0.setData, and the update dialog that follows
 * PlayerDataView.updateInfo. Several tests clear PREF_UserInfo or PREF_SongList, or break the
 * server URL, to force a fetch or a fallback. texts walks a view tree depth-first and collects the
 * text of visible TextViews.
 */
package com.fensaria.muzibox.view.playerdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fensaria.muzibox.MuziMain;
import com.fensaria.muzibox.R;
import com.fensaria.muzibox.TestSupport;
import com.fensaria.muzibox.api.CodecRegistry;
import com.fensaria.muzibox.utils.PlatformUtils;
import com.fensaria.muzibox.utils.PreferenceStore;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The player-data tab as MuziMain builds it after signing in 910001 against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PlayerDataViewTest {

	private static View page0(MuziMain main) throws InterruptedException {
		// The wait's result is not checked; if the box never appears, the next line throws
		// instead.
		TestSupport.waitFor(() -> main.findViewById(R.id.tableview_box) != null);
		return (View) main.findViewById(R.id.tableview_box).getParent();
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static List<String> texts(View view, List<String> out) {
		// A hidden view prunes its whole subtree, so only visible text is collected, in child
		// order.
		if (view.getVisibility() != View.VISIBLE) {
			return out;
		} else if (view instanceof TextView) {
			out.add(((TextView) view).getText().toString());
		} else if (view instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
				texts(((android.view.ViewGroup) view).getChildAt(i), out);
			}
		}
		return out;
	}

	@Test
	public void showsCachedInfoAtOnceAndMenuRefreshFetchesIt() throws Exception {
		MuziMain main = TestSupport.signIn();
		View page = page0(main);
		// filled from PREF_UserInfo, which the sign-in stored; createView fetches no user info
		assertEquals("Muzi", text(page, R.id.textView_name));

		PreferenceStore prefs = new PreferenceStore(main);
		prefs.putString("PREF_UserInfo", "");
		((TextView) page.findViewById(R.id.textView_name)).setText("");
		shadowOf(main).clickMenuItem(R.id.playerdata_view_refresh);
		assertTrue(TestSupport.waitFor(() -> text(page, R.id.textView_name).equals("Muzi")));
		assertTrue(prefs.getAsString("PREF_UserInfo").contains("\"winNum\":25"));
		// The refresh rewrites PREF_UserInfo with the fetched JSON and stores PREF_Feature, which
		// reads back as the text 5.
		assertEquals("5", prefs.getAsString("PREF_Feature"));
	}

	@Test
	public void failedFetchShowsRetryAndRetryFetchesAgain() throws Exception {
		MuziMain first = TestSupport.signIn();
		PreferenceStore prefs = new PreferenceStore(first);
		prefs.putString("PREF_UserInfo", "");
		// The second MuziMain starts with an empty cache, so its tab has to fetch.
		MuziMain main = Robolectric.buildActivity(MuziMain.class).setup().get();
		String server = prefs.getAsString("URL_REMOTE_SERVER");
		// Nothing answers on port 1, so the fetch fails.
		prefs.putString("URL_REMOTE_SERVER", "http://127.0.0.1:1/mb/");

		main.findViewById(R.id.imageButton_res).performClick();
		View retry = main.findViewById(R.id.sendBtn);
		assertTrue(TestSupport.waitFor(() -> retry.getVisibility() == View.VISIBLE));
		// After a failure the load layout and the refresh button stay visible, and the board
		// progress bar is gone.
		assertEquals(View.VISIBLE, main.findViewById(R.id.loadlayout).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.imageButton_res).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.band_board_progessbar).getVisibility());

		prefs.putString("URL_REMOTE_SERVER", server);
		retry.performClick();
		// loadlayout going GONE marks the retried fetch as done.
		assertTrue(TestSupport.waitFor(() -> main.findViewById(R.id.loadlayout).getVisibility() == View.GONE));
		assertEquals("Muzi", text(page0(main), R.id.textView_name));
	}

	@Test
	public void statsPageShowsTheStandInsPlayerInfo() throws Exception {
		MuziMain main = TestSupport.signIn();
		View page = page0(main);
		assertEquals("POP.12 / ", text(page, R.id.textView_pop));
		assertEquals("40.00%", text(page, R.id.textView_rate));
		// The rate also drives the bar: 40.00% times 100 gives progress 4000.
		assertEquals(4000, ((android.widget.ProgressBar) page.findViewById(R.id.progressBar1)).getProgress());
		assertEquals("Birthday: 1998/5", text(page, R.id.textView_birthday));
		assertEquals("25", text(page, R.id.TextView_winnum));
		assertEquals("3", text(page, R.id.TextView_keepwinnum));
		assertEquals("10", text(page, R.id.textView_losenum));
		assertEquals("800", text(page, R.id.textView_point));
		ImageView medal = (ImageView) page.findViewById(R.id.imageView_medal);
		// getCreatedFromResId shows which drawable resource the medal was given.
		assertEquals(R.drawable.mb_app_p003_levelpic_011, shadowOf(medal.getDrawable()).getCreatedFromResId());
		assertEquals(View.GONE, page.findViewById(R.id.vipgroup).getVisibility());

		LinearLayout tables = (LinearLayout) page.findViewById(R.id.tableview_box);
		assertEquals(3, tables.getChildCount());
		List<String> rows = texts(tables, new ArrayList<String>());
		// Across the three tables, rows 0 to 7 are the base headers and values, row 8 the login
		// count, rows 9 to 17 the A rates by level, and rows 18 to 26 the full-combo rates.
		assertEquals("[Base values, Strength, 30, Max combo, 210, Current combo, 12, Logins]",
				rows.subList(0, 8).toString());
		// the stand-in counts every sign-in from the seed's 40 on
		assertTrue(Integer.parseInt(rows.get(8)) > 40);
		assertEquals("[A rate, LV.1, 90.00%, LV.2, 75.00%, LV.3, 60.00%, LV.4, 20.00%]",
				rows.subList(9, 18).toString());
		assertEquals("[Full combo, LV.1, 50.00%, LV.2, 30.00%, LV.3, 10.00%, LV.4, 0.00%]",
				rows.subList(18, 27).toString());
	}

	@Test
	public void lockedAccountShowsTheLockAndWarnsOnce() throws Exception {
		MuziMain main = TestSupport.signIn();
		String cached = new PreferenceStore(main).getAsString("PREF_UserInfo");
		// The cached JSON is edited from status 0 to 1 and decoded with the same codec a fetch
		// uses, giving a locked profile without any server change.
		List locked = CodecRegistry.decode("fetchMbUserInfo", cached.replace("\"status\":0", "\"status\":1"));
		PlayerDataPage0 page = new PlayerDataPage0(main);
		page.setData(locked);
		ImageView medal = (ImageView) page.getView().findViewById(R.id.imageView_medal);
		assertEquals(R.drawable.mb_app_p003_lock_001, shadowOf(medal.getDrawable()).getCreatedFromResId());
		AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(main.getString(R.string.playerdata_dialog_msg_lock), shadowOf(warning).getMessage().toString());

		ShadowAlertDialog.reset();
		page.setData(locked);
		// reset clears the recorded dialogs, so a second setData with the same data must raise no
		// new warning.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	private static List<String> rows(ListView list, int column) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			out.add(text(list.getAdapter().getView(i, null, list), column));
		}
		return out;
	}

	@Test
	public void songListJoinsTheCatalogueWithScoresAndFollowsThePickers() throws Exception {
		MuziMain main = TestSupport.signIn();
		TestSupport.waitFor(() -> main.findViewById(R.id.RelativeLayout_Content_Box) != null);
		View page = (View) main.findViewById(R.id.songinfo_item).getParent().getParent();
		// The list is reached by position: the first child of the first child of
		// RelativeLayout_Content_Box.
		ListView list = (ListView) ((android.view.ViewGroup) ((android.view.ViewGroup) page
				.findViewById(R.id.RelativeLayout_Content_Box)).getChildAt(0)).getChildAt(0);
		assertEquals("All songs", text(page, R.id.textView_item));
		assertEquals("[First Light, Night Drive, Hidden Track]", rows(list, R.id.textView_name).toString());
		// Hidden Track has no score in the starting view, so it shows --.
		assertEquals("[95.00%, 70.00%, --]", rows(list, R.id.textView_rate).toString());

		// with no stored song list the bundled mb_song_list is read
		new PreferenceStore(main).putString("PREF_SongList", "");
		page.findViewById(R.id.songinfo_lv).performClick();
		// Item 1 of the level picker is LV.2; the list keeps all three songs but shows that
		// level's scores.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("LV.2", text(page, R.id.TextView_lv));
		assertEquals("[First Light, Night Drive, Hidden Track]", rows(list, R.id.textView_name).toString());
		assertEquals("[88.00%, --, --]", rows(list, R.id.textView_rate).toString());

		page.findViewById(R.id.songinfo_item).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("Tempo", text(page, R.id.textView_item));
		// Item 1 of the category picker is Tempo, and only Hidden Track is listed under it.
		assertEquals("[Hidden Track]", rows(list, R.id.textView_name).toString());
	}

	private static PlayerDataView tab(MuziMain main) throws Exception {
		// accountView is private to MuziMain, so reflection reads the PlayerDataView it holds.
		Field field = MuziMain.class.getDeclaredField("accountView");
		field.setAccessible(true);
		return (PlayerDataView) field.get(main);
	}

	@Test
	public void newerVersionOffersTheUpdateAndTheSameVersionShowsNothing() throws Exception {
		MuziMain main = TestSupport.signIn();
		// After sign-in the tab receives version info; the installed softVer is older than the
		// server's, so an update dialog shows.
		assertTrue(TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
		AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(main.getString(R.string.version_update), shadowOf(update).getTitle().toString());
		update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// idle runs the work queued by the positive button before the started intent is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent view = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.fensaria.muzibox", view.getDataString());

		// reset leaves only dialogs from the new activity for the null check below.
		ShadowAlertDialog.reset();
		PlatformUtils platform = PlatformUtils.getInstance();
		String installed = platform.softVer;
		try {
			// the same version shows nothing
			platform.softVer = "1.0.1";
			PlayerDataView tab = tab(Robolectric.buildActivity(MuziMain.class).setup().get());
			// updateInfo being set shows the version reply arrived; idle then runs anything it
			// queued before the check that no dialog appeared.
			assertTrue(TestSupport.waitFor(() -> tab.updateInfo != null));
			shadowOf(Looper.getMainLooper()).idle();
			assertNull(ShadowAlertDialog.getLatestAlertDialog());
		} finally {
			// The installed version is restored even if an assertion failed.
			platform.softVer = installed;
		}
	}
}
