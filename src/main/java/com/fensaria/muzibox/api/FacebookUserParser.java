/*
 * Decodes a Facebook user JSON reply into a single map of string values, keeping only the keys
 * listed in the constructor. A nested error object is flattened into the same map under message,
 * type and code, so a caller can spot a failed reply by those keys. encode returns null.
 */
package com.fensaria.muzibox.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class FacebookUserParser extends JsonCodec {

	public FacebookUserParser() {
		super();
		this.responseKeys.add("id");  		
		this.responseKeys.add("name");  		
		this.responseKeys.add("first_name");  		
		this.responseKeys.add("last_name");  		
		this.responseKeys.add("link");  		
		this.responseKeys.add("username");  		
		this.responseKeys.add("gender");  		
		this.responseKeys.add("locale");  		
		// error sits at position 8, which decode treats as a nested object; inserting a key before
		// it would shift that position and break the special case.
		this.responseKeys.add("error");  		
	}

	@Override
	public final String encode(List inputs){
		return null;
	}
	
	/**
	 * Copies message, type and code from the error object as strings; any that are missing are
	 * simply left out of the map.
	 */
	private static void parseError(JSONObject jsonObj, Map<String, String> result) {
		List<String> errorKeys = new ArrayList<String>();
		errorKeys.add("message");
		errorKeys.add("type");
		errorKeys.add("code");
		
		try {
			Iterator<?> keys = errorKeys.iterator();
			while (keys.hasNext()) {
				String key = (String)keys.next();
				if (jsonObj.has(key)) {
					result.put(key, jsonObj.getString(key));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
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
				if (jsonObj.has(key)) {
					switch (this.responseKeys.indexOf(key)) {
					// Position 8 is error; every other listed key is copied as a string.
					case 8:
						parseError(jsonObj.getJSONObject(key), result);
						break;
					default :						
						result.put(key, jsonObj.getString(key));
						break;
					}
				}
			}
			results.add(result);		
		} catch (JSONException e) {e.printStackTrace();}
		return results;
	}
}
