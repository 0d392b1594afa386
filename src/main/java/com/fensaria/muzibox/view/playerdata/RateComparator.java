/*
 * Orders PlayerDataItem rows by ascending rate, giving -1, 0 or 1; buildItems sorts category 1
 * with it.
 */
package com.fensaria.muzibox.view.playerdata;

import java.util.Comparator;

final class RateComparator implements Comparator
{
    @Override
    public final int compare(Object lhs, Object rhs)
    {
        int j = 0;
        PlayerDataItem left = (PlayerDataItem)lhs;
        PlayerDataItem right = (PlayerDataItem)rhs;

        if(left.rate < right.rate)
            j = -1;
        else if(left.rate == right.rate)
            j = 0;
        else
            j = 1;

        return j;
    }


}
