/*
 * Fetches news for a locale and maps the reply onto a NewsList holding a result code and a list of
 * news items. encode writes the locale from a NewsList given as the first input. decode reads
 * result, then passes the news array to parseNews, which turns each entry into a map of its date,
 * title and link strings.
 */
package com.fensaria.muzibox.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import com.fensaria.muzibox.model.NewsList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NewsJson
  extends JsonCodec
{
  public NewsJson()
  {
    this.requestKeys.add("locale");
    this.responseKeys.add("result");
    this.responseKeys.add("news");
  }

  /**
   * Every entry must carry date, title and link. If one is missing, getString throws and the
   * returned list holds only the entries before it.
   */
  private static List parseNews(JSONArray news)
  {
    ArrayList newsList = new ArrayList();
    ArrayList newsKeys = new ArrayList();
    newsKeys.add("date");
    newsKeys.add("title");
    newsKeys.add("link");
    try
    {
      for (int idx = 0; idx < news.length(); idx++)
      {
        HashMap dict = new HashMap();
        JSONObject item = news.getJSONObject(idx);
        Iterator keys = newsKeys.iterator();
        while (keys.hasNext())
        {
          String key = (String)keys.next();
          dict.put(key, item.getString(key));
        }
        newsList.add(dict);
      }
      return newsList;
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    return newsList;
  }

  @Override
  public final String encode(List inputs)
  {
    JSONObject jsonRequest = new JSONObject();
    NewsList contentObj = null;
    // With no input, or a null first input, the request is the empty object {}.
    if (inputs.size() > 0) {
      contentObj = (NewsList)inputs.get(0);
    }
    if (contentObj != null) {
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
            jsonRequest.put(key, contentObj.getLocale());
            break;
          }
        }
      }
      catch (JSONException e)
      {
        e.printStackTrace();
      }
    }
    return jsonRequest.toString();
  }

  @Override
  public final List decode(String src)
  {
    ArrayList resultLists = new ArrayList();
    NewsList contentObj = new NewsList();
    try
    {
      JSONObject jsonResult = new JSONObject(src);
      Iterator keys = this.responseKeys.iterator();
      while (keys.hasNext())
      {
        String key = (String)keys.next();
        switch (this.responseKeys.indexOf(key))
        {
        case 0: 
          // result is read without a has check, so a reply that lacks it throws and decode returns
          // an empty list.
          contentObj.setResult(jsonResult.getInt(key));
          break;
        case 1: 
          // An error reply may carry no news; its result code still comes through.
          if (!jsonResult.has(key)) {
            break;
          }
          JSONArray news = jsonResult.getJSONArray(key);
          contentObj.setNews(parseNews(news));
          break;
        }
      }
      // The NewsList is added only after both keys have been handled.
      resultLists.add(contentObj);
      return resultLists;
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    return resultLists;
  }
}
