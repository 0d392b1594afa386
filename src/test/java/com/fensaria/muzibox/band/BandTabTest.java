/*
 * Drives MuziMain's band tab and checks what it shows, using the BandFlows helpers and the shared
 * PreferenceStore. Some tests sign in through bandTab, which fetches the groups from the server.
 * Others first store a reply built by reply() under "PREF_GroupList" and then open the tab, so it
 * works from that cache. Results are read from the cache, from "PREF_IdGroup", from the own-group
 * card in band_mg_layout and from the group list's rows. Refresh and create-band runs clear or
 * inspect the cache and poll with TestSupport.waitFor, because the fetch completes off the test
 * thread.
 */
package com.fensaria.muzibox.band;

import static com.fensaria.muzibox.band.BandFlows.bandTab;
import static com.fensaria.muzibox.band.BandFlows.groupList;
import static com.fensaria.muzibox.band.BandFlows.menu;
import static com.fensaria.muzibox.band.BandFlows.select;
import static com.fensaria.muzibox.band.BandFlows.rows;
import static com.fensaria.muzibox.band.BandFlows.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.widget.SearchView;
import com.fensaria.muzibox.MuziMain;
import com.fensaria.muzibox.R;
import com.fensaria.muzibox.TestSupport;
import com.fensaria.muzibox.api.GroupListJson;
import com.fensaria.muzibox.api.MarketItem;
import com.fensaria.muzibox.model.BandDetail;
import com.fensaria.muzibox.model.GroupItem;
import com.fensaria.muzibox.utils.PreferenceStore;
import com.fensaria.muzibox.view.market.MarketPage2;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** MuziMain's band tab: the group list, its refresh, the search filter and "create a band". */
@RunWith(RobolectricTestRunner.class)
public class BandTabTest {

	/** A fetchMbGroupList reply as the tab caches it; each group is {id, name, createTime}. */
	private static String reply(int idGroup, Object[]... groups) {
		// Collects the members of the groups object. A comma is written only once list already
		// holds an entry, so the first group has no leading separator; for example
		// {601,"A",100},{602,"B",200} gives "601":{...},"602":{...}.
		StringBuilder list = new StringBuilder();
		for (Object[] g : groups) {
			list.append(list.length() == 0 ? "" : ",").append(String.format(
					"\"%s\":{\"type\":0,\"groupName\":\"%s\",\"groupLevel\":1,\"memberNums\":1,\"memberLimit\":5,"
							+ "\"createTime\":%s,\"nameManager\":\"M\"}", g[0], g[1], g[2]));
		}
		// groupList is itself a JSON string inside the reply, so every quote of the inner object
		// is escaped with a backslash; createTime goes in unquoted as a number. idGroup picks the
		// own group, and 0 matches none of the ids used here, so no card is shown.
		return String.format("{\"result\":0,\"idGroup\":%d,\"isManager\":false,\"groupList\":\"%s\"}", idGroup,
				("{" + list + "}").replace("\"", "\\\""));
	}

	/** Signs in with a cached group list, so the tab shows it without a request. */
	private static MuziMain cachedTab(String cache) throws Exception {
		MuziMain main = TestSupport.signIn();
		// The cache is written before the tab's parent view is clicked, so the tab finds these
		// groups when it first opens.
		new PreferenceStore(main).putString("PREF_GroupList", cache);
		((View) main.findViewById(R.id.TextView_band).getParent()).performClick();
		return main;
	}

	/**
	 * The first child of band_mg_layout is the card for the user's own group.
	 */
	private static View card(MuziMain main) {
		return ((ViewGroup) main.findViewById(R.id.band_mg_layout)).getChildAt(0);
	}

	@Test
	public void groupListShowsTheOwnCardAndEveryOtherGroupOldestFirst() throws Exception {
		// The own-group name, manager, level and id asserted below come from the server's reply
		// for this account.
		MuziMain main = bandTab("910002", "2222");
		PreferenceStore prefs = new PreferenceStore(main);
		assertTrue(card(main).isShown());
		assertEquals("Night Owls", text(card(main), R.id.textView_bandname));
		assertEquals("Rocker", text(card(main), R.id.textView_mgname));
		assertEquals("3", text(card(main), R.id.textView_titlelv));
		assertEquals(501, prefs.getAsInt("PREF_IdGroup"));
		// Decodes the stored reply with the app's own GroupListJson, so the expected rows come
		// from the same data the tab used; element 0 is the BandDetail.
		Map<Integer, GroupItem> groups = ((BandDetail) new GroupListJson().decode(prefs.getAsString("PREF_GroupList"))
				.get(0)).getGroups();
		List<String> names = rows(groupList(main));
		// One row fewer than groups, because the own group appears on the card and not in the
		// list.
		assertEquals(groups.size() - 1, names.size());
		assertFalse(names.contains("Night Owls"));
		// Rows are walked in screen order; each matching group's createTime must be at least the
		// previous one, starting from 0.
		int last = 0;
		for (String name : names) {
			for (GroupItem g : groups.values()) {
				if (g.getName().equals(name)) {
					assertTrue(g.getCreateTime() >= last);
					last = g.getCreateTime();
				}
			}
		}
		// a user with a group is not offered "create a band"
		assertNull(menu(main).findItem(R.id.band_view_createband));
	}

