/*
 * Covers three things: WebSite stepping through the URLs it is given under the title passed in its
 * intent; AppPreferences showing the app server address; and WebSite refetching the startup lists
 * when the stored locale differs from the app's. Preferences shared through PreferenceStore and
 * the default SharedPreferences carry the locale and server address into the activities. A forced
 * second refetch against a missing path checks that the stored lists stay unchanged.
 */
package com.fensaria.muzibox.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.preference.EditTextPreference;
import android.view.View;
import android.webkit.WebView;

import com.fensaria.commonmodel.IGS_Common;
import com.fensaria.muzibox.AppPreferences;
import com.fensaria.muzibox.R;
import com.fensaria.muzibox.TestSupport;
import com.fensaria.muzibox.utils.PreferenceStore;
import com.fensaria.muzibox.view.WebSite;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The web page screen, the settings screen, and the startup files refetched on a locale change. */
@RunWith(RobolectricTestRunner.class)
public class WebSiteTest {

	@Test
	public void webPageStepsThroughItsPagesUnderItsTitle() throws Exception {
		String base = TestSupport.pointAtServer(RuntimeEnvironment.getApplication()).base();
		// Two pages and a title given as a string resource id, which WebSite resolves itself.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebSite.class)
				.putStringArrayListExtra("URL", new ArrayList<String>(Arrays.asList(base + "/news/1", base + "/news/2")))
				.putExtra("title", R.string.others_title);
		WebSite site = Robolectric.buildActivity(WebSite.class, intent).setup().get();
		WebView web = (WebView) site.findViewById(R.id.website_webview);
		assertEquals(site.getString(R.string.others_title), site.getTitle().toString());
		assertEquals(View.VISIBLE, site.findViewById(R.id.website_layout2).getVisibility());
		assertEquals(base + "/news/1", shadowOf(web).getLastLoadedUrl());
		site.findViewById(R.id.website_btn_right).performClick();
		assertEquals(base + "/news/2", shadowOf(web).getLastLoadedUrl());
		// A second right tap on the last page stays on page 2, as the following left tap lands
		// back on page 1.
		site.findViewById(R.id.website_btn_right).performClick();
		site.findViewById(R.id.website_btn_left).performClick();
		assertEquals(base + "/news/1", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void settingsScreenHoldsTheAppServerAddress() {
		AppPreferences settings = Robolectric.buildActivity(AppPreferences.class).setup().get();
		EditTextPreference server = (EditTextPreference) settings.findPreference("URL_APP_SERVER");
		// With nothing stored, the preference shows the url_app_server resource value.
		assertEquals(settings.getString(R.string.url_app_server), server.getText());
	}

	@Test
	public void localeChangeRefetchesTheStartupFiles() throws Exception {
		Application context = RuntimeEnvironment.getApplication();
		String base = TestSupport.pointAtServer(context).base();
		PreferenceStore prefs = new PreferenceStore(context);
		// A locale unlike the app's own; creating WebSite replaces it with IGS_Common's current
		// locale and starts a refetch.
		prefs.putString("PREF_LocalLang", "xx");
		// An empty URL list is enough, since only the locale check matters here.
		Intent intent = new Intent(context, WebSite.class).putStringArrayListExtra("URL", new ArrayList<String>());
		ActivityController<WebSite> site = Robolectric.buildActivity(WebSite.class, intent).setup();
		assertEquals(IGS_Common.getInstance().localLang, prefs.getAsString("PREF_LocalLang"));
		assertTrue(TestSupport.waitFor(() -> prefs.getAsString("PREF_SongList").length() > 0
				&& prefs.getAsString("MarketList").length() > 0));

		// short error replies to a later refetch leave the stored files as they are
		String songs = prefs.getAsString("PREF_SongList");
		// Points downloads at a missing path and resets the locale, so the resume triggers another
		// refetch that gets error replies.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString("URL_APP_SERVER", base + "/missing/").commit();
		prefs.putString("PREF_LocalLang", "xx");
		site.pause().resume();
		// There is nothing new to poll for, so the main looper is idled through forty 50 ms
		// pauses, about two seconds.
		for (int i = 0; i < 40; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(songs, prefs.getAsString("PREF_SongList"));
	}
}
