/*
 * Builds the JSON request for dismissing a group from a string map and decodes the reply into a
 * DismissGroupResult. The key lists filled in the constructor drive both directions, and each
 * key's index chooses how its value is converted.
 */
package com.fensaria.muzibox.api;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.fensaria.muzibox.model.DismissGroupResult;

/**
 * Encodes a group id and password to dismiss the group and reads back an integer result into a
 * DismissGroupResult.
 */
public final class DismissGroupParser extends JsonCodec {
	public DismissGroupParser() {
		responseKeys.add("result");
		
		// Request key positions are the case labels in encode: idGroup at 0 is sent as an int,
		// password at 1 as a string.
		requestKeys.add("idGroup");
		requestKeys.add("password");
	}

	@Override
	@SuppressWarnings("unchecked")
	public final String encode(List objList) {
		JSONObject jsonobj = new JSONObject();
		String jsonstring = "";

		if (objList.size() > 0) {
			// Only the first element is read, and it must be a Map of strings keyed by the request
			// keys.
			Map<String, String> inputMap = (Map<String, String>) objList.get(0);

			try {
				for (@SuppressWarnings("unchecked")
				Iterator<String> iter = requestKeys.iterator(); iter.hasNext();) {
					String key = iter.next();
					switch (requestKeys.indexOf(key)) {
					case 0:
						// "42" becomes the number 42 in the JSON; a missing or non-numeric id
						// makes Integer.parseInt throw NumberFormatException, which the
						// JSONException handler does not catch, so it reaches the caller.
						jsonobj.put(key, Integer.parseInt(inputMap.get(key)));
						break;
					case 1:
						jsonobj.put(key, inputMap.get(key));
						break;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			jsonstring = jsonobj.toString();
		}
		// An empty input list yields an empty string rather than "{}".
		return jsonstring;
	}

	@Override
	@SuppressWarnings("unchecked")
	public final List decode(String responseBody) {
		String key;
		List resultList = new ArrayList();
		
		try {
			JSONObject jsonRes = new JSONObject(responseBody);
			DismissGroupResult resultItem;
			
			resultItem = new DismissGroupResult();
			
			for (Iterator<String> iter = responseKeys.iterator(); iter.hasNext();) {
			    key = iter.next();
			    if(!jsonRes.has(key)) continue;
			    
			    switch (responseKeys.indexOf(key)) {
			    case 0:
		    	resultItem.setResult(jsonRes.getInt(key));
				break;
            }
			}
		
			// Reached only when parsing succeeds, so a malformed body returns an empty list; a
			// body without "result" still yields one item with its default result.
			resultList.add(resultItem);
		
		} catch (JSONException jsone) {
			System.out.println("VerifyMbGroupMemberJSON Parse ERROR:" + responseBody);
			System.out.println(jsone.getLocalizedMessage());
			jsone.printStackTrace();
		}

		return resultList;
	}

}
