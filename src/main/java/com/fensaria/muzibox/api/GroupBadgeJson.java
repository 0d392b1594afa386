/*
 * Builds a group-badge request holding one group id and turns the reply into a single GroupBadge.
 * Encoding takes the id from the first input and writes one field for each entry in requestKeys.
 * Decoding reads the result code and the two new-member and new-message flags directly from the
 * reply.
 */
package com.fensaria.muzibox.api;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.fensaria.muzibox.model.GroupBadge;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends a new-badge request for one group and reads the reply field by field, without responseKeys.
 */
public final class GroupBadgeJson
  extends JsonCodec
{
  public GroupBadgeJson()
  {
    this.requestKeys.add("idGroup");
  }

  @Override
  public final String encode(List inputs)
  {
    GroupBadge contentObj = null;
    // The first input must be a GroupBadge. With an empty list contentObj stays null, and the id
    // lookup below throws NullPointerException, which the JSONException handler does not catch.
    if (inputs.size() > 0)
    {
      contentObj = (GroupBadge)inputs.get(0);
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
    try
    {
      JSONObject jsonResult = new JSONObject(src);
      GroupBadge contentObj = new GroupBadge();
      // isNull is true for an absent key as well as for a JSON null, so missing fields fall back
      // to 0 or false.
      contentObj.setResult(jsonResult.isNull("result")?0:jsonResult.getInt("result"));    
      contentObj.setNewMember(jsonResult.isNull("newMember")?false:jsonResult.getBoolean("newMember"));    
      contentObj.setNewMsg(jsonResult.isNull("newMsg")?false:jsonResult.getBoolean("newMsg"));    
      objLists.add(contentObj);
    }
    catch (JSONException e)
    {
      // A reply that is not a JSON object leaves the returned list empty.
      System.out.println("DismissMbGroupJSON Parse ERROR:" + src);
      System.out.println(e.getLocalizedMessage());
      e.printStackTrace();
    }
    return objLists;
  }
}
