/*
 * Flattens a Weibo user reply into one string map holding id, screen_name, name, gender and
 * avatar_large, plus error and error_code when present. Keys not listed are dropped and missing
 * ones are skipped. Bad JSON yields an empty list, and encode returns null.
 */
package com.fensaria.muzibox.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class WeiboUserParser extends JsonCodec {

	public WeiboUserParser() {
		super();
		this.responseKeys.add("id");  		
		this.responseKeys.add("screen_name");  		
		this.responseKeys.add("name");  		
		this.responseKeys.add("gender");  
		this.responseKeys.add("avatar_large");
		this.responseKeys.add("error");
		this.responseKeys.add("error_code");		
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
				// Every present value, numeric ids included, is stored through getString.
				if (jsonObj.has(key)) {					
					result.put(key, jsonObj.getString(key));
				}
			}
			results.add(result);		
		} catch (JSONException e) {e.printStackTrace();}
		return results;
	}
}