	@Test
	public void refreshFromTheMenuAndFromTheRetryButtonFetchesAgain() throws Exception {
		MuziMain main = bandTab("910003", "3333");
		PreferenceStore prefs = new PreferenceStore(main);
		// Emptying the cache means "Night Owls" can only come back through a new fetch started by
		// the menu's refresh item.
		prefs.putString("PREF_GroupList", "");
		select(main, R.id.band_view_refresh);
		assertTrue(TestSupport.waitFor(() -> prefs.getAsString("PREF_GroupList").contains("Night Owls")));
		prefs.putString("PREF_GroupList", "");
		// Climbs three parents from band_mg_layout to the band view that holds the retry button
		// sendBtn.
		View bandView = (View) main.findViewById(R.id.band_mg_layout).getParent().getParent().getParent();
		bandView.findViewById(R.id.sendBtn).performClick();
		assertTrue(TestSupport.waitFor(() -> prefs.getAsString("PREF_GroupList").contains("Night Owls")));
	}

	@Test
	public void cachedListSortsByCreateTimeAndKeepsTiesInOrder() throws Exception {
		// Early A (602) and Early B (604) share createTime 100, and the expected order keeps them
		// as given, followed by Late at 300. Mine (603) equals idGroup, so it goes to the card
		// instead of the list.
		MuziMain main = cachedTab(reply(603, new Object[] {601, "Late", 300}, new Object[] {602, "Early A", 100},
				new Object[] {603, "Mine", 200}, new Object[] {604, "Early B", 100}));
		assertEquals("Mine", text(card(main), R.id.textView_bandname));
		assertEquals(Arrays.asList("Early A", "Early B", "Late"), rows(groupList(main)));
		assertEquals(603, new PreferenceStore(main).getAsInt("PREF_IdGroup"));
	}

	@Test
	public void searchFiltersByNameAndAnEmptyQueryRestoresTheList() throws Exception {
		MuziMain main = cachedTab(reply(0, new Object[] {601, "Night Owls", 100}, new Object[] {602, "Low End", 200},
				new Object[] {603, "Owl House", 300}));
		// idGroup is 0 here, so no group is the user's own: the card stays hidden and all three
		// groups are rows.
		assertFalse(card(main).isShown());
		com.actionbarsherlock.view.MenuItem item = menu(main).findItem(R.id.band_view_search);
		main.onOptionsItemSelected(item);
		SearchView search = (SearchView) item.getActionView();
		// Matching ignores case: "owl" keeps Night Owls and Owl House, and "HOUSE" keeps only Owl
		// House.
		search.setQuery("owl", false);
		assertEquals(Arrays.asList("Night Owls", "Owl House"), rows(groupList(main)));
		search.setQuery("HOUSE", false);
		assertEquals(Arrays.asList("Owl House"), rows(groupList(main)));
		search.setQuery("zzz", false); // no match keeps what was shown
		assertEquals(Arrays.asList("Owl House"), rows(groupList(main)));
		// An empty query restores every group in its createTime order: 100, 200, 300.
		search.setQuery("", false);
		assertEquals(Arrays.asList("Night Owls", "Low End", "Owl House"), rows(groupList(main)));
	}

	@Test
	public void createBandOpensTheMarketItemAndItsResultReloadsTheList() throws Exception {
		MuziMain main = cachedTab(reply(0, new Object[] {601, "Somewhere", 100}));
		PreferenceStore prefs = new PreferenceStore(main);
		// The create-band item is offered because idGroup 0 leaves the user without a group,
		// unlike the signed-in account above.
		select(main, R.id.band_view_createband);
		ShadowActivity.IntentForResult market = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(MarketPage2.class.getName(), market.intent.getComponent().getClassName());
		assertEquals(112, market.requestCode);
		assertTrue(((MarketItem) market.intent.getSerializableExtra("data")).getSerialNo().endsWith("202001"));
		// Delivering a result to request 112 makes the tab fetch again, and the new list now
		// includes the server's "Night Owls".
		shadowOf(main).receiveResult(market.intent, 200, new Intent());
		assertTrue(TestSupport.waitFor(() -> prefs.getAsString("PREF_GroupList").contains("Night Owls")));
		assertEquals("Night Owls", rows(groupList(main)).get(0));
	}
}
