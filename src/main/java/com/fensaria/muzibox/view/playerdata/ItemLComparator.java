package com.fensaria.muzibox.view.playerdata;

import java.util.Comparator;

/**
 * Orders items by levelIndex ascending; equal indexes also return 1, so this never returns 0.
 */
final class ItemLComparator implements Comparator {
	@Override
	public final int compare(Object obj, Object obj1) {
		PlayerDataItem playerdataitem = (PlayerDataItem) obj;
		PlayerDataItem playerdataitem1 = (PlayerDataItem) obj1;
		if (playerdataitem.levelIndex < playerdataitem1.levelIndex) {
			return -1;
		} else {
			return 1;
		}
	}
}
