/*
 * Exercises group "Low End" from the leader's side and from an outsider's side: applicants are
 * rejected, accepted and removed on the member admin page, a song the group cannot afford is
 * refused, an outsider joins and quits, and the leader dismisses the group. Applications come from
 * postAs, which signs in as another seed user just for that one request. The tests run in name
 * order on shared server data, and dismissing sorts last because it removes the group the other
 * tests open.
 */
package com.fensaria.muzibox.band;

import static com.fensaria.muzibox.band.BandFlows.bandTab;
import static com.fensaria.muzibox.band.BandFlows.dialogAfter;
import static com.fensaria.muzibox.band.BandFlows.find;
import static com.fensaria.muzibox.band.BandFlows.menu;
import static com.fensaria.muzibox.band.BandFlows.ok;
import static com.fensaria.muzibox.band.BandFlows.openGroup;
import static com.fensaria.muzibox.band.BandFlows.postAs;
import static com.fensaria.muzibox.band.BandFlows.select;
import static com.fensaria.muzibox.band.BandFlows.started;
import static com.fensaria.muzibox.band.BandFlows.text;
import static com.fensaria.muzibox.band.BandFlows.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;

import com.fensaria.muzibox.R;
import com.fensaria.muzibox.TestSupport;
import com.fensaria.muzibox.utils.PreferenceStore;
import com.fensaria.muzibox.view.band.BandPage4;
import com.fensaria.muzibox.view.band.BandPage5;
import com.fensaria.muzibox.view.band.BandPage6;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Group 502 (managed by 910004, 20 points): joining, member admin, the points check, dismissing (last). */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BandOtherGroupTest {

	/**
	 * The admin page shows one list under its content layout, holding applicants or members
	 * according to the chosen radio button.
	 */
	private static ListView admitted(BandPage4 admin) {
		return (ListView) find(admin.findViewById(R.id.relativelayout_content), v -> v instanceof ListView);
	}

	/**
	 * Reads the name of each row through the adapter, so the whole list is read even when rows are
	 * out of sight.
	 */
	private static List<String> names(ListView list) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			names.add(text(list.getAdapter().getView(i, null, list), R.id.textView_name));
		}
		return names;
	}

	private static void tick(ListView list, String... who) {
		for (String name : who) {
			// Each name passed must be in the list; a missing one gives row -1.
			int row = names(list).indexOf(name);
			list.getAdapter().getView(row, null, list).findViewById(R.id.checkBox1).performClick();
		}
	}

	/** Presses an action button and confirms its dialog. */
	private static void confirm(BandPage4 admin, int button) {
		// The latest dialog is taken to be the confirmation for this button.
		admin.findViewById(button).performClick();
		ok(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void applicantsAreRejectedOrAcceptedAndMembersRemoved() throws Exception {
		BandPage6 page = openGroup(bandTab("910004", "4444"), "Low End");
		String join = "{\"idGroup\":502}";
		// Two users apply before the admin page opens, so it lists both of them as applicants.
		postAs("910005", "5555", "joinMbGroup", join);
		postAs("910006", "6666", "joinMbGroup", join);
		select(page, R.id.band_page6_manage_member);
		BandPage4 admin = started(page, BandPage4.class, 49);
		assertTrue(TestSupport.waitFor(() -> admitted(admin) != null));
		ListView list = admitted(admin);
		assertEquals(Arrays.asList("Vipper", "Editor"), names(list));
		// Agree stays disabled until at least one row is ticked.
		assertFalse(admin.findViewById(R.id.button_agree).isEnabled());
		tick(list, "Vipper");
		assertTrue(admin.findViewById(R.id.button_agree).isEnabled());
		// Rejecting the ticked applicant removes only that row.
		confirm(admin, R.id.button_cancle);
		assertTrue(TestSupport.waitFor(() -> names(list).equals(Arrays.asList("Editor"))));
		// The rejected user applies again, and the refresh item reloads the list with that user
		// back at the top.
		postAs("910005", "5555", "joinMbGroup", join);
		select(admin, R.id.band_page4_refresh);
		assertTrue(TestSupport.waitFor(() -> names(list).equals(Arrays.asList("Vipper", "Editor"))));
		tick(list, "Vipper", "Editor");
		// Accepting both applicants empties the list; the delete radio button then lists the two
		// new members, who are removed the same way.
		confirm(admin, R.id.button_agree);
		assertTrue(TestSupport.waitFor(() -> names(list).isEmpty()));
		admin.findViewById(R.id.radioButton_delete).performClick();
		assertEquals(Arrays.asList("Vipper", "Editor"), names(list));
		tick(list, "Vipper", "Editor");
		confirm(admin, R.id.Button_delete);
		assertTrue(TestSupport.waitFor(() -> names(list).isEmpty()));
		// The admin page reports result 301 after its changes.
		assertEquals(301, shadowOf(admin).getResultCode());
	}

	@Test
	public void groupSongNeedsEnoughGroupPoints() throws Exception {
		BandPage6 page = openGroup(bandTab("910004", "4444"), "Low End");
		PreferenceStore prefs = new PreferenceStore(page);
		assertTrue(TestSupport.waitFor(() -> prefs.getAsString("PREF_SongList").length() > 0));
		page.findViewById(R.id.band_setsong_layout).performClick();
		BandPage5 songs = started(page, BandPage5.class, 49);
		ListView list = (ListView) find(songs.findViewById(R.id.band_point_content), v -> v instanceof ListView);
		// level 1: the level-2 song is not offered
		assertEquals(2, list.getAdapter().getCount());
		// Confirming the first song gets a refusal titled with result code 4, and the song page
		// sets result 301 and finishes once the refusal is confirmed.
		list.getAdapter().getView(0, null, list).findViewById(R.id.button_seting).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		ok(ask);
		AlertDialog refused = dialogAfter(ask);
		assertEquals(songs.getString(R.string.com_resultcode_4), title(refused));
		assertEquals(301, shadowOf(songs).getResultCode());
		ok(refused);
		assertTrue(songs.isFinishing());
	}

	@Test
	public void joinAndQuitFromTheGroupPage() throws Exception {
		// The applicant test, which sorts earlier, removed 910006 from the group, so the join item
		// shows for this user.
		BandPage6 page = openGroup(bandTab("910006", "6666"), "Low End");
		PreferenceStore prefs = new PreferenceStore(page);
		// The menu is rebuilt on every check, so the wait passes once the page knows that the user
		// is outside this group.
		assertTrue(TestSupport.waitFor(() -> menu(page).findItem(R.id.band_page6_joinband).isVisible()));
		assertFalse(menu(page).findItem(R.id.band_page6_leaveband).isVisible());
		select(page, R.id.band_page6_joinband);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Low End", title(ask));
		ok(ask);
		AlertDialog joined = dialogAfter(ask);
		assertEquals(page.getString(R.string.band_nomember_text01), title(joined));
		// Joining stores group id 502 in preferences, and leaving resets it to 0.
		assertEquals(502, prefs.getAsInt("PREF_IdGroup"));
		assertTrue(TestSupport.waitFor(() -> menu(page).findItem(R.id.band_page6_leaveband).isVisible()));
		select(page, R.id.band_page6_leaveband);
		ask = ShadowAlertDialog.getLatestAlertDialog();
		ok(ask);
		assertEquals(page.getString(R.string.band_dialog_title_msg_01), title(dialogAfter(ask)));
		assertEquals(0, prefs.getAsInt("PREF_IdGroup"));
	}

	@Test
	public void leaderDismissesTheBandOnlyWithThePassword() throws Exception {
		BandPage6 page = openGroup(bandTab("910004", "4444"), "Low End");
		PreferenceStore prefs = new PreferenceStore(page);
		// A wrong password comes first, then the leader's own; only the second dismisses the
		// group, clears the stored group id and finishes the page.
		String[] passwords = {"9999", "4444"};
		int[] titles = {R.string.dialog_title_00, R.string.band_dialog_title_msg_00};
		for (int i = 0; i < 2; i++) {
			select(page, R.id.band_page6_disband);
			AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
			((EditText) shadowOf(ask).getView()).setText(passwords[i]);
			ok(ask);
			AlertDialog answer = dialogAfter(ask);
			assertEquals(page.getString(titles[i]), title(answer));
			ok(answer);
		}
		assertEquals(0, prefs.getAsInt("PREF_IdGroup"));
		assertTrue(page.isFinishing());
	}
}
