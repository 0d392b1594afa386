/*
 * Encodes a remove-member request from a string map holding idGroup and targetId, and decodes the
 * reply's result into a RemoveMemberResult. Request values are copied from the map by key name and
 * sent as strings. On a parse failure decode prints the raw reply and the error to standard output
 * and returns an empty list.
 */
package com.fensaria.muzibox.api;

import com.fensaria.muzibox.model.RemoveMemberResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class RemoveGroupMemberParser extends JsonCodec {
	
	public RemoveGroupMemberParser(){
		super();
		this.responseKeys.add("result");
		this.requestKeys.add("idGroup");
		this.requestKeys.add("targetId");
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public final String encode(List inputs) {		
		JSONObject jsonObj = new JSONObject();
		Map<String, String> param = null;
		// An empty input list leaves param null, so encode throws NullPointerException at the
		// first key.
		if (inputs.size()>0) {
			param = (Map<String, String>) inputs.get(0);
		}		
		try {			
			Iterator<?> keys = requestKeys.iterator();
			while (keys.hasNext()) {
				String key = (String)keys.next();			
				switch (this.requestKeys.indexOf(key)) {
				case 0:
				case 1:					
					// A key absent from the map yields null, and JSONObject.put with a null value
					// removes that key, so it is left out of the body.
					jsonObj.put(key, param.get(key));			
					break;	
				default : break;
				}
			}
		} catch (JSONException e) {e.printStackTrace();}		
		return jsonObj.toString();
	}

	@Override
	public final List<RemoveMemberResult> decode(String JSON) {
		List<RemoveMemberResult> results = new ArrayList<RemoveMemberResult>();		
		try {
			JSONObject jsonObj = new JSONObject(JSON);
			RemoveMemberResult result = new RemoveMemberResult();
			Iterator<String> keys = responseKeys.iterator();
			while (keys.hasNext()) {
				String key = keys.next();
				int responseCase = this.responseKeys.indexOf(key);
				// A missing result leaves the RemoveMemberResult default in place.
				if (jsonObj.has(key)) {
					switch (responseCase) {
					case  0: 					
						result.setResult(jsonObj.getInt("result"));
						break;
					default : break;
					}
				}
			}
			results.add(result);		
		} catch (JSONException e) {
			System.out.println("RemoveMbGroupMemberJSON Parse ERROR:" + JSON);
			System.out.println(e.getLocalizedMessage());
			e.printStackTrace();
		}		
		return results;
	}
}
