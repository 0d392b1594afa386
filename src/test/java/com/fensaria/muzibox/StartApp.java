/*
 * Runs the app screen by screen under Robolectric against a local GameServer. After the two
 * address preferences are pointed at that server, each pass builds the activity named by the
 * current intent. It then advances the main looper until that screen starts another activity, and
 * prints the screen's title and visible texts. It also saves a PNG of the screen's window. The
 * loop ends when a screen starts nothing within its wait.
 */
package com.fensaria.muzibox;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import standin.GameServer;

/**
 * The start command (README, "Start"): starts the game-server stand-in, points the settings at it,
 * launches the manifest's launcher activity and follows the screens it opens, printing each
 * screen's visible texts and writing its picture to target/start/. Runs only with -Dstart=true.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		// Without -Dstart=true the test is skipped, not failed.
		Assume.assumeTrue(Boolean.getBoolean("start"));
		Application context = RuntimeEnvironment.getApplication();
		GameServer server = TestSupport.server();
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putString("URL_APP_SERVER", server.base() + "/app/")
				.putString("URL_SHOP_PAGE", server.base() + "/PHP5.3/shop1.php").commit();
		System.out.println("Game-server stand-in: " + server.base());
		Intent next = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// Each pass handles one screen, and next is cleared first so that only an activity started
		// by this screen continues the loop.
		for (int n = 1; next != null; n++) {
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
			Activity screen = Robolectric.buildActivity(type, next).setup().get();
			next = null;
			// lets the splash's delay pass and the replies the screen waits for arrive
			for (int i = 0; i < 60 && next == null; i++) {
				// At most 60 rounds of 50 ms of looper time plus 20 ms of real sleep, which gives
				// delays about 3 s of simulated time and gives worker threads time to reply.
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
				Thread.sleep(20);
				next = shadowOf(screen).getNextStartedActivity();
			}
			StringBuilder texts = new StringBuilder();
			texts(screen.getWindow().getDecorView(), texts);
			System.out.println("Screen " + n + ": " + type.getSimpleName() + " \"" + screen.getTitle() + "\""
					+ (screen.isFinishing() ? " (finished)" : "") + "\n" + texts + "  " + picture(screen, n));
		}
	}

	private static void texts(View view, StringBuilder out) {
		// A hidden or gone view is skipped together with all of its children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			// Empty text falls back to the hint in brackets, and if there is no hint either, no
			// line is written.
			String shown = text.getText().length() > 0 ? text.getText().toString()
					: text.getHint() != null ? "[" + text.getHint() + "]" : "";
			if (shown.length() > 0) {
				out.append("  ").append(shown).append('\n');
			}
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			texts(((ViewGroup) view).getChildAt(i), out);
		}
	}

	private static String picture(Activity screen, int n) {
		View root = screen.getWindow().getDecorView();
		File file = new File("target/start/" + n + "-" + screen.getClass().getSimpleName() + ".png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// A zero-sized window makes createBitmap throw; the catch turns that into a "no
			// picture" note instead of ending the run.
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			return "picture: " + file.getPath();
		} catch (Exception e) {
			return "no picture: " + e;
		}
	}
}
