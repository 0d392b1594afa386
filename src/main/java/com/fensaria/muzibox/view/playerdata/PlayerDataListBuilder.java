/*
 * Turns the song catalogue and the first UserInfo into sorted PlayerDataItem rows for one
 * category. buildItems filters songs by category flag bits, calls buildItem for each kept song,
 * drops some timed songs and sorts with a comparator picked per category. buildItem copies song
 * fields and works out fullCombo from VIP state, an unlock bit mask or an unlocked id list, and a
 * score threshold. It also formats the score slot chosen by scoreIndex as a percentage.
 */
package com.fensaria.muzibox.view.playerdata;

import android.content.Context;

import com.fensaria.muzibox.model.ScoreRecord;
import com.fensaria.muzibox.model.SongEntry;
import com.fensaria.muzibox.model.UserInfo;
import com.fensaria.muzibox.utils.PreferenceStore;
import com.fensaria.muzibox.utils.TagLogger;

import java.math.BigInteger;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PlayerDataListBuilder
{
    /**
     * Replaced by each buildItems call and returned to the caller, so a builder keeps only its
     * latest result.
     */
    private List items = null;
    private PreferenceStore userDataUtils = null;
    private TagLogger logger = null;

    public PlayerDataListBuilder(Context context)
    {
        logger = new TagLogger(this);
        userDataUtils = new PreferenceStore(context);
    }

    /**
     * scoreIndex selects one ScoreRecord from the song's list in the user's score map, so that
     * list must be long enough for it. fullCombo starts true, and each rule below can clear or
     * reset it.
     */
    private PlayerDataItem buildItem(SongEntry songinfo, UserInfo userinfo, int scoreIndex)
    {

        PlayerDataItem playerdataitem = new PlayerDataItem();
        playerdataitem.name 			= songinfo.getName();
        playerdataitem.conditionText  = songinfo.getConditionText();
        playerdataitem.flags 			= songinfo.getFlags();
        playerdataitem.fullCombo 		= true;
        playerdataitem.order 			= songinfo.getSortOrder();
        playerdataitem.subOrder 		= songinfo.getSubOrder();
        playerdataitem.songId 		= songinfo.getId();
        playerdataitem.rate 			= songinfo.getRate();
        playerdataitem.level 			= songinfo.getLevel();
        playerdataitem.points 		= songinfo.getPoints();
        playerdataitem.monthValue 	= songinfo.getMonthValue();
        playerdataitem.weekValue 		= songinfo.getWeekValue();
        playerdataitem.monthMatch 	= false;
        playerdataitem.weekMatch 		= false;
        playerdataitem.missionMatch 	= false;

        if (playerdataitem.monthValue == userinfo.getCurrentMonth())
            playerdataitem.monthMatch = true;

        if (playerdataitem.weekValue == userinfo.getCurrentWeek())
            playerdataitem.weekMatch = true;

        if(userinfo.getPointsSong().contains(playerdataitem.songId))
            playerdataitem.missionMatch = true;

        // A song with VIP type 4 is marked not fullCombo while the stored PREF_UserVipDate reads
        // 0.
        if(userDataUtils.getAsInt("PREF_UserVipDate") == 0 && songinfo.getVipType() == 4)
            playerdataitem.fullCombo = false;

        // bit indexes 1 to 64 live in the low hex word, 65 to 128 in the high one
        if (songinfo.getBitIndex() > 0)
        {
            if (songinfo.getBitIndex() <= 64)
            {
                // Example: bit index 5 gives mask 1L << 4, so bit 4 of the parsed hex value must
                // be set to keep fullCombo.
                Long mask = 1L << (songinfo.getBitIndex()-1);
                // BigInteger accepts a hex string of any length, and longValue keeps its low 64
                // bits, so values with the top bit set still parse.
                Long values = Long.valueOf(new BigInteger(userinfo.getBitsLow(), 16).longValue());
                if ((values.longValue() & mask.longValue()) == 0)
                    playerdataitem.fullCombo = false;
            }
            else
            {
                // Example: bit index 70 gives 70 % 64 - 1 = 5, so bit 5 of the high word is
                // tested.
                Long mask = 1L << (songinfo.getBitIndex() % 64-1);
                Long values = Long.valueOf(new BigInteger(userinfo.getBitsHigh(), 16).longValue());
                if ((values.longValue() & mask.longValue()) == 0)
                    playerdataitem.fullCombo = false;
            }
        }
        else if((songinfo.getFlags() & 8) > 0)
        {
            // Songs with no bit index but flag 8 take fullCombo straight from whether their id is
            // in the unlocked list, replacing the VIP result above.
            playerdataitem.fullCombo = userinfo.getUnlockedIds().contains(songinfo.getId());
        }



        if(userinfo.getScoreMap().containsKey(songinfo.getId()))
        {
            int score = ((ScoreRecord)((List)userinfo.getScoreMap().get(songinfo.getId())).get(scoreIndex)).getScore();

            // A score is stored in hundredths: 9876 formats as 98.76% with exactly two decimals,
            // using the default locale's separators. A score of 0 shows --.
            if (score != 0)
            {
                NumberFormat numberFormat = NumberFormat.getInstance();
                numberFormat.setMaximumFractionDigits(2);
                numberFormat.setMinimumFractionDigits(2);
                String str = String.valueOf(numberFormat.format((float)score/100));
                playerdataitem.rateText = str+"%";
            }
            else
            {
                playerdataitem.rateText = "--";
            }

            playerdataitem.achieved = (((ScoreRecord)((List)userinfo.getScoreMap().get(songinfo.getId())).get(scoreIndex))).isAchieved();
        }
        else
        {
            // Songs missing from the score map show -- and never count as achieved.
            playerdataitem.rateText = "--";
            playerdataitem.achieved = false;
        }

        // After the increment in buildItems, 4 here means the caller asked for index 3. For that
        // slot, fullCombo comes only from whether the record at index 3 reaches the user's
        // threshold, overriding every earlier rule.
        if(scoreIndex == 4)
        {
            if(userinfo.getScoreMap().containsKey(songinfo.getId()))
            {
                int cleared = ((ScoreRecord)((List)userinfo.getScoreMap().get(songinfo.getId())).get(3)).getScore();
                if(cleared >= userinfo.getThreshold())
                    playerdataitem.fullCombo = true;
                else
                    playerdataitem.fullCombo = false;
            }
            else
            {
                playerdataitem.fullCombo = false;
            }
        }



        return playerdataitem;
    }

    /**
     * Returns an empty list when category is outside 0 to 5, since no case adds anything.
     * userInfos must hold at least one UserInfo because only its first entry is read.
     */
    public final List buildItems(List songs, List userInfos, int category, int scoreIndex)
    {
        // Shifted by one before use, so a caller passing 0 reads the ScoreRecord at list position
        // 1.
        scoreIndex++;
        items = new ArrayList();
        UserInfo userinfo = (UserInfo)userInfos.get(0);
        logger.logError("MONTH: "+userinfo.getCurrentMonth());
        logger.logError("WEEK: "+userinfo.getCurrentWeek());
        for(int k = 0; k < songs.size(); k++)
        {
            SongEntry songinfo = (SongEntry)songs.get(k);

            // Songs with id 0 are skipped in every category.
            if(songinfo.getId()!=0)
            {
                switch(category)
                {
                    // Categories 0 to 4 keep songs whose flags have bit 1, 2, 4, 8 or 16 set;
                    // category 5 keeps all songs.
                    case 0:
                        if((songinfo.getFlags() & 1) > 0)
                        {
                            PlayerDataItem playerdataitem = buildItem(songinfo, userinfo, scoreIndex);
                            // Songs with monthValue 0 always show. Others show only in the current
                            // month or when fullCombo, and then with points cleared.
                            if(songinfo.getMonthValue() == 0)
                                items.add(playerdataitem);
                            else if(playerdataitem.monthMatch || playerdataitem.fullCombo)
                            {
                                playerdataitem.points = 0;
                                items.add(playerdataitem);
                            }
                        }
                        break;

                    case 1:
                        if((songinfo.getFlags() & 2) > 0)
                        {
                            PlayerDataItem playerdataitem = buildItem(songinfo, userinfo, scoreIndex);
                            items.add(playerdataitem);
                        }
                        break;

                    case 2:
                        if((songinfo.getFlags() & 4) > 0)
                        {
                            PlayerDataItem playerdataitem = buildItem(songinfo, userinfo, scoreIndex);
                            items.add(playerdataitem);
                        }
                        break;

                    case 3:
                        if((songinfo.getFlags() & 8) > 0)
                        {
                            PlayerDataItem playerdataitem = buildItem(songinfo, userinfo, scoreIndex);
                            // Here a timed song needs a month or week match or fullCombo, and it
                            // keeps its points.
                            if(songinfo.getMonthValue() == 0 && songinfo.getWeekValue() == 0)
                                items.add(playerdataitem);
                            else if(playerdataitem.monthMatch || playerdataitem.weekMatch || playerdataitem.fullCombo)
                            {
                                items.add(playerdataitem);
                            }
                        }
                        break;

                    case 4:
                        if((songinfo.getFlags() & 16) > 0)
                        {
                            PlayerDataItem playerdataitem = buildItem(songinfo, userinfo, scoreIndex);
                            items.add(playerdataitem);
                        }
                        break;

                    // Applies the month and week rule of category 3 but clears points as category
                    // 0 does.
                    case 5:
                        PlayerDataItem playerdataitem = buildItem(songinfo, userinfo, scoreIndex);
                        if(songinfo.getMonthValue() == 0 && songinfo.getWeekValue() == 0)
                            items.add(playerdataitem);
                        else if(playerdataitem.monthMatch || playerdataitem.weekMatch || playerdataitem.fullCombo)
                        {
                            playerdataitem.points = 0;
                            items.add(playerdataitem);
                        }
                        break;
                }
            }
        }

        // Categories 0, 3 and 5 sort by order, then songId; 1 sorts by rate; 2 and 4 use their own
        // comparators.
        switch(category)
        {
            case 0:
                Collections.sort(items, new ScoreComparator());
                break;

            case 1:
                Collections.sort(items, new RateComparator());
                break;

            case 2:
                Collections.sort(items, new SubOrderComparator());
                break;

            case 3:
                Collections.sort(items, new ScoreComparator());
                break;

            case 4:
                Collections.sort(items, new PointsComparator());
                break;

            case 5:
                Collections.sort(items, new ScoreComparator());
                break;
        }
        return items;
    }


}
