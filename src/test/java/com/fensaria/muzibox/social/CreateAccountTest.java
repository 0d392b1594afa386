/*
 * Covers sign-up from the login screen MuziApp. setUp points the app at the test server and waits
 * until the stored server URL uses it. openForm presses create and opens the form it starts, and
 * fill types the five fields and submits. One test follows a registration through the binding and
 * done pages to MuziMain and a sign-in. The others check the form's refusals, a taken account, an
 * unreachable server and the policy link.
 */
package com.fensaria.muzibox.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.fensaria.muzibox.MuziApp;
import com.fensaria.muzibox.MuziMain;
import com.fensaria.muzibox.R;
import com.fensaria.muzibox.TestSupport;
import com.fensaria.muzibox.utils.PreferenceStore;
import com.fensaria.muzibox.view.WebSite;
import com.fensaria.muzibox.view.createaccount.CreateAccountView;

import java.util.Random;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Account creation from the login screen: the form, its checks, the registration and its steps. */
@RunWith(RobolectricTestRunner.class)
public class CreateAccountTest {
	/**
	 * The login screen built in setUp; openForm and onActivityResult are called on it.
	 */
	private MuziApp app;

	@Before
	public void setUp() throws Exception {
		String base = TestSupport.pointAtServer(RuntimeEnvironment.getApplication()).base();
		app = Robolectric.buildActivity(MuziApp.class).setup().get();
		PreferenceStore prefs = new PreferenceStore(app);
		// The test waits until the stored server URL starts with the test server's base before any
		// form is opened.
		assertTrue(TestSupport.waitFor(() -> prefs.getAsString("URL_REMOTE_SERVER").startsWith(base)));
	}

	/** Presses the create button of the login screen and opens the activity it starts. */
	static CreateAccountView openForm(MuziApp app) {
		TextView account = (TextView) app.findViewById(R.id.editAccount);
		// The account field gets focus before the create handler runs and is also passed as the
		// clicked view.
		shadowOf(app).setCurrentFocus(account);
		app.btn_create_onClick(account);
		// The create handler starts the form for a result, and that intent is opened here.
		Intent intent = shadowOf(app).getNextStartedActivityForResult().intent;
		assertEquals(CreateAccountView.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(CreateAccountView.class, intent).setup().get();
	}

	static String newAccount() {
		// nextInt(60000000) gives 0 to 59999999, so accounts run from 30000000 to 89999999, always
		// eight digits.
		return Integer.toString(30000000 + new Random().nextInt(60000000));
	}

	static void fill(Activity form, String account, String password, String again, String name, String mail) {
		// Both arrays follow the same order: account, password, repeat, name, mail.
		int[] ids = {R.id.CA_page1_edit1, R.id.CA_page1_edit2, R.id.CA_page1_edit3, R.id.CA_page1_edit4, R.id.CA_page1_edit5};
		String[] values = {account, password, again, name, mail};
		for (int i = 0; i < ids.length; i++) {
			((TextView) form.findViewById(ids[i])).setText(values[i]);
		}
		form.findViewById(R.id.CA_page1_btn_submit).performClick();
	}

	private static String dialogMessage() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Returns null when no alert has been shown yet.
		return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
	}

	private static Intent started(Activity screen, Class<?> activity) throws InterruptedException {
		// A one-element array lets the lambda store the match.
		Intent[] seen = new Intent[1];
		TestSupport.waitFor(() -> {
			// Started intents are taken one at a time and those for other screens are dropped. If
			// none matches before waitFor returns, null is returned.
			Intent next = shadowOf(screen).getNextStartedActivity();
			if (next != null && next.getComponent().getClassName().equals(activity.getName())) {
				seen[0] = next;
			}
			return seen[0] != null;
		});
		return seen[0];
	}

