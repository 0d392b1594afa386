/*
 * Decodes a user-profile reply into a UserInfo that covers level, record, combo and points
 * figures, per-song score pairs, per-level rates and activity rates. Keys are walked in
 * responseKeys order and absent ones are skipped. Each key's position in that list selects its
 * case, so the constructor's list and the case numbers must change together. encode takes no
 * fields and always sends an empty JSON object.
 */
package com.fensaria.muzibox.api;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.fensaria.muzibox.model.LevelStat;
import com.fensaria.muzibox.model.ScoreRecord;
import com.fensaria.muzibox.model.UserInfo;
import com.fensaria.muzibox.utils.TagLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class UserInfoJson
  extends JsonCodec
{
  public UserInfoJson()
  {
    new TagLogger(this);
    // result is at position 0 and activitySongPointsRate at position 26, and these positions are
    // the case labels in decode.
    this.responseKeys.add("result");
    this.responseKeys.add("status");
    this.responseKeys.add("level");
    this.responseKeys.add("exp");
    this.responseKeys.add("expRate");
    this.responseKeys.add("name");
    this.responseKeys.add("birthday");
    this.responseKeys.add("medal");
    this.responseKeys.add("strength");
    this.responseKeys.add("winNum");
    this.responseKeys.add("loseNum");
    this.responseKeys.add("keepwinNum");
    this.responseKeys.add("loginTimes");
    this.responseKeys.add("curCombo");
    this.responseKeys.add("maxCombo");
    this.responseKeys.add("hiddenSong");
    this.responseKeys.add("hiddenSong2");
    this.responseKeys.add("feature");
    this.responseKeys.add("points");
    this.responseKeys.add("openLv4Rate");
    this.responseKeys.add("idGroup");
    this.responseKeys.add("aRate");
    this.responseKeys.add("pointsSong");
    this.responseKeys.add("performance");
    this.responseKeys.add("serverGMTmonth");
    this.responseKeys.add("serverGMTweek");
    this.responseKeys.add("activitySongPointsRate");
  }

  @Override
  public final String encode(List list)
  {
    // The input list is ignored, and the request body is always {}.
    JSONObject jsonObject = new JSONObject();
    return jsonObject.toString();
  }

  @Override
  public final List decode(String src)
  {
    ArrayList resultList = new ArrayList();
    try
    {
      JSONObject jsonObject = new JSONObject(src);
      UserInfo userInfo = new UserInfo();
      String key;
      for (Iterator keys = this.responseKeys.iterator(); keys.hasNext(); )
      {
        key = (String)keys.next();
        if (!jsonObject.has(key)) {
          continue;
        }
        // A key present with a JSON null value still reaches the getters here, which throw, and
        // decode then returns null.
        switch (this.responseKeys.indexOf(key))
        {
        case 0: 
          userInfo.setResult(jsonObject.getInt(key));
          break;
        case 1: 
          userInfo.setStatus(jsonObject.getInt(key));
          break;
        case 2: 
          userInfo.setLevel(jsonObject.getInt(key));
          break;
        case 3: 
          jsonObject.getInt(key);
          break;
        case 4: 
          userInfo.setExpRate(jsonObject.getInt(key));
          break;
        case 5: 
          userInfo.setName(jsonObject.getString(key));
          break;
        case 6: 
          userInfo.setBirthday(jsonObject.getInt(key));
          break;
        case 7: 
          userInfo.setMedal(jsonObject.getInt(key));
          break;
        case 8: 
          userInfo.setStrength(jsonObject.getInt(key));
          break;
        case 9: 
          userInfo.setWinNum(jsonObject.getInt(key));
          break;
        case 10: 
          userInfo.setLoseNum(jsonObject.getInt(key));
          break;
        case 11: 
          userInfo.setKeepWinNum(jsonObject.getInt(key));
          break;
        case 12: 
          userInfo.setLoginTimes(jsonObject.getInt(key));
          break;
        case 13: 
          userInfo.setCurCombo(jsonObject.getInt(key));
          break;
        case 14: 
          userInfo.setMaxCombo(jsonObject.getInt(key));
          break;
        case 15: 
          userInfo.setHiddenSong(jsonObject.getString(key));
          break;
        case 16: 
          userInfo.setHiddenSong2(jsonObject.getString(key));
          break;
        case 17: 
          userInfo.setFeature(jsonObject.getInt(key));
          break;
        case 18: 
          userInfo.setPoints(jsonObject.getInt(key));
          break;
        case 19: 
          userInfo.setOpenLv4Rate(jsonObject.getInt(key));
          break;
        case 20: 
          userInfo.setIdGroup(jsonObject.getInt(key));
          break;
        case 21: 
          // aRate is an object keyed by song id, read as text and parsed again. Each value is an
          // array of [score, flag] pairs, and a nonzero flag marks the score as achieved. For
          // {"101":[[950,1],[800,0]]} song 101 maps to two records: 950 achieved and 800 not.
          String aRates = jsonObject.getString(key);
          JSONObject json = new JSONObject(aRates);
          Iterator songIds = json.keys();
          while (songIds.hasNext())
          {
            String songId = (String)songIds.next();
            JSONArray pairs = json.getJSONArray(songId);
            ArrayList scores = new ArrayList();
            for (int idx = 0; idx < pairs.length(); idx++)
            {
              JSONArray score = pairs.getJSONArray(idx);
              ScoreRecord record = new ScoreRecord();
              // getInt(0) and getInt(1) throw for a pair with fewer than two elements, which ends
              // the decode with null.
              record.setScore(score.getInt(0));
              record.setAchieved(score.getInt(1) != 0);
              scores.add(record);
            }
            // Song ids must be decimal. Otherwise Integer.parseInt throws NumberFormatException,
            // which the JSONException handler does not catch.
            userInfo.getScoreMap().put(Integer.parseInt(songId), scores);
          }
          break;
        case 22: 
          JSONArray pointsSong = jsonObject.getJSONArray(key);
          for (int idx = 0; idx < pointsSong.length(); idx++) {
            // Values are appended to the list returned by getPointsSong rather than replacing it.
            userInfo.getPointsSong().add(Integer.valueOf(pointsSong.getInt(idx)));
          }
          break;
        case 23: 
          // Each performance entry is a pair of rates. An entry with fewer than two elements
          // throws, and decode returns null.
          JSONArray performance = jsonObject.getJSONArray(key);
          for (int idx = 0; idx < performance.length(); idx++)
          {
            JSONArray perf = performance.getJSONArray(idx);
            LevelStat stat = new LevelStat();
            stat.setARate(perf.getInt(0));
            stat.setFullComboRate(perf.getInt(1));
            userInfo.getLevelStats().add(stat);
          }
          break;
        case 24: 
          userInfo.setServerGmtMonth(jsonObject.getInt(key));
          break;
        case 25: 
          userInfo.setServerGmtWeek(jsonObject.getInt(key));
          break;
        case 26: 
          JSONArray activitySongRates = jsonObject.getJSONArray(key);
          ArrayList rates = new ArrayList();
          for (int idx = 0; idx < activitySongRates.length(); idx++) {
            rates.add(Integer.valueOf(activitySongRates.getInt(idx)));
          }
          // Unlike pointsSong, this case builds a new list and passes it to the setter.
          userInfo.setActivitySongPointsRate(rates);
        }
      }
      resultList.add(userInfo);
      return resultList;
    }
    catch (JSONException e)
    {
      System.out.println("FetchMbUserInfoJSON Parse ERROR:" + src);
      System.out.println(e.getLocalizedMessage());
      // A parse failure returns null rather than an empty list, so callers must check for null.
      return null;
    }
  }
}
