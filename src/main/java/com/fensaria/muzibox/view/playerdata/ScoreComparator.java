/*
 * Orders rows by ascending order and breaks ties by ascending songId.
 */
package com.fensaria.muzibox.view.playerdata;

import java.util.Comparator;

final class ScoreComparator implements Comparator
{
    @Override
    public final int compare(Object lhs, Object rhs)
    {
        // j stays -1 whenever left sorts first. Order 5 vs 3 gives 1, and equal order with songId
        // 9 vs 4 also gives 1.
        int j = -1;
        PlayerDataItem left = (PlayerDataItem)lhs;
        PlayerDataItem right = (PlayerDataItem)rhs;

        if(left.order >= right.order)
        {
            if(left.order == right.order)
            {
                if(left.songId >= right.songId)
                    j = left.songId == right.songId ? 0 : 1;
            }
            else
            {
                j = 1;
            }
        }

        return j;
    }


}
