package com.fensaria.muzibox.view.playerdata;

import java.util.Comparator;

/**
 * Orders items by itemIndex ascending; equal indexes also return 1, so this never returns 0.
 */
final class ItemJComparator implements Comparator {
	@Override
	public final int compare(Object obj, Object obj1) {
		PlayerDataItem playerdataitem = (PlayerDataItem) obj;
		PlayerDataItem playerdataitem1 = (PlayerDataItem) obj1;
		if (playerdataitem.itemIndex < playerdataitem1.itemIndex) {
			return -1;
		} else {
			return 1;
		}
	}
}
