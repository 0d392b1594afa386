/*
 * Drives the registration binding step and the Facebook login widget in Robolectric, against the
 * server that TestSupport.pointAtServer sets up. setUp closes any leftover Facebook session,
 * starts MuziApp and waits until the stored server URL starts with that server's base. registered
 * opens and fills the account form through CreateAccountTest and waits for the binding page. bind
 * presses one network's button, confirms the tip and waits past the progress dialog for the
 * result. serverProfile then reads the account back through PlatformUtils.Post and CodecRegistry,
 * while the two widget tests build a LoginButton on a bare Activity.
 */
package com.fensaria.muzibox.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.Button;

import com.facebook.Session;
import com.fensaria.muzibox.MuziApp;
import com.fensaria.muzibox.MuziMain;
import com.fensaria.muzibox.api.CodecRegistry;
import com.fensaria.muzibox.model.UserInfo;
import com.fensaria.muzibox.R;
import com.fensaria.muzibox.TestSupport;
import com.fensaria.muzibox.utils.PlatformUtils;
import com.fensaria.muzibox.utils.PreferenceStore;
import com.fensaria.muzibox.view.LoginButton;
import com.fensaria.muzibox.view.createaccount.CreateAccountView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Binding Facebook, QQ and Weibo while registering, and the Facebook login widget. */
@RunWith(RobolectricTestRunner.class)
public class SocialBindTest {
	/**
	 * The launcher activity, built fresh in setUp for each test; registered opens its account form
	 * from it.
	 */
	private MuziApp app;

	@Before
	public void setUp() throws Exception {
		String base = TestSupport.pointAtServer(RuntimeEnvironment.getApplication()).base();
		// the SDK's active session outlives an activity, as it does in a process
		if (Session.getActiveSession() != null) {
			Session.getActiveSession().closeAndClearTokenInformation();
		}
		app = Robolectric.buildActivity(MuziApp.class).setup().get();
		PreferenceStore prefs = new PreferenceStore(app);
		// Until URL_REMOTE_SERVER starts with base, requests would go elsewhere, so setUp blocks
		// on that and fails if the wait gives up.
		assertTrue(TestSupport.waitFor(() -> prefs.getAsString("URL_REMOTE_SERVER").startsWith(base)));
	}

	/** A new account, registered through the form, on its binding step. */
	private CreateAccountView registered(String account) throws Exception {
		CreateAccountView form = CreateAccountTest.openForm(app);
		CreateAccountTest.fill(form, account, "5678", "5678", "Binder", "bind@example.com");
		// The page-two next button exists only once the form has reached its binding step, so its
		// presence marks the registration as accepted.
		assertTrue(TestSupport.waitFor(() -> form.findViewById(R.id.CA_page2_btn_next) != null));
		return form;
	}

