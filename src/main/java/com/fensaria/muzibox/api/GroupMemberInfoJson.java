/*
 * Asks for one member's details within a group and maps the reply onto a MemberInfo. encode reads
 * the group id and target id from a MemberInfo given as the first input and writes them as idGroup
 * and targetId. decode walks responseKeys in order and sets the field whose position matches the
 * case number.
 */
package com.fensaria.muzibox.api;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.fensaria.muzibox.model.MemberInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class GroupMemberInfoJson
  extends JsonCodec
{
  /**
   * Keys are dispatched by position. responseKeys run from 0 for result to 7 for contribution, and
   * requestKeys are 0 for idGroup and 1 for targetId.
   */
  public GroupMemberInfoJson()
  {
    this.responseKeys.add("result");
    this.responseKeys.add("name");
    this.responseKeys.add("level");
    this.responseKeys.add("selector");
    this.responseKeys.add("commUid");
    this.responseKeys.add("commToken");
    this.responseKeys.add("lastGameTime");
    this.responseKeys.add("contribution");
    this.requestKeys.add("idGroup");
    this.requestKeys.add("targetId");
  }

  @Override
  public final String encode(List inputs)
  {
    MemberInfo contentObj = null;
    // The first input must be a MemberInfo. With an empty list contentObj stays null, and the
    // first put throws NullPointerException, which is not a JSONException and is not caught.
    if (inputs.size() > 0)
    {
      contentObj = (MemberInfo)inputs.get(0);
    }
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
          jsonRequest.put(key, contentObj.getIdGroup());
          break;
        case 1: 
          jsonRequest.put(key, contentObj.getTargetId());
          break;
        }
      }
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    return jsonRequest.toString();
  }

  @Override
  public final List decode(String src)
  {
    ArrayList objLists = new ArrayList();
    MemberInfo contentObj = new MemberInfo();
    try
    {
      JSONObject jsonResult = new JSONObject(src);
      String key;
      for (Iterator keys = this.responseKeys.iterator(); keys.hasNext(); )
      {
        key = (String)keys.next();
        int idx = this.responseKeys.indexOf(key);
        // Absent keys leave MemberInfo's defaults. A key present with a JSON null makes getInt or
        // getString throw and ends the decode.
        if (!jsonResult.has(key)) {
          continue;
        }
        switch (idx)
        {
        case 0: 
          contentObj.setResult(jsonResult.getInt("result"));
          break;
        case 1: 
          contentObj.setName(jsonResult.getString("name"));
          break;
        case 2: 
          contentObj.setLevel(jsonResult.getInt("level"));
          break;
        case 3: 
          contentObj.setSelector(jsonResult.getInt("selector"));
          break;
        case 4: 
          contentObj.setCommUid(jsonResult.getString("commUid"));
          break;
        case 5: 
          contentObj.setCommToken(jsonResult.getString("commToken"));
          break;
        case 6: 
          contentObj.setLastGameTime(jsonResult.getInt("lastGameTime"));
          break;
        case 7: 
          contentObj.setContribution(jsonResult.getInt("contribution"));
          break;
        }
      }
      // The object is added only after every key is read. On a parse error the method returns an
      // empty list, never a partly filled MemberInfo.
      objLists.add(contentObj);
      return objLists;
    }
    catch (JSONException e)
    {
      System.out.println("FetchMbGroupMemberInfoJSON Parse ERROR:" + src);
      System.out.println(e.getLocalizedMessage());
      e.printStackTrace();
    }
    return objLists;
  }
}
