/*
 * Compares two PlayerDataItem objects by points and returns -1, 0 or 1, so a sort puts lower
 * points first; any other element type fails the cast.
 */
package com.fensaria.muzibox.view.playerdata;

import java.util.Comparator;

/**
 * Orders items by points ascending.
 */
final class PointsComparator implements Comparator {
	@Override
	public final int compare(Object obj, Object obj1) {
		PlayerDataItem playerdataitem = (PlayerDataItem) obj;
		PlayerDataItem playerdataitem1 = (PlayerDataItem) obj1;
		if (playerdataitem.points < playerdataitem1.points) {
			return -1;
		} else {
			return playerdataitem.points == playerdataitem1.points ? 0 : 1;
		}
	}
}