	/** Presses a network's button, confirms the tip, and returns the title of the result dialog. */
	private static String bind(Activity form, int button) throws Exception {
		form.findViewById(button).performClick();
		AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
		// The tip's title is checked before confirming, so a press that opens some other dialog
		// fails here rather than later.
		assertEquals(form.getString(R.string.others_socialAccount_bind_title), String.valueOf(shadowOf(tip).getTitle()));
		tip.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Only a dialog that is neither the tip nor a ProgressDialog counts, so the title read
		// next belongs to the result and not to the busy indicator.
		assertTrue(TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != tip
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog)));
		return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}

	/** The signed-in account as the server has it, asked through the app's request layer. */
	private static UserInfo serverProfile() throws Exception {
		// A one-slot array lets the listener lambda store the reply, since a lambda may capture
		// only effectively final locals.
		String[] reply = new String[1];
		// The body is the JSON text of an empty string; the listener keeps only the json argument.
		PlatformUtils.getInstance().Post("fetchMgUserInfo", "\"\"", 14, (status, cmd, json) -> reply[0] = json);
		assertTrue(TestSupport.waitFor(() -> reply[0] != null));
		// decode returns a list, and the profile is its first element.
		return (UserInfo) CodecRegistry.decode("fetchMgUserInfo", reply[0]).get(0);
	}

	@Test
	public void eachNetworkBindsDuringRegistration() throws Exception {
		int[] buttons = {R.id.CA_page2_btn_fb, R.id.CA_page2_btn_qq, R.id.CA_page2_btn_weibo};
		// Entry i of buttons and uuids pairs a network's button with the preference key its bind
		// fills, and i also picks the matching getter further down.
		String[] uuids = {"FB_UUID", "QQ_UUID", "Sina_UUID"};
		for (int i = 0; i < 3; i++) {
			// A fresh account on each pass makes every bind the first one for its player.
			CreateAccountView form = registered(CreateAccountTest.newAccount());
			// The result dialog reuses the bind title, so success shows only in the message
			// checked next.
			assertEquals(form.getString(R.string.others_socialAccount_bind_title), bind(form, buttons[i]));
			AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals(form.getString(R.string.others_social_bind_succeed), String.valueOf(shadowOf(done).getMessage()));
			String uuid = new PreferenceStore(form).getAsString(uuids[i]);
			assertTrue(uuid.length() > 0);
			// confirming a first bind moves on to the done step
			done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			// idle runs the main looper's queued work, so the done page exists before its button
			// is looked up.
			shadowOf(Looper.getMainLooper()).idle();
			form.findViewById(R.id.ca_done_btn_done).performClick();
			assertEquals(MuziMain.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
			// the server keeps the binding and the selector
			UserInfo saved = serverProfile();
			// For i = 1 (QQ) the stored QQ_UUID must equal getQqUuid, and the selector must be 2;
			// the selector is the button's position plus one.
			assertEquals(uuid, new String[] {saved.getFbUuid(), saved.getQqUuid(), saved.getSinaUuid()}[i]);
			assertEquals(i + 1, saved.getSocialSelector());
		}
	}

	@Test
	public void socialAccountBoundToAnotherPlayerIsRefused() throws Exception {
		CreateAccountView first = registered(CreateAccountTest.newAccount());
		bind(first, R.id.CA_page2_btn_fb);
		// The first account's Facebook id, kept to compare after the second account's bind is
		// refused.
		String uuid = new PreferenceStore(first).getAsString("FB_UUID");

		CreateAccountView second = registered(CreateAccountTest.newAccount());
		// The same Facebook identity is offered for a second player, so the result title is the
		// refusal tip and not the bind title.
		assertEquals(second.getString(R.string.ca_social_connect_tip4), bind(second, R.id.CA_page2_btn_fb));
		PreferenceStore prefs = new PreferenceStore(second);
		// After refusal the token is empty, FB_UUID still holds the first account's value, and the
		// button keeps its bind label.
		assertEquals("", prefs.getAsString("FB_Token"));
		assertEquals(uuid, prefs.getAsString("FB_UUID"));
		Button fb = (Button) second.findViewById(R.id.CA_page2_btn_fb);
		assertEquals(second.getString(R.string.others_social_bind_btn), fb.getText().toString());
	}

	@Test
	public void loginWidgetWithAStyleKeepsItsOwnLoginText() throws Exception {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		// The attribute set carries both a style and an explicit login_text, and the assertion
		// requires the explicit text to be the one shown.
		LoginButton button = new LoginButton(host, Robolectric.buildAttributeSet().setStyleAttribute("@style/Theme_Styled")
				.addAttribute(com.facebook.android.R.attr.login_text, "Facebook").build());
		// Called by hand because the button is constructed in code, not inflated from a layout.
		button.onFinishInflate();
		assertEquals("Facebook", button.getText().toString());
	}

	@Test
	public void loginWidgetLogsInAndOut() throws Exception {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		LoginButton button = new LoginButton(host, Robolectric.buildAttributeSet().build());
		button.onFinishInflate();
		host.setContentView(button);
		assertEquals(host.getString(R.string.com_facebook_loginview_log_in_button), button.getText().toString());

		button.performClick();
		String logOut = host.getString(R.string.com_facebook_loginview_log_out_button);
		// Logging in completes asynchronously; the label turning into the log-out text marks the
		// open session.
		assertTrue(TestSupport.waitFor(() -> logOut.equals(button.getText().toString())));

		button.performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		// Removing %s from the logged-in-as format leaves the fixed text that the confirmation
		// must start with, whatever name fills it.
		String loggedInAs = host.getString(R.string.com_facebook_loginview_logged_in_as).replace("%s", "");
		assertTrue(String.valueOf(shadowOf(confirm).getMessage()).startsWith(loggedInAs));
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// idle lets the log-out queued on the main looper run before the label is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(host.getString(R.string.com_facebook_loginview_log_in_button), button.getText().toString());
	}
}
