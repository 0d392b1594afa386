/*
 * Requests one group's details by id and maps the reply onto a GroupInfo, including a map of its
 * members keyed by member id. encode wraps the integer id from the first input. decode walks
 * responseKeys in order and uses each key's position in that list to pick the setter, so the list
 * order in the constructor and the case numbers must stay in step. The members field holds a
 * nested object that parseMembers turns into GroupMemberEntry values.
 */
package com.fensaria.muzibox.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import com.fensaria.muzibox.model.GroupInfo;
import com.fensaria.muzibox.model.GroupMemberEntry;

import org.json.JSONException;
import org.json.JSONObject;

public final class GroupInfoJson
  extends JsonCodec
{
  /**
   * A key's position in responseKeys is its case number in decode: result is 0 and members is 23.
   * Inserting a key shifts every later case.
   */
  public GroupInfoJson()
  {
    this.responseKeys.add("result");
    this.responseKeys.add("idGroup");
    this.responseKeys.add("type");
    this.responseKeys.add("groupName");
    this.responseKeys.add("desc");
    this.responseKeys.add("isManager");
    this.responseKeys.add("status");
    this.responseKeys.add("groupLevel");
    this.responseKeys.add("endTime");
    this.responseKeys.add("memberNums");
    this.responseKeys.add("memberLimit");
    this.responseKeys.add("idManager");
    this.responseKeys.add("groupVsWinNums");
    this.responseKeys.add("groupVsLoseNums");
    this.responseKeys.add("groupPkWinNums");
    this.responseKeys.add("groupPkLoseNums");
    this.responseKeys.add("groupXWinNums");
    this.responseKeys.add("groupXLoseNums");
    this.responseKeys.add("groupSoloWinNums");
    this.responseKeys.add("groupSoloLoseNums");
    this.responseKeys.add("groupSong");
    this.responseKeys.add("groupSongTime");
    this.responseKeys.add("groupPoints");
    this.responseKeys.add("members");
    this.requestKeys.add("idGroup");
  }

  /**
   * Parses a JSON object whose keys are member ids and whose values are member objects. For
   * example, {"12":{"level":3}} gives 12 mapped to an entry with level 3, empty name and tokens,
   * and 0 for the other numbers.
   */
  private static Map parseMembers(String members)
  {
    HashMap memberMap = new HashMap();
    try
    {
      JSONObject object = new JSONObject(members);
      Iterator memberIds = object.keys();
      while (memberIds.hasNext())
      {
        String memberId = (String)memberIds.next();
        // Each member value is fetched as text and parsed again into its own object.
        String member_data = object.getString(memberId);
        JSONObject json = new JSONObject(member_data);
        GroupMemberEntry entry = new GroupMemberEntry();
        entry.setLevel(json.isNull("level") ? 0 : json.getInt("level"));
        entry.setLastGameTime(json.isNull("lastGameTime") ? 0 : json.getInt("lastGameTime"));
        entry.setName(json.isNull("name") ? "" : json.getString("name"));
        entry.setStatus(json.isNull("status") ? 0 : json.getInt("status"));
        entry.setSelector(json.isNull("selector") ? 0 : json.getInt("selector"));
        entry.setCommUid(json.isNull("commUid") ? "" : json.getString("commUid"));
        entry.setCommToken(json.isNull("commToken") ? "" : json.getString("commToken"));
        // Member ids must be decimal integers. Otherwise Integer.valueOf throws
        // NumberFormatException, which is not caught here.
        memberMap.put(Integer.valueOf(memberId), entry);
      }
      return memberMap;
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    // After a JSONException the map keeps the members added before the failure, so a bad entry
    // yields a partial map rather than an empty one.
    return memberMap;
  }

  @Override
  public final String encode(List inputs)
  {
    // An empty input list returns an empty string, not a JSON object.
    String request = "";
    if (inputs.size() > 0)
    {
      // The first input must be an Integer group id.
      int idGroup = ((Integer)inputs.get(0)).intValue();
      JSONObject jsonRequest = new JSONObject();
      try
      {
        Iterator keys = this.requestKeys.iterator();
        while (keys.hasNext())
        {
          String key = (String)keys.next();
          switch (this.requestKeys.indexOf(key))
          {
          case 0: 
            jsonRequest.put("idGroup", idGroup);
            break;
          }
        }
      }
      catch (JSONException e)
      {
        e.printStackTrace();
      }
      request = jsonRequest.toString();
    }
    return request;
  }

  @Override
  public final List decode(String src)
  {
    GroupInfo contentObj = new GroupInfo();
    ArrayList objLists = new ArrayList();
    try
    {
      JSONObject jsonResult = new JSONObject(src);
      String key;
      for (Iterator keys = this.responseKeys.iterator(); keys.hasNext(); )
      {
        key = (String)keys.next();
        // Absent keys are skipped, and their fields keep GroupInfo's defaults. A key that is
        // present but null still reaches getInt or getString, which throw, and the whole decode
        // then returns an empty list.
        if (!jsonResult.has(key)) {
          continue;
        }
        switch (this.responseKeys.indexOf(key))
        {
        case 0: 
          contentObj.setResult(jsonResult.getInt("result"));
          break;
        case 1: 
          contentObj.setIdGroup(jsonResult.getInt("idGroup"));
          break;
        case 2: 
          contentObj.setType(jsonResult.getInt("type"));
          break;
        case 3: 
          jsonResult.getString("groupName");
          break;
        case 4: 
          contentObj.setDesc(jsonResult.getString("desc"));
          break;
        case 5: 
          contentObj.setManager(jsonResult.getBoolean("isManager"));
          break;
        case 6: 
          contentObj.setStatus(jsonResult.getInt("status"));
          break;
        case 7: 
          contentObj.setGroupLevel(jsonResult.getInt("groupLevel"));
          break;
        case 8: 
          contentObj.setEndTime(jsonResult.getInt("endTime"));
          break;
        case 9: 
          contentObj.setMemberNums(jsonResult.getInt("memberNums"));
          break;
        case 10: 
          contentObj.setMemberLimit(jsonResult.getInt("memberLimit"));
          break;
        case 11: 
          contentObj.setIdManager(jsonResult.getInt("idManager"));
          break;
        case 12: 
          contentObj.setGroupVsWinNums(jsonResult.getInt("groupVsWinNums"));
          break;
        case 13: 
          contentObj.setGroupVsLoseNums(jsonResult.getInt("groupVsLoseNums"));
          break;
        case 14: 
          contentObj.setGroupPkWinNums(jsonResult.getInt("groupPkWinNums"));
          break;
        case 15: 
          contentObj.setGroupPkLoseNums(jsonResult.getInt("groupPkLoseNums"));
          break;
        case 16: 
          contentObj.setGroupXWinNums(jsonResult.getInt("groupXWinNums"));
          break;
        case 17: 
          contentObj.setGroupXLoseNums(jsonResult.getInt("groupXLoseNums"));
          break;
        case 18: 
          contentObj.setGroupSoloWinNums(jsonResult.getInt("groupSoloWinNums"));
          break;
        case 19: 
          contentObj.setGroupSoloLoseNums(jsonResult.getInt("groupSoloLoseNums"));
          break;
        case 20: 
          contentObj.setGroupSong(jsonResult.getInt("groupSong"));
          break;
        case 21: 
          contentObj.setGroupSongTime(jsonResult.getInt("groupSongTime"));
          break;
        case 22: 
          contentObj.setGroupPoints(jsonResult.getInt("groupPoints"));
          break;
        case 23: 
          // The members value is handed to parseMembers as text and parsed again there.
          contentObj.setMembers(parseMembers(jsonResult.getString("members")));
          break;
        }
      }
      // contentObj is added only after every key is read, so callers get either one fully read
      // GroupInfo or an empty list.
      objLists.add(contentObj);
      return objLists;
    }
    catch (JSONException e)
    {
      System.out.println("FetchMbGroupInfoJSON Parse ERROR:" + src);
      System.out.println(e.getLocalizedMessage());
      e.printStackTrace();
    }
    return objLists;
  }
}
