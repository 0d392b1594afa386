/*
 * Drives the AliPay payment screen through one order. openShop signs in, starts the page with the
 * top-up extras and checks the shop URL it loaded. It then fetches that page from the test server
 * and hands it to the HTMLOUT interface. Each test then reports the result title through the
 * chrome client. A paid order finishes the page with the new money, and an unpaid one shows the
 * recharge-failed dialog.
 */
package com.fensaria.muzibox.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.fensaria.muzibox.R;
import com.fensaria.muzibox.TestSupport;
import com.fensaria.muzibox.utils.PlatformUtils;
import com.fensaria.muzibox.utils.PreferenceStore;
import com.fensaria.muzibox.view.AliPay;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.GameServer;

/**
 * The AliPay page with the extras the top-up page gives it. Robolectric's WebView runs no script,
 * so the test does what the page's script and the WebView would: hand the page to HTMLOUT and
 * report the result title.
 */
@RunWith(RobolectricTestRunner.class)
public class AliPayTest {

	/** Presses OK; the dialog runs its listener from the main looper. */
	private static void ok(AlertDialog dialog) {
		// The click alone does not run the listener; idling the main looper afterwards does, so
		// the caller's next assertion sees its effects.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
	/**
	 * Both tests pass this title to onReceivedTitle to make the page check the order's result.
	 */
	private static final String RESULT_TITLE = "等待小額付費的結果";

	/**
	 * Set by openShop; each test calls openShop before using them.
	 */
	private AliPay page;
	private WebView webView;

	/** Opens the page and lets it read the shop page; returns the order number. */
	private String openShop() throws Exception {
		TestSupport.signIn();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AliPay.class)
				.putExtra("title", "AliPay").putExtra("encodeid", PlatformUtils.getInstance().GetEncodeID())
				.putExtra("serialNo", "101001").putExtra("itemName", "100").putExtra("price", "100");
		page = Robolectric.buildActivity(AliPay.class, intent).setup().get();
		webView = (WebView) page.findViewById(R.id.website_webview);
		String url = shadowOf(webView).getLastLoadedUrl();
		// The page must have loaded the test server's shop page with the order number as its first
		// query parameter, and the amount must equal the price extra, "100".
		assertTrue(url, url.startsWith(TestSupport.server().base() + "/PHP5.3/shop1.php?ordernumber="));
		assertEquals("100", Uri.parse(url).getQueryParameter("amount"));
		String html;
		try (InputStream in = new URL(url).openStream()) {
			html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		// Robolectric's WebView loads nothing, so the client's page-finished callback is called by
		// hand before the HTML is handed over.
		shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
		Object htmlOut = shadowOf(webView).getJavascriptInterface("HTMLOUT");
		// The interface object is only known as Object, so showHTML is found and called through
		// reflection; setAccessible lets the call through even if its class is not public.
		Method showHtml = htmlOut.getClass().getMethod("showHTML", String.class);
		showHtml.setAccessible(true);
		showHtml.invoke(htmlOut, "<head>" + html + "</head>");
		TestSupport.waitFor(() -> true); // the result reaches the page
		// This is the order number that paidOrderReturnsTheNewMoney marks paid on the server.
		return Uri.parse(url).getQueryParameter("ordernumber");
	}

	@Test
	public void paidOrderReturnsTheNewMoney() throws Exception {
		GameServer server = TestSupport.server();
		String orderNumber = openShop();
		int before = new PreferenceStore(page).getAsInt("PREF_UserMoney");
		server.markPaid(orderNumber);
		shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, RESULT_TITLE);
		// The test waits until the page finishes before it reads the result the page set.
		assertTrue(TestSupport.waitFor(() -> page.isFinishing()));
		assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
		// The credit is the 100 ordered, so with 500 stored before, the result intent must carry
		// 600.
		assertEquals(before + 100, shadowOf(page).getResultIntent().getIntExtra("money", 0));
	}

	@Test
	public void unpaidOrderShowsRechargeFailed() throws Exception {
		openShop();
		// Saved so the wait below can tell a newly shown dialog from one left over.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, RESULT_TITLE);
		assertTrue(TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before));
		AlertDialog failed = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(page.getString(R.string.recharge_failed), shadowOf(failed).getMessage().toString());
		ok(failed);
		assertTrue(page.isFinishing());
	}
}
