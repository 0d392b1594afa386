/*
 * Drives the group page for "Night Owls" through the real sign-in and band tab, as the leader or
 * as a plain member, and checks what it shows and which child pages it starts. Each test opens the
 * page with BandFlows, then taps a view or selects a menu item. It builds the started child from
 * its intent, works the child's dialogs, and hands the child's result back with returnTo so the
 * group page reloads. The tests share the server's data, so their fixed name order matters: the 21
 * notes from the board test stay on the board, and the handover test gives the group back at its
 * end.
 */
package com.fensaria.muzibox.band;

import static com.fensaria.muzibox.band.BandFlows.bandTab;
import static com.fensaria.muzibox.band.BandFlows.dialogAfter;
import static com.fensaria.muzibox.band.BandFlows.find;
import static com.fensaria.muzibox.band.BandFlows.menu;
import static com.fensaria.muzibox.band.BandFlows.ok;
import static com.fensaria.muzibox.band.BandFlows.openGroup;
import static com.fensaria.muzibox.band.BandFlows.post;
import static com.fensaria.muzibox.band.BandFlows.select;
import static com.fensaria.muzibox.band.BandFlows.started;
import static com.fensaria.muzibox.band.BandFlows.text;
import static com.fensaria.muzibox.band.BandFlows.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.fensaria.muzibox.MuziMain;
import com.fensaria.muzibox.R;
import com.fensaria.muzibox.TestSupport;
import com.fensaria.muzibox.api.MarketItem;
import com.fensaria.muzibox.utils.DateFormatter;
import com.fensaria.muzibox.utils.IdEncoder;
import com.fensaria.muzibox.utils.PreferenceStore;
import com.fensaria.muzibox.view.band.BandPage1;
import com.fensaria.muzibox.view.band.BandPage3;
import com.fensaria.muzibox.view.band.BandPage5;
import com.fensaria.muzibox.view.band.BandPage6;
import com.fensaria.muzibox.view.band.BandPage7;
import com.fensaria.muzibox.view.band.BandPage8;
import com.fensaria.muzibox.view.band.DetailMemberAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** BandPage6 on group 501 (managed by 910002, 910003 a member) and the pages it opens. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BandGroupPageTest {

	/**
	 * Signs in with the given seed account and opens the group by its shown name; it returns only
	 * once the level text exists.
	 */
	private static BandPage6 nightOwls(String account, String password) throws Exception {
		return openGroup(bandTab(account, password), "Night Owls");
	}

	/**
	 * The member list's adapter is a HeaderViewListAdapter, so position 0 is the header and
	 * members start at position 1. The match unwraps the adapter to tell this list apart from the
	 * board's list.
	 */
	private static ListView members(Activity page) {
		return (ListView) find(page.getWindow().getDecorView(), v -> v instanceof ListView
				&& ((ListView) v).getAdapter() instanceof HeaderViewListAdapter
				&& ((HeaderViewListAdapter) ((ListView) v).getAdapter()).getWrappedAdapter() instanceof DetailMemberAdapter);
	}

	/**
	 * Returns the first ListView under the view with the given id, for pages that keep a single
	 * list inside a container.
	 */
	private static ListView list(Activity page, int within) {
		return (ListView) find(page.findViewById(within), v -> v instanceof ListView);
	}

	/** The row texts of a list, under one id. */
	private static List<String> column(ListView list, int id) {
		List<String> texts = new ArrayList<String>();
		// Builds each row fresh through the adapter with no convert view, so rows that are
		// scrolled out of sight are read as well.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			texts.add(text(list.getAdapter().getView(i, null, list), id));
		}
		return texts;
	}

	/**
	 * The board's messages arrive by request after the page is shown, so this waits until the list
	 * exists and has at least one row, and fails the test if it never fills.
	 */
	private static ListView board(BandPage6 page) throws Exception {
		assertTrue(TestSupport.waitFor(() -> page.findViewById(R.id.band_board_listview) != null
				&& ((ListView) page.findViewById(R.id.band_board_listview)).getAdapter().getCount() > 0));
		return (ListView) page.findViewById(R.id.band_board_listview);
	}

	/** Hands a finished child's result back to the page that started it. */
	private static void returnTo(Activity page, Activity child) {
		// Passes the child's own intent as the request intent, together with the result code and
		// intent the child set, so the page's result handling runs as if the child had finished.
		shadowOf(page).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	/** The market item page the group page started, for this item. */
	private static ShadowActivity.IntentForResult market(Activity page, String serial) {
		// The group page must have started the market page with request code 49 and the item in
		// the serializable extra "data"; only the end of the item's serial number is compared.
		ShadowActivity.IntentForResult next = shadowOf(page).getNextStartedActivityForResult();
		assertEquals(49, next.requestCode);
		assertTrue(((MarketItem) next.intent.getSerializableExtra("data")).getSerialNo().endsWith(serial));
		return next;
	}

	@Test
	public void boardPagesOlderMessagesAsTheListScrolls() throws Exception {
		MuziMain main = bandTab("910002", "2222");
		for (int i = 0; i < 21; i++) { // pushes the seed messages onto the second page
			post("createMbGroupMsgBoard", "{\"idGroup\":501,\"message\":\"note " + i + "\"}");
		}
		BandPage6 page = openGroup(main, "Night Owls");
		page.getSupportActionBar().setSelectedNavigationItem(1);
		ListView board = board(page);
		// The first page holds 20 rows, and 21 new notes plus the seed messages are more than
		// that, so the seed message is not loaded yet.
		assertEquals(20, board.getAdapter().getCount());
		// Selecting row 19, the last loaded row, makes the list fetch the next page of older
		// messages.
		board.setSelection(19);
		assertTrue(TestSupport.waitFor(() -> board.getAdapter().getCount() > 20));
		List<String> messages = column(board, R.id.band_board_cell_content);
		// Newest comes first: "note 20" was posted last and tops the list, and the seed message
		// ends it once the second page has been appended.
		assertEquals("note 20", messages.get(0));
		assertEquals("Practice on Friday!", messages.get(messages.size() - 1));
	}

	@Test
	public void descriptionIsEditedWithItsCounterForTheOwnGroup() throws Exception {
		BandPage6 page = nightOwls("910002", "2222");
		// Tapping the description starts the edit page with request code 49, prefilled with the
		// text the group page shows.
		page.findViewById(R.id.postlayout).performClick();
		BandPage8 edit = started(page, BandPage8.class, 49);
		EditText input = (EditText) edit.findViewById(R.id.band_board_msg_edittext);
		assertEquals(text(page, R.id.textView_postcontent), input.getText().toString());
		input.setText("Fridays at eight.");
		assertEquals("183", text(edit, R.id.band_board_msg_word1));
		edit.findViewById(R.id.band_board_msg_btn_send).performClick();
		// No dialog is passed as the earlier one, so the first showing dialog that is not a
		// progress dialog is taken as the answer.
		AlertDialog done = dialogAfter(null);
		assertEquals(edit.getString(R.string.band_board_bulletin_send_succeed), title(done));
		ok(done);
		// Confirming the success dialog sets result 303 on the edit page; handing that back makes
		// the group page show the new text.
		assertEquals(303, shadowOf(edit).getResultCode());
		returnTo(page, edit);
		assertTrue(TestSupport.waitFor(() -> "Fridays at eight.".equals(text(page, R.id.textView_postcontent))));
	}

	@Test
	public void groupPageShowsInfoMembersBoardAndTheLeaderMenu() throws Exception {
		BandPage6 page = nightOwls("910002", "2222");
		assertEquals("Night Owls", page.getSupportActionBar().getTitle());
		// The leader sees the seeded figures: level, match total and win rate, solo total, and
		// members over capacity as "2/10".
		assertEquals("3", text(page, R.id.textView_level));
		assertEquals("6", text(page, R.id.textView_vstotal));
		assertEquals("66.67%", text(page, R.id.textView_vsrate));
		assertEquals("9", text(page, R.id.TextView_solototal));
		assertEquals("2/10", text(page, R.id.TextView_groupnum));
		ListView members = members(page);
		// Positions 1 and 2 skip the header row; only the manager's row shows the post label.
		View manager = members.getAdapter().getView(1, null, members);
		View member = members.getAdapter().getView(2, null, members);
		assertEquals("Rocker", text(manager, R.id.textView_membername));
		assertEquals(View.VISIBLE, manager.findViewById(R.id.textView_post).getVisibility());
		assertEquals("Drummer", text(member, R.id.textView_membername));
		assertEquals(View.GONE, member.findViewById(R.id.textView_post).getVisibility());
		assertEquals(ActionBar.NAVIGATION_MODE_TABS, page.getSupportActionBar().getNavigationMode());
		// Waiting for the board also proves that the tab layout carries the message list.
		board(page);
		Menu menu = menu(page);
		// For the leader the menu offers disband and hides both join and leave.
		assertTrue(menu.findItem(R.id.band_page6_disband).isVisible());
		assertFalse(menu.findItem(R.id.band_page6_joinband).isVisible());
		assertFalse(menu.findItem(R.id.band_page6_leaveband).isVisible());
	}

	@Test
	public void groupSongIsSetForItsPointsAndRelieved() throws Exception {
		BandPage6 page = nightOwls("910002", "2222");
		PreferenceStore prefs = new PreferenceStore(page);
		// The song list preference is filled by a request after the page opens, and the song page
		// reads it, so the test waits until it is set.
		assertTrue(TestSupport.waitFor(() -> prefs.getAsString("PREF_SongList").length() > 0));
		// Points are read before setting the song so that the cost can be checked as a difference.
		int points = Integer.parseInt(text(page, R.id.TextView_points));
		page.findViewById(R.id.band_setsong_layout).performClick();
		BandPage5 songs = started(page, BandPage5.class, 49);
		ListView list = list(songs, R.id.band_point_content);
		int row = column(list, R.id.textView_songname).indexOf("Night Drive");
		// The song costs 80 points; with, say, 200 points on the group page, the song page would
		// show 120 after setting it.
		assertEquals("80", column(list, R.id.textView_point).get(row));
		list.getAdapter().getView(row, null, list).findViewById(R.id.button_seting).performClick();
		// The latest dialog is the confirmation for setting the song; confirming it sends the
		// request, and the song page then shows its group song block.
		ok(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(TestSupport.waitFor(() -> songs.findViewById(R.id.band_groupsong_content).isShown()));
		assertEquals("Night Drive", text(songs, R.id.textView_songname));
		assertEquals(String.valueOf(points - 80), text(songs, R.id.textView_point));
		assertEquals(304, shadowOf(songs).getResultCode());
		// Result 304 with GroupSongIndex 2 is what the group page reads, as the title check after
		// returnTo shows.
		assertEquals(2, shadowOf(songs).getResultIntent().getIntExtra("GroupSongIndex", 0));
		returnTo(page, songs);
		assertEquals("Night Drive", text(page, R.id.TextView_groupsong));
		// Relieving the song from the same page hides the block again, and returning that result
		// brings back the page's prompt text.
		songs.findViewById(R.id.button_relieve).performClick();
		ok(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(TestSupport.waitFor(() -> !songs.findViewById(R.id.band_groupsong_content).isShown()));
		returnTo(page, songs);
		assertEquals(page.getString(R.string.band_groupsong_set_mg), text(page, R.id.TextView_groupsong));
	}

	@Test
	public void managerIsHandedOverOnlyWithTheRightPassword() throws Exception {
		BandPage6 page = nightOwls("910002", "2222");
		// select rebuilds the options menu and picks the change item, which starts the transfer
		// page with request code 49.
		select(page, R.id.band_page6_change);
		BandPage1 transfer = started(page, BandPage1.class, 49);
		assertTrue(TestSupport.waitFor(() -> list(transfer, R.id.band_view_layout_memberlist) != null));
		ListView list = list(transfer, R.id.band_view_layout_memberlist);
		// The transfer list holds a single row, the other member, with their level shown as
		// "POP.8".
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Drummer", text(row, R.id.textView_name));
		assertEquals("POP.8", text(row, R.id.textView_pop));
		String[] passwords = {"9999", "2222"};
		int[] titles = {R.string.band_tr_dialog_mg_fail_title, R.string.band_tr_dialog_mg_ok};
		// A wrong password first gets the failure title, then the right one gets the success
		// title; each answer is found as the dialog newer than its ask dialog.
		for (int i = 0; i < 2; i++) {
			row.findViewById(R.id.button_seting).performClick();
			AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
			((EditText) shadowOf(ask).getView()).setText(passwords[i]);
			ok(ask);
			AlertDialog answer = dialogAfter(ask);
			assertEquals(transfer.getString(titles[i]), title(answer));
			ok(answer);
		}
		// After a successful handover the transfer page sets result 301 and finishes.
		assertEquals(301, shadowOf(transfer).getResultCode());
		assertTrue(transfer.isFinishing());
		// hands the group back for the other tests
		assertTrue(BandFlows.postAs("910003", "3333", "transferMbGroupManager", "{\"idGroup\":501,\"targetId\":1002,\"password\":\""
				+ IdEncoder.encodeId("3333") + "\"}").contains("\"result\":0"));
	}

	@Test
	public void membersSeeMemberInfoButNoLeaderFunctions() throws Exception {
		// Signs in as member 910003 instead of the manager.
		BandPage6 page = nightOwls("910003", "3333");
		Menu menu = menu(page);
		// For a member the disband item is missing, not merely hidden, so findItem returns null.
		assertNull(menu.findItem(R.id.band_page6_disband));
		assertTrue(menu.findItem(R.id.band_page6_leaveband).isVisible());
		assertFalse(menu.findItem(R.id.band_page6_joinband).isVisible());
		// Empties the queue of started activities so the check below sees only starts caused by
		// the two taps.
		while (shadowOf(page).getNextStartedActivityForResult() != null) { // earlier starts
		}
		page.findViewById(R.id.band_setsong_layout).performClick();
		page.findViewById(R.id.band_number_layout).performClick();
		// For a plain member neither the song row nor the member-number row starts a page.
		assertNull(shadowOf(page).getNextStartedActivityForResult());
		ListView members = members(page);
		// Position 1 is the first member after the header; the info page is started without a
		// result, so it is taken from getNextStartedActivity.
		members.performItemClick(members.getAdapter().getView(1, null, members), 1, 1);
		BandPage3 info = Robolectric.buildActivity(BandPage3.class, shadowOf(page).getNextStartedActivity()).setup().get();
		assertTrue(TestSupport.waitFor(() -> info.findViewById(R.id.LinearLayout_content).isShown()));
		assertEquals("Rocker", text(info, R.id.textView_name));
		assertEquals("POP.20", text(info, R.id.textView_level));
		assertEquals("1.20%", text(info, R.id.textView_contribution));
		// The last game time is compared with the app's own formatter applied to the seeded value,
		// not with a fixed string.
		assertEquals(DateFormatter.getInstance().formatDate(1388707200), text(info, R.id.textView_lastgametime));
		info.findViewById(R.id.button_close).performClick();
		assertTrue(info.isFinishing());
	}

	@Test
	public void postGoesToTheOwnGroupsBoard() throws Exception {
		BandPage6 page = nightOwls("910002", "2222");
		ListView board = board(page);
		// The create button starts the write page with request code 49.
		page.findViewById(R.id.band_board_btn_create).performClick();
		BandPage7 write = started(page, BandPage7.class, 49);
		((EditText) write.findViewById(R.id.band_board_msg_edittext)).setText("See you at eight");
		write.findViewById(R.id.band_board_msg_btn_send).performClick();
		// The write page finishes on its own after sending, so waiting on isFinishing covers the
		// request's round trip.
		assertTrue(TestSupport.waitFor(write::isFinishing));
		assertEquals(302, shadowOf(write).getResultCode());
		returnTo(page, write);
		// Handing back result 302 reloads the board, and the new post becomes its top row.
		assertTrue(TestSupport.waitFor(() -> "See you at eight".equals(column(board, R.id.band_board_cell_content).get(0))));
	}

	@Test
	public void renewAndMoreMembersOpenTheMarketAndItsResultReloads() throws Exception {
		BandPage6 page = nightOwls("910002", "2222");
		// The renew item and the end-time row both start the market page for item 202002, and the
		// member-number row starts it for 202006.
		select(page, R.id.band_page6_renew);
		ShadowActivity.IntentForResult renew = market(page, "202002");
		page.findViewById(R.id.band_endtime_layout).performClick();
		market(page, "202002");
		page.findViewById(R.id.band_number_layout).performClick();
		market(page, "202006");
		PreferenceStore prefs = new PreferenceStore(page);
		// The cached group info is cleared first, so the wait below passes only once the page has
		// fetched it again after the result.
		prefs.putString("PREF_GroupInfo", "");
		// Result code 200 for the renew request makes the page reload the group, which writes the
		// group info back into preferences.
		shadowOf(page).receiveResult(renew.intent, 200, null);
		assertTrue(TestSupport.waitFor(() -> prefs.getAsString("PREF_GroupInfo").contains("Night Owls")));
	}
}
