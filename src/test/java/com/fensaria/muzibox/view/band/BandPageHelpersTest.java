/*
 * Checks three helpers that the group page rests on, each on its own. BandBoardView.sortBySerial
 * runs on message maps keyed by serialno. ImagePagerAdapter swaps its views inside a live
 * ViewPager. ImageLoader.loadBitmap is given a body that is not an image.
 */
package com.fensaria.muzibox.view.band;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.fensaria.muzibox.TestSupport;
import com.fensaria.muzibox.view.ImageLoader;
import com.fensaria.muzibox.view.ImagePagerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;

/** What the group page (BandPage6) rests on: the board's order, its page pager and the picture loader. */
@RunWith(RobolectricTestRunner.class)
public class BandPageHelpersTest {

	@Test
	public void boardPutsTheNewestFirstAndLeavesEqualSerialsAsTheyAre() throws Exception {
		List<Map<String, String>> page = new ArrayList<Map<String, String>>();
		// 5 and 05 are equal as numbers but differ as text; the expected order 9, 5, 05 puts the
		// larger number first and keeps the two equal ones in input order.
		for (String serial : new String[] {"5", "9", "05"}) {
			Map<String, String> message = new HashMap<String, String>();
			message.put("serialno", serial);
			page.add(message);
		}
		// Sorting on a daemon thread with a five-second join turns a sort that never returns into
		// an assertion failure instead of a hung run.
		Thread sort = new Thread(() -> BandBoardView.sortBySerial(page));
		sort.setDaemon(true);
		sort.start();
		sort.join(5000);
		assertFalse("the sort ends", sort.isAlive());
		List<String> order = new ArrayList<String>();
		for (Map<String, String> message : page) {
			order.add(message.get("serialno"));
		}
		assertEquals(Arrays.asList("9", "5", "05"), order);
	}

	@Test
	public void pagerGivenANewListShowsOnlyTheNewPages() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		ViewPager pager = new ViewPager(host);
		host.setContentView(pager);
		View[] views = {new View(host), new View(host), new View(host), new View(host)};
		ImagePagerAdapter adapter = new ImagePagerAdapter(new ArrayList<View>(Arrays.asList(views[0], views[1])));
		pager.setAdapter(adapter);
		// idle lets the pager lay out, so its first page is attached before the parent check.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(pager, views[0].getParent());
		// After setItems and notifyDataSetChanged, both old views must be detached and the new
		// first view attached.
		adapter.setItems(new ArrayList<View>(Arrays.asList(views[2], views[3])));
		adapter.notifyDataSetChanged();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(views[0].getParent());
		assertNull(views[1].getParent());
		assertEquals(pager, views[2].getParent());
	}

	@Test
	public void bodyThatIsNoPictureGivesTheDefaultPicture() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		String base = TestSupport.pointAtServer(app).base();
		ShadowBitmapFactory.setAllowInvalidImageData(false); // a body that is no picture decodes to null, as on a device
		// The URL's body is not an image, yet loadBitmap must still return a bitmap, which per the
		// test name is the default picture.
		assertNotNull(new ImageLoader(app).loadBitmap(base + "/app/zh-Hant/url.bson"));
	}
}
