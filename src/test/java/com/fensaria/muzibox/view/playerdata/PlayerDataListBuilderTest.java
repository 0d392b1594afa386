/*
 * Builds song entries with chosen fields and passes them to PlayerDataListBuilder.buildItems with
 * a one-user list and a category number, then reads the fields of the resulting PlayerDataItems.
 * One test checks the order of categories 2, 4 and 5 on 300 songs whose keys repeat. The other
 * checks which hidden-song indexes come out with fullCombo set.
 */
package com.fensaria.muzibox.view.playerdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fensaria.muzibox.model.SongEntry;
import com.fensaria.muzibox.model.UserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The song-list rules of PlayerDataListBuilder, as PlayerDataPage1 calls it. */
@RunWith(RobolectricTestRunner.class)
public class PlayerDataListBuilderTest {

	/**
	 * flags goes to setCategory and bitIndex to setHiddenSongIndex; the other arguments fill the
	 * fields that categories sort on.
	 */
	private static SongEntry song(int id, int flags, int sort, int monthStart, int points, int bitIndex) {
		SongEntry song = new SongEntry();
		song.setNo(id);
		song.setSongName("song" + id);
		song.setCategory(flags);
		song.setSort(sort);
		song.setMonthStart(monthStart);
		song.setPoints(points);
		song.setHiddenSongIndex(bitIndex);
		return song;
	}

	/**
	 * Returns a raw List; callers cast each element to PlayerDataItem where they read it.
	 */
	private static List build(List songs, UserInfo user, int category) {
		return new PlayerDataListBuilder(RuntimeEnvironment.getApplication())
				.buildItems(songs, Collections.singletonList(user), category, 0);
	}

	@Test
	public void categoriesSortByTheirKeyWithManyEqualKeys() {
		// A fixed seed keeps the 300 songs the same on every run, and drawing keys from 3, 4 or 5
		// values forces many ties.
		Random random = new Random(7);
		List<SongEntry> songs = new ArrayList<SongEntry>();
		for (int id = 1; id <= 300; id++) {
			// Every song carries flags 4 | 16 = 20; the loop reads index 299 of each list, so
			// every category must keep all 300 songs.
			songs.add(song(id, 4 | 16, random.nextInt(3), random.nextInt(4), random.nextInt(5) * 10, 0));
		}
		List bySubOrder = build(songs, new UserInfo(), 2);
		List byPoints = build(songs, new UserInfo(), 4);
		List byOrder = build(songs, new UserInfo(), 5);
		assertEquals(300, bySubOrder.size());
		for (int i = 1; i < 300; i++) {
			PlayerDataItem a = (PlayerDataItem) bySubOrder.get(i - 1), b = (PlayerDataItem) bySubOrder.get(i);
			// Ties on the key must fall back to ascending song id, so the order is fully defined.
			assertTrue(a.subOrder < b.subOrder || a.subOrder == b.subOrder && a.songId < b.songId);
			a = (PlayerDataItem) byPoints.get(i - 1);
			b = (PlayerDataItem) byPoints.get(i);
			assertTrue(a.points < b.points || a.points == b.points && a.songId < b.songId);
			a = (PlayerDataItem) byOrder.get(i - 1);
			b = (PlayerDataItem) byOrder.get(i);
			assertTrue(a.order < b.order || a.order == b.order && a.songId < b.songId);
		}
	}

	@Test
	public void hiddenSongBitsOneToSixtyFourAreInTheLowWord() {
		UserInfo user = new UserInfo();
		// For indexes 1, 2, 64, 65 and 128 the expected result true, false, true, true, false
		// needs indexes 1 and 64 to come from the lowest and highest of the first string's 64
		// bits, 65 from the second string's lowest bit, and 128 unset.
		user.setHiddenSong("8000000000000001");
		user.setHiddenSong2("1");
		List<SongEntry> songs = new ArrayList<SongEntry>();
		int[] indexes = {1, 2, 64, 65, 128};
		for (int i = 0; i < indexes.length; i++) {
			// Distinct sort values 0 to 4 let the expected array be compared by position.
			songs.add(song(i + 1, 1, i, 0, 0, indexes[i]));
		}
		List items = build(songs, user, 5);
		boolean[] unlocked = new boolean[items.size()];
		for (int i = 0; i < items.size(); i++) {
			unlocked[i] = ((PlayerDataItem) items.get(i)).fullCombo;
		}
		assertEquals("[true, false, true, true, false]", java.util.Arrays.toString(unlocked));
	}
}
