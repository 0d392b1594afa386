package com.fensaria.muzibox;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.fensaria.muzibox.api.CodecRegistry;
import com.fensaria.muzibox.utils.PlatformUtils;
import com.fensaria.muzibox.utils.PreferenceStore;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.GameServer;

/** Starts the game-server stand-in and points the app's settings at it, as the startup files do. */
public final class TestSupport {
	private static GameServer server;
	private static String serverTestClass;

	private TestSupport() {
	}

	/** A fresh stand-in for each test class, on a free loopback port, so that what one class
	 *  changes on the server doesn't reach another. */
	public static synchronized GameServer server() throws Exception {
		String testClass = "";
		for (StackTraceElement frame : new Throwable().getStackTrace()) {
			if (frame.getClassName().startsWith("com.fensaria") && frame.getClassName().endsWith("Test")) {
				testClass = frame.getClassName();
				break;
			}
		}
		if (server == null || !testClass.equals(serverTestClass)) {
			if (server != null) {
				server.stop();
			}
			server = GameServer.start(0);
			serverTestClass = testClass;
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
		for (int i = 0; i < 600; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return true;
			}
			Thread.sleep(25);
		}
		return false;
	}

	/** Signs in the seed account 910001/1234 through the login screen (MuziApp) and returns the
	 *  MuziMain it starts, built from the started intent. */
	public static MuziMain signIn() throws Exception {
		return signIn("910001", "1234");
	}

	/** The same with another seed account. */
	public static MuziMain signIn(String accountNo, String password) throws Exception {
		String base = pointAtServer(RuntimeEnvironment.getApplication()).base();
		MuziApp app = Robolectric.buildActivity(MuziApp.class).setup().get();
		// the login waits for url.bson, which points the action server at the stand-in
		PreferenceStore prefs = new PreferenceStore(app);
		if (!waitFor(() -> prefs.getAsString("URL_REMOTE_SERVER").startsWith(base))) {
			throw new AssertionError("url.bson did not arrive");
		}
		TextView account = (TextView) app.findViewById(R.id.editAccount);
		account.setText(accountNo);
		((TextView) app.findViewById(R.id.editPassword)).setText(password);
		shadowOf(app).setCurrentFocus(account);
		app.btn_login_onClick(account);
		Intent[] main = new Intent[1];
		waitFor(() -> { // takes every started screen (newest first), so the advertisement's doesn't stay behind
			for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
				if (next.getComponent().getClassName().equals(MuziMain.class.getName())) {
					main[0] = next;
				}
			}
			return main[0] != null;
		});
		if (main[0] == null) {
			throw new AssertionError("MuziMain was not started");
		}
		MuziMain screen = Robolectric.buildActivity(MuziMain.class, main[0]).setup().get();
		// the main screen's own requests (user info, version, news, badge) are answered before the
		// test goes on, so that their replies don't land in the middle of it
		for (int i = 0, quiet = 0; i < 100 && quiet < 5; i++) {
			Thread.sleep(100);
			quiet = shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
			shadowOf(Looper.getMainLooper()).idle();
		}
		return screen;
	}
}
