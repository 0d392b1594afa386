/*
 * Compares two PlayerDataItem objects by subOrder and returns -1, 0 or 1 instead of a difference,
 * so a sort puts the smaller subOrder first and equal values tie.
 */
package com.fensaria.muzibox.view.playerdata;

import java.util.Comparator;

/**
 * Orders items by subOrder ascending.
 */
final class SubOrderComparator implements Comparator {
	@Override
	public final int compare(Object obj, Object obj1) {
		PlayerDataItem playerdataitem = (PlayerDataItem) obj;
		PlayerDataItem playerdataitem1 = (PlayerDataItem) obj1;
		if (playerdataitem.subOrder < playerdataitem1.subOrder) {
			return -1;
		} else {
			return playerdataitem.subOrder == playerdataitem1.subOrder ? 0 : 1;
		}
	}
}
