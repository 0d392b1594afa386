package com.fensaria.muzibox.view.band;

import java.util.Comparator;

/** Orders band entries by creation time, oldest first. */
final class CreateTimeComparator implements Comparator
{
  /**
   * Returns 1 when the first entry's createTime is larger and 0 when equal, so a sort puts the
   * oldest entries first.
   */
  public final int compare(Object first, Object second)
  {
    int i = ((BandInfo)first).createTime;
    int j = ((BandInfo)second).createTime;
    if (i > j)
      return 1;
    return i == j ? 0 : -1;
  }
}
