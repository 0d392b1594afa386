package com.fensaria.muzibox.view.playerdata;

/**
 * One row of the song list: a song of the song list joined with the player's record of it, as
 * PlayerDataListBuilder builds it.
 */
final class PlayerDataItem
{
    public String  name;
    public String  conditionText;
    public String  rateText;
    public int     flags;
    public int     order;
    public int     subOrder;
    public int     songId;
    public int     rate;
    public int     level;
    public int     points;
    public int     monthValue;
    public int     weekValue;
    public boolean fullCombo;
    public boolean monthMatch;
    public boolean weekMatch;
    public boolean missionMatch;
    public boolean achieved;
}
