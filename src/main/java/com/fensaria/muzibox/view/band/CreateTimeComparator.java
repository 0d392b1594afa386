package com.fensaria.muzibox.view.band;

import java.util.Comparator;

/** Orders band entries by creation time, oldest first. */
final class CreateTimeComparator implements Comparator
{
  /**
   * Returns 1 when the first entry's createTime is larger and 0 when equal, so a sort puts the
   * oldest entries first.
   */
  public final int compare(Object paramObject1, Object paramObject2)
  {
    int i = ((BandInfo)paramObject1).createTime;
    int j = ((BandInfo)paramObject2).createTime;
    if (i > j)
      return 1;
    return i == j ? 0 : -1;
  }
}
