/*
 * Follows startup. The MuziBox splash starts MuziApp after a delay, and MuziApp downloads the song
 * and market lists into preferences and starts Advertisement with an image URL. The main looper is
 * advanced by hand to get past the splash delay. The last run points URL_APP_SERVER at a path the
 * server lacks and checks that both lists are still filled.
 */
package com.fensaria.muzibox.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ImageView;

import com.fensaria.muzibox.MuziApp;
import com.fensaria.muzibox.MuziBox;
import com.fensaria.muzibox.R;
import com.fensaria.muzibox.TestSupport;
import com.fensaria.muzibox.utils.PreferenceStore;
import com.fensaria.muzibox.view.Advertisement;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.GameServer;

/** The launcher's splash opens the login screen, which fetches the startup files and shows the ad. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/**
	 * Fetches the file straight from the server and drops its first 33 characters, so it can be
	 * compared with what the app stored.
	 */
	private static String payload(GameServer server, String file) throws Exception {
		try (InputStream in = new URL(server.base() + "/app/zh-Hant/" + file).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8).substring(33);
		}
	}

	@Test
	public void splashOpensLoginWhichFetchesTheStartupFilesAndShowsTheAd() throws Exception {
		Application context = RuntimeEnvironment.getApplication();
		GameServer server = TestSupport.pointAtServer(context);
		MuziBox box = Robolectric.buildActivity(MuziBox.class).setup().get();
		// One second of looper time gets past the splash's delay.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertTrue(box.isFinishing());
		Intent login = shadowOf(box).getNextStartedActivity();
		assertEquals(MuziApp.class.getName(), login.getComponent().getClassName());

		MuziApp app = Robolectric.buildActivity(MuziApp.class, login).setup().get();
		// onCreate stores the bundled url file's addresses; url.bson brings the stand-in's back
		PreferenceStore prefs = new PreferenceStore(context);
		// Polls for the server's push address and both lists together, because they arrive through
		// separate downloads.
		assertTrue(TestSupport.waitFor(() -> prefs.getAsString("URL_PN_SERVER").equals(server.base() + "/pn/")
				&& prefs.getAsString("PREF_SongList").length() > 0 && prefs.getAsString("MarketList").length() > 0));
		assertEquals(payload(server, "mb_song_list.bson"), prefs.getAsString("PREF_SongList"));
		assertEquals(payload(server, "mb_market_list.bson"), prefs.getAsString("MarketList"));

		// The ad screen is started by the login screen, and its first URL points at the server's
		// ad image.
		Intent ad = shadowOf(app).getNextStartedActivity();
		assertEquals(Advertisement.class.getName(), ad.getComponent().getClassName());
		assertEquals(server.base() + "/app/zh-Hant/mb_ad01.jpg", ad.getStringArrayListExtra("URL").get(0));
		Advertisement screen = Robolectric.buildActivity(Advertisement.class, ad).setup().get();
		ImageView image = (ImageView) screen.findViewById(R.id.imageView);
		assertTrue(TestSupport.waitFor(() -> image.getDrawable() != null));
		// Tapping the image closes the ad screen.
		image.performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void splashPausedWithinItsDelayOpensLoginOnceAfterItResumes() {
		// Paused before the delay runs out: nothing starts while the splash is paused.
		ActivityController<MuziBox> splash = Robolectric.buildActivity(MuziBox.class).setup().pause();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertNull(shadowOf(splash.get()).getNextStartedActivity());
		splash.resume();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		// After resuming, the login screen starts exactly once; the second poll is null, so the
		// delayed start did not also run while paused.
		assertNotNull(shadowOf(splash.get()).getNextStartedActivity());
		assertNull(shadowOf(splash.get()).getNextStartedActivity());
	}

	@Test
	public void shortErrorRepliesToTheStartupDownloadsFallBackToTheBundledFiles() throws Exception {
		Application context = RuntimeEnvironment.getApplication();
		GameServer server = TestSupport.pointAtServer(context);
		// Written straight to the default SharedPreferences before MuziApp is built; both lists
		// are still filled, from the bundled files.
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putString("URL_APP_SERVER", server.base() + "/missing/").commit();
		Robolectric.buildActivity(MuziApp.class).setup();
		PreferenceStore prefs = new PreferenceStore(context);
		assertTrue(TestSupport.waitFor(() -> prefs.getAsString("PREF_SongList").length() > 0
				&& prefs.getAsString("MarketList").length() > 0));
	}
}