	@Test
	public void registrationLeadsThroughBindingAndDoneToTheMainScreen() throws Exception {
		CreateAccountView form = openForm(app);
		String account = newAccount();
		fill(form, account, "5678", "5678", "Newcomer", "new@example.com");
		// Page 2 appears once the server accepts. By then the form has set result 222222, stored a
		// token and saved the email.
		assertTrue(TestSupport.waitFor(() -> form.findViewById(R.id.CA_page2_btn_next) != null));
		assertEquals(222222, shadowOf(form).getResultCode());
		PreferenceStore prefs = new PreferenceStore(form);
		assertTrue(prefs.getAsString("PREF_Token").length() > 0);
		assertEquals("new@example.com", prefs.getAsString("PREF_UserEmail"));

		form.findViewById(R.id.CA_page2_btn_next).performClick();
		// Next leads to the done page, and done starts MuziMain and finishes the form.
		form.findViewById(R.id.ca_done_btn_done).performClick();
		assertNotNull(started(form, MuziMain.class));
		assertTrue(form.isFinishing());
		// the login screen closes on the result, and the new account signs in
		app.onActivityResult(11111111, shadowOf(form).getResultCode(), null);
		assertTrue(app.isFinishing());
		MuziMain main = TestSupport.signIn(account, "5678");
		// Signing in with the new account gives back the name typed at registration.
		assertEquals("Newcomer", new PreferenceStore(main).getAsString("PREF_UserName"));
	}

	@Test
	public void formRefusesEmptyAndMalformedFieldsWithoutSending() throws Exception {
		CreateAccountView form = openForm(app);
		String account = newAccount();
		// Each row is account, password, repeat, name, mail and the expected string name. The rows
		// cover an empty name, an account with letters, a five-digit account, a letters-only
		// password, a differing repeat and a mail without @.
		String[][] cases = {
				{account, "5678", "5678", "", "a@example.com", "ca_columnempty"},
				{"12ab5678", "5678", "5678", "Name", "a@example.com", "ca_account_invalid"},
				{"12345", "5678", "5678", "Name", "a@example.com", "ca_account_invalid"},
				{account, "pass", "pass", "Name", "a@example.com", "ca_password_invalid"},
				{account, "5678", "5679", "Name", "a@example.com", "ca_password_mismatch"},
				{account, "5678", "5678", "Name", "not-a-mail", "ca_email_invalid"}};
		for (String[] c : cases) {
			fill(form, c[0], c[1], c[2], c[3], c[4]);
			int message = form.getResources().getIdentifier(c[5], "string", form.getPackageName());
			assertEquals(c[5], form.getString(message), dialogMessage());
		}
		// No case reached page 2 or stored a token.
		assertNull(form.findViewById(R.id.CA_page2_btn_next));
		assertEquals("", new PreferenceStore(form).getAsString("PREF_Token"));
	}

	@Test
	public void refusedOrUnsentRegistrationIsReportedAndTheFormStays() throws Exception {
		CreateAccountView form = openForm(app);
		// The server already has 910001, so the taken-account dialog appears and page 1 stays.
		fill(form, "910001", "5678", "5678", "Again", "again@example.com");
		assertTrue(TestSupport.waitFor(() -> form.getString(R.string.ca_account_taken).equals(dialogMessage())));
		assertNotNull(form.findViewById(R.id.CA_page1_btn_submit));

		// no server to reach: the wait ends with the error toast
		new PreferenceStore(form).putString("URL_REMOTE_SERVER", "http://127.0.0.1:1/mb/");
		// The failed request is reported with the com_errorcode toast, the progress dialog closes
		// and page 1 stays.
		fill(form, newAccount(), "5678", "5678", "Offline", "off@example.com");
		assertTrue(TestSupport.waitFor(() -> form.getString(R.string.com_errorcode).equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertNotNull(form.findViewById(R.id.CA_page1_btn_submit));
	}

	@Test
	public void policyLinkOpensThePolicyPages() throws Exception {
		CreateAccountView form = openForm(app);
		form.findViewById(R.id.CA_page1_policy).performClick();
		Intent web = shadowOf(form).getNextStartedActivity();
		assertEquals(WebSite.class.getName(), web.getComponent().getClassName());
		// The policy link opens WebSite with two URLs and the licence title as a resource id.
		assertEquals(2, web.getStringArrayListExtra("URL").size());
		assertEquals(R.string.ca_licence, web.getIntExtra("title", 0));
	}
}
