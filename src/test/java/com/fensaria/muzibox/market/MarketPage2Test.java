/*
 * Opens MarketPage2 from MuziMain's create-band menu and submits band names through its exchange
 * button. A name the server already has is refused. A new name creates the band, stores a group id
 * above zero, and ends the page with result 200 once the success dialog is confirmed.
 */
package com.fensaria.muzibox.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.content.Intent;
import android.widget.EditText;

import com.actionbarsherlock.internal.view.menu.MenuItemWrapper;
import com.fensaria.muzibox.MuziMain;
import com.fensaria.muzibox.R;
import com.fensaria.muzibox.TestSupport;
import com.fensaria.muzibox.utils.PreferenceStore;
import com.fensaria.muzibox.view.market.MarketPage2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

/** The item page, opened by MuziMain's create-band menu. */
@RunWith(RobolectricTestRunner.class)
public class MarketPage2Test {

	/** Presses OK; the dialog runs its listener from the main looper. */
	private static void ok(AlertDialog dialog) {
		// The click alone does not run the listener; idling the main looper afterwards does, so
		// the caller's next assertion sees its effects.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Presses exchange, types the name into the input dialog and confirms it, then waits past the
	 * progress dialog for the server's reply.
	 */
	private static AlertDialog submit(MarketPage2 page, String name) throws Exception {
		page.findViewById(R.id.market_des_btn_exchange).performClick();
		AlertDialog input = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(input).getView()).setText(name);
		ok(input);
		assertTrue(TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != input
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog)));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void createBandFromTheMenuReturns200() throws Exception {
		MuziMain main = TestSupport.signIn();
		main.onOptionsItemSelected(new MenuItemWrapper(new RoboMenuItem(R.id.band_view_createband)));
		Intent started = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(MarketPage2.class.getName(), started.getComponent().getClassName());
		MarketPage2 page = Robolectric.buildActivity(MarketPage2.class, started).setup().get();

		// "Night Owls" must already exist on the server, so the reply is the name-taken message.
		AlertDialog taken = submit(page, "Night Owls");
		assertEquals(page.getString(R.string.marketlist_groupname_exist), shadowOf(taken).getMessage().toString());
		ok(taken);
		Thread.sleep(1100); // the exchange button takes one press a second

		// nanoTime modulo 100000 adds at most five digits, so the name is at most nine characters,
		// for example Band4821.
		AlertDialog done = submit(page, "Band" + System.nanoTime() % 100000);
		assertTrue(shadowOf(done).getMessage().toString().startsWith(page.getString(R.string.marketlist_exchangeOK)));
		assertTrue(new PreferenceStore(page).getAsInt("PREF_IdGroup") > 0);
		ok(done);
		// OK on the success dialog sets result 200 and finishes the page.
		assertEquals(200, shadowOf(page).getResultCode());
		assertTrue(page.isFinishing());
	}
}
