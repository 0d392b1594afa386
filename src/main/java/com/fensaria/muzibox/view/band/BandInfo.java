/*
 * Plain record for one band row, filled elsewhere and read by the band list code.
 */
package com.fensaria.muzibox.view.band;

final class BandInfo
{
  int bandId;
  String bandName;
  String managerName;
  int createTime;
  String memberCount;
  int level;
}
