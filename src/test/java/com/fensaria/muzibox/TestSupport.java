package com.fensaria.muzibox;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.fensaria.muzibox.api.CodecRegistry;
import com.fensaria.muzibox.utils.PlatformUtils;
import com.fensaria.muzibox.utils.PreferenceStore;

import java.util.function.BooleanSupplier;

import standin.GameServer;

/** Starts the game-server stand-in and points the app's settings at it, as the startup files do. */
public final class TestSupport {
	private static GameServer server;

	private TestSupport() {
	}

	/** One stand-in for the whole run, on a free loopback port. */
	public static synchronized GameServer server() throws Exception {
		if (server == null) {
			server = GameServer.start(0);
		}
		return server;
	}

	/** Sets the two address settings and the URL_* prefs that url.bson would bring, then starts the
	 *  request layer as MuziApp.onCreate does. */
	public static GameServer pointAtServer(Context context) throws Exception {
		String base = server().base();
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putString("URL_APP_SERVER", base + "/app/")
				.putString("URL_SHOP_PAGE", base + "/PHP5.3/shop1.php").commit();
		PreferenceStore prefs = new PreferenceStore(context);
		prefs.putString("URL_REMOTE_SERVER", base + "/mb/");
		prefs.putString("URL_REMOTE_DOMAIN", base + "/app/");
		prefs.putString("URL_PN_SERVER", base + "/pn/");
		prefs.putString("URL_PAYMENT_SERVER", base + "/pay/");
		prefs.putString("URL_MB_NEWS_DOMAIN", base + "/news/");
		prefs.putString("URL_MB_WEBSITE_DOMAIN", base + "/");
		PlatformUtils.getInstance().Init(context);
		CodecRegistry.getInstance().init();
		return server;
	}

	/** Runs the main looper until the condition holds (replies arrive from worker threads). */
	public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return true;
			}
			Thread.sleep(25);
		}
		return false;
	}
}
