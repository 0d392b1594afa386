/*
 * Drives MuziApp's login screen against a GameServer that setUp points the app at before each run.
 * setUp waits until the screen has stored that server's address, so the requests made later go
 * there. login() fills both fields and clicks the view labelled with the login text. Outcomes are
 * read from the latest AlertDialog's title, from the started-activity queue through started(), and
 * from the mails the server records.
 */
package com.fensaria.muzibox.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fensaria.muzibox.MuziApp;
import com.fensaria.muzibox.MuziMain;
import com.fensaria.muzibox.R;
import com.fensaria.muzibox.TestSupport;
import com.fensaria.muzibox.utils.PreferenceStore;
import com.fensaria.muzibox.view.createaccount.CreateAccountView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.GameServer;

/** The login screen: sign-in, its refusals, auto-login and the password resend. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	/**
	 * Kept so the resend run can compare the server's sent-mail count before and after each click.
	 */
	private GameServer server;
	private MuziApp app;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.pointAtServer(RuntimeEnvironment.getApplication());
		app = start();
	}

	private MuziApp start() throws Exception {
		MuziApp screen = Robolectric.buildActivity(MuziApp.class).setup().get();
		PreferenceStore prefs = new PreferenceStore(screen);
		// The screen stores URL_REMOTE_SERVER asynchronously. Waiting for the server's base prefix
		// keeps later clicks from reaching another address.
		assertTrue(TestSupport.waitFor(() -> prefs.getAsString("URL_REMOTE_SERVER").startsWith(server.base())));
		return screen;
	}

	/**
	 * Depth-first search for the first TextView whose text equals text exactly; returns null when
	 * no view in the tree matches.
	 */
	private static View withText(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = withText(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private void login(String account, String password) {
		TextView field = (TextView) app.findViewById(R.id.editAccount);
		field.setText(account);
		((TextView) app.findViewById(R.id.editPassword)).setText(password);
		shadowOf(app).setCurrentFocus(field);
		// The login button is found by its visible label rather than by id.
		withText(app.getWindow().getDecorView(), app.getString(R.string.login_login)).performClick();
	}

	private String dialogTitle() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Returns null when no dialog has been shown yet, so waitFor conditions built on it simply
		// stay false.
		return dialog == null ? null : String.valueOf(shadowOf(dialog).getTitle());
	}

	private boolean started(MuziApp screen, Class<?> activity) throws InterruptedException {
		// The one-element array keeps a match across polls. Each poll removes one started intent,
		// so earlier starts of other screens are skipped instead of failing the check.
		Intent[] seen = new Intent[1];
		return TestSupport.waitFor(() -> {
			Intent next = shadowOf(screen).getNextStartedActivity();
			if (next != null && next.getComponent().getClassName().equals(activity.getName())) {
				seen[0] = next;
			}
			return seen[0] != null;
		});
	}

	@Test
	public void registeredAccountReachesTheMainScreen() throws Exception {
		MuziMain main = TestSupport.signIn();
		assertTrue(new PreferenceStore(main).getAsString("PREF_Token").startsWith("1001-"));
		assertEquals(main.getString(R.string.playerdata), main.getTitle().toString());
	}

	@Test
	public void shortAccountOrPasswordIsRefusedWithItsMessage() {
		// Both refusals happen before any request: the dialog's title is already set when login
		// returns, so no waiting is needed.
		login("91000", "1234");
		assertEquals(app.getString(R.string.login_account_not_enough_title), dialogTitle());
		login("910001", "123");
		assertEquals(app.getString(R.string.login_password_not_enough_title), dialogTitle());
	}

	@Test
	public void wrongPasswordShowsTheLoginError() throws Exception {
		login("910001", "9999");
		assertTrue(TestSupport.waitFor(() -> app.getString(R.string.login_error_title).equals(dialogTitle())));
		// After a wrong password the screen stays open for another try.
		assertFalse(app.isFinishing());
	}

	@Test
	public void accountWithoutEmailGoesOnToAccountCreation() throws Exception {
		login("910007", "7777");
		assertTrue(started(app, CreateAccountView.class));
	}

	@Test
	public void autoLoginSkipsTheLoginScreenNextTime() throws Exception {
		((CheckBox) app.findViewById(R.id.checkBox_AutoLogin)).setChecked(true);
		login("910001", "1234");
		assertTrue(started(app, MuziMain.class));
		// With auto-login stored, a newly created login screen finishes at once and starts
		// MuziMain by itself.
		MuziApp next = Robolectric.buildActivity(MuziApp.class).setup().get();
		assertTrue(next.isFinishing());
		assertTrue(started(next, MuziMain.class));
	}

	@Test
	public void resendSendsThePasswordForAFullAccountOnly() throws Exception {
		// Mails are counted relative to this value, since earlier runs may have left mails on the
		// server.
		int sent = server.sentMails().size();
		((TextView) app.findViewById(R.id.editAccount)).setText("91000");
		app.findViewById(R.id.muziapp_resend_pwd_layout).performClick();
		// A five-character account is refused before any request, so no mail is sent.
		assertEquals(app.getString(R.string.login_account_not_enough_title), dialogTitle());

		((TextView) app.findViewById(R.id.editAccount)).setText("910001");
		app.findViewById(R.id.muziapp_resend_pwd_layout).performClick();
		assertTrue(TestSupport.waitFor(() -> app.getString(R.string.login_failed_resend_pwd).equals(dialogTitle())));
		assertEquals(sent + 1, server.sentMails().size());

		((TextView) app.findViewById(R.id.editAccount)).setText("910007"); // no e-mail: refused
		app.findViewById(R.id.muziapp_resend_pwd_layout).performClick();
		assertTrue(TestSupport.waitFor(() -> app.getString(R.string.com_errorcode).equals(dialogTitle())));
		// The account without an e-mail gets an error dialog, and the mail count stays at one more
		// than before.
		assertEquals(sent + 1, server.sentMails().size());
	}
}
