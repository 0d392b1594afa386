/*
 * Runs the billing demo screen. Pressing init and then the first buy button must end in an error
 * dialog saying the test product was not paid.
 */
package com.fensaria.muzibox.market;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.fensaria.comm.MainActivity;
import com.fensaria.commonmodel.InAppBillingManager;
import com.fensaria.muzibox.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The billing demo screen (comm.MainActivity) over the billing stand-in, which answers unpaid. */
@RunWith(RobolectricTestRunner.class)
public class BillingDemoTest {
	@After
	public void release() {
		// The manager comes from getInstance and outlives the activity, so it is disposed after
		// each test.
		InAppBillingManager.getInstance().dispose();
	}

	private static String alert() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void initThenAPurchaseButtonEndsUnpaid() {
		MainActivity demo = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Init is pressed before buy, as the demo expects.
		demo.findViewById(R.id.main_btn_init).performClick();
		demo.findViewById(R.id.main_btn_buy1).performClick();
		assertEquals("Error purchasing: Not paid: android.test.purchased", alert());
	}
}
