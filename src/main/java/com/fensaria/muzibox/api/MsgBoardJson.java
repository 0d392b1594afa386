/*
 * Fetches a group's message board by sending the group id and a serial number, then reads back a
 * result code, the messages and a serial number into a BoardRequest. decode hands the nested
 * msgBoard object to parseMessages, which turns each message into a map of string values keyed by
 * field name. Both directions dispatch keys by their position in requestKeys or responseKeys.
 */
package com.fensaria.muzibox.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import com.fensaria.muzibox.model.BoardRequest;

import org.json.JSONException;
import org.json.JSONObject;

public final class MsgBoardJson
  extends JsonCodec
{
  public MsgBoardJson()
  {
    this.requestKeys.add("idGroup");
    this.requestKeys.add("serialNo");
    this.responseKeys.add("result");
    this.responseKeys.add("msgBoard");
    this.responseKeys.add("serialNo");
  }

  /**
   * msg maps serial numbers to message objects. Each output map holds serialno, taken from that
   * outer key, plus whichever known fields are present, and selector and timeCreate are stored as
   * decimal strings. For {"5":{"name":"A","selector":2}} the list gets one map with serialno "5",
   * name "A" and selector "2".
   */
  private static List parseMessages(JSONObject msg)
  {
    ArrayList messageLists = new ArrayList();
    ArrayList msgKeys = new ArrayList();
    msgKeys.add("commUid");
    msgKeys.add("commToken");
    msgKeys.add("selector");
    msgKeys.add("name");
    msgKeys.add("message");
    msgKeys.add("timeCreate");
    msgKeys.add("serialno");
    try
    {
      Iterator serials = msg.keys();
      while (serials.hasNext())
      {
        String serialno = (String)serials.next();
        HashMap map = new HashMap();
        // The outer key supplies serialno. msgKeys lists serialno at position 6, but no case
        // handles that position, so an inner serialno field never replaces this value.
        map.put("serialno", serialno);
        JSONObject json = new JSONObject(msg.getString(serialno));
        Iterator keys = msgKeys.iterator();
        while (keys.hasNext())
        {
          String key = (String)keys.next();
          int idx = msgKeys.indexOf(key);
          if (!json.has(key)) {
            continue;
          }
          switch (idx)
          {
          case 0: 
            // commUid and commToken may be JSON null, and in that case they are left out of the
            // map.
            if (json.isNull(key)) {
              break;
            }
            map.put(key, json.getString(key));
            break;
          case 1: 
            if (json.isNull(key)) {
              break;
            }
            map.put(key, json.getString(key));
            break;
          case 2: 
            map.put(key, Integer.toString(json.getInt(key)));
            break;
          case 3: 
            map.put(key, json.getString(key));
            break;
          case 4: 
            map.put(key, json.getString(key));
            break;
          case 5: 
            map.put(key, Integer.toString(json.getInt(key)));
            break;
          }
        }
        messageLists.add(map);
      }
      return messageLists;
    }
    catch (JSONException e)
    {
      // On a JSONException the messages already added are returned, and the message that was being
      // read when the failure happened is dropped.
      e.printStackTrace();
    }
    return messageLists;
  }

  @Override
  public final String encode(List inputs)
  {
    BoardRequest contentObj = new BoardRequest();
    // With no input the request carries whatever a newly constructed BoardRequest holds for id and
    // serial number.
    if (inputs.size() > 0) {
      contentObj = (BoardRequest)inputs.get(0);
    }
    JSONObject jsonRequest = null;
    try
    {
      jsonRequest = new JSONObject();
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
          jsonRequest.put(key, contentObj.getSerialNo());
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
    BoardRequest contentObj = new BoardRequest();
    try
    {
      JSONObject jsonResult = new JSONObject(src);
      String key;
      for (Iterator keys = this.responseKeys.iterator(); keys.hasNext(); )
      {
        key = (String)keys.next();
        int idx = this.responseKeys.indexOf(key);
        if (!jsonResult.has(key)) {
          continue;
        }
        switch (idx)
        {
        case 0: 
          contentObj.setResult(jsonResult.getInt(key));
          break;
        case 1: 
          JSONObject messages = new JSONObject(jsonResult.getString(key));
          contentObj.setMsgBoard(parseMessages(messages));
          break;
        case 2: 
          contentObj.setSerialNo(jsonResult.getInt(key));
          break;
        }
      }
      // On a parse error the empty list is returned without the BoardRequest.
      objLists.add(contentObj);
      return objLists;
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    return objLists;
  }
}
