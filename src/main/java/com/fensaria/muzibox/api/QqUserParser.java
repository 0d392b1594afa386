/*
 * Flattens a QQ login or user-info reply into one map, keeping only the listed keys and storing
 * every value as a string. The key list holds both token fields (openid, expires_in, remind_in,
 * access_token) and profile fields (nickname, figureurl variants, vip flags, ret, msg). encode
 * returns null.
 */
package com.fensaria.muzibox.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class QqUserParser extends JsonCodec {

	public QqUserParser() {
		super();
		this.responseKeys.add("openid");  
		
		this.responseKeys.add("expires_in");  
		this.responseKeys.add("remind_in");  
		this.responseKeys.add("access_token");  
		
		this.responseKeys.add("id");
		this.responseKeys.add("ret");  
		this.responseKeys.add("figureurl_2");  
		this.responseKeys.add("figureurl_qq_1");  
		this.responseKeys.add("figureurl_qq_2");  
		this.responseKeys.add("nickname");  
		this.responseKeys.add("yellow_vip_level");  
		this.responseKeys.add("is_yellow_vip");  
		this.responseKeys.add("figureurl");  
		this.responseKeys.add("msg");  
	}

	@Override
	public final String encode(List inputs){
		return null;
	}
	
	@Override
	public final List<Map<String, String>> decode(String JSON){			
		List<Map<String, String>> results = new ArrayList<Map<String, String>>();
		Map<String, String> result = new HashMap<String, String>();
		
		try {
			JSONObject jsonObj = new JSONObject(JSON);
			Iterator<?> keys = responseKeys.iterator();
			while (keys.hasNext()) {
				String key = (String)keys.next();
				// Absent keys are skipped, and a value of any JSON type is stored through
				// getString.
				if (jsonObj.has(key)) {					
					result.put(key, jsonObj.getString(key));
				}
			}
			results.add(result);		
		} catch (JSONException e) {
			e.printStackTrace();
			// On a parse error the caller receives an empty list.
			results.clear();
		}
		return results;
	}
	
	
}
