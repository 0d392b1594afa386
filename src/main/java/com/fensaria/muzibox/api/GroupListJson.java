/*
 * Decodes a group-list reply into a BandDetail holding the result code, a group id, a manager flag
 * and a map of GroupItem entries keyed by group id. Keys are walked in responseKeys order and
 * dispatched by their position in that list, and null or absent keys are skipped.
 */
package com.fensaria.muzibox.api;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.fensaria.muzibox.model.BandDetail;
import com.fensaria.muzibox.model.GroupItem;

import org.json.JSONException;
import org.json.JSONObject;

public final class GroupListJson extends JsonCodec
{
  public GroupListJson()
  {
    this.responseKeys.add("result");
    this.responseKeys.add("idGroup");
    this.responseKeys.add("isManager");
    this.responseKeys.add("status");
    this.responseKeys.add("groupList");
  }
  
  @Override
  public final String encode(List inputs)
  {
    return null;
  }
  
  @Override
  public final List decode(String src)
  {
    ArrayList objLists = new ArrayList();
    try
    {
      JSONObject jsonResult = new JSONObject(src);
      BandDetail contentObj = new BandDetail();
      Iterator keys = this.responseKeys.iterator();
      while (keys.hasNext())
      {
        String key = (String)keys.next();
        int idx = this.responseKeys.indexOf(key);
        // isNull covers both an absent key and a JSON null, so neither reaches the typed getters
        // below.
        if (jsonResult.isNull(key)) {
          continue;
        }
        Iterator groupIds;
        String group_id;
        String group_info_txt;
        JSONObject item;
        GroupItem group;
        switch (idx)
        {
        case 0: 
          contentObj.setResult(jsonResult.getInt(key));
          break;
        case 1: 
          contentObj.setIdGroup(jsonResult.getInt(key));
          break;
        case 2: 
          contentObj.setManager(jsonResult.getBoolean(key));
          break;
        case 3: 
          jsonResult.getInt(key);
          break;
        case 4: 
          // groupList arrives as an object whose keys are group ids, and it is read as text and
          // parsed again. For {"7":{"groupName":"A","memberNums":5}} the map gets 7 mapped to a
          // GroupItem named A with 5 members, and its other fields are 0 or empty.
          String group_list = jsonResult.getString(key);
          JSONObject json = new JSONObject(group_list);
          groupIds = json.keys();
          while (groupIds.hasNext())
          {
            group_id = (String)groupIds.next();
            group_info_txt = json.getString(group_id);
            item = new JSONObject(group_info_txt);
            group = new GroupItem();
            group.setType(item.isNull("type")?0:item.getInt("type"));
            group.setGroupName(item.isNull("groupName")?"":item.getString("groupName"));    
            if (!item.isNull("idManager")) {
            	item.getInt("idManager");
            }
            group.setGroupLevel(item.isNull("groupLevel")?0:item.getInt("groupLevel"));    
            group.setMemberNums(item.isNull("memberNums")?0:item.getInt("memberNums"));    
            group.setMemberLimit(item.isNull("memberLimit")?0:item.getInt("memberLimit"));    
            group.setCreateTime(item.isNull("createTime")?0:item.getInt("createTime"));    
            group.setNameManager(item.isNull("nameManager")?"":item.getString("nameManager"));    
            // Group ids must be decimal. Otherwise Integer.parseInt throws NumberFormatException,
            // which the JSONException handler does not catch.
            contentObj.getGroups().put(Integer.parseInt(group_id), group);
          }
        }
      }
      objLists.add(contentObj);
    }
    catch (JSONException e)
    {
      System.out.println("FetchMbGroupListJSON Parse ERROR:" + src);
      System.out.println(e.getLocalizedMessage());
      // A parse failure returns null rather than an empty list, so callers must check for null
      // before reading the result.
      return null;
    }
    return objLists;
  }
}
