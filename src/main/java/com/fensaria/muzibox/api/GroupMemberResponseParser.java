/*
 * Encodes a member-response request from a string map and decodes the reply's result code into a
 * GroupMemberResponse. The group and target ids go out as ints and the response flag as a boolean.
 * The case labels in encode and decode are the positions of the keys added in the constructor.
 */
package com.fensaria.muzibox.api;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.fensaria.muzibox.model.GroupMemberResponse;

public final class GroupMemberResponseParser extends JsonCodec {
	public GroupMemberResponseParser() {
		responseKeys.add("result");
		
		// This order fixes the encode cases: idGroup 0 and targetId 1 become ints, response 2 a
		// boolean.
		requestKeys.add("idGroup");
		requestKeys.add("targetId");
		requestKeys.add("response");
	}

	@Override
	@SuppressWarnings("unchecked")
	public final String encode(List objList) {
		JSONObject jsonobj = new JSONObject();
		String jsonstring = "";

		if (objList.size() > 0) {
			Map<String, String> inputMap = (Map<String, String>) objList.get(0);

			try {
				for (@SuppressWarnings("unchecked")
				Iterator<String> iter = requestKeys.iterator(); iter.hasNext();) {
					String key = iter.next();
					switch (requestKeys.indexOf(key)) {
					case 2:
						// Boolean.parseBoolean yields true only for "true" in any letter case;
						// "yes", "1" or a missing entry all send false.
						jsonobj.put(key, Boolean.parseBoolean(inputMap.get(key)));
						break;
					case 0:
					case 1:
						// A missing or non-numeric id throws NumberFormatException, which the
						// JSONException handler does not catch, so it reaches the caller.
						jsonobj.put(key, Integer.parseInt(inputMap.get(key)));
						break;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			jsonstring = jsonobj.toString();
		}
		// Returns "" when the list is empty.
		return jsonstring;
	}

	@Override
	@SuppressWarnings("unchecked")
	public final List decode(String responseBody) {
		String key;
		List resultList = new ArrayList();
		
		try {
			JSONObject jsonRes = new JSONObject(responseBody);
			GroupMemberResponse resultItem;
			
			resultItem = new GroupMemberResponse();
			
			for (Iterator<String> iter = responseKeys.iterator(); iter.hasNext();) {
			    key = iter.next();
			    if(!jsonRes.has(key)) continue;
			    
			    switch (responseKeys.indexOf(key)) {
			    case 0:
		    	resultItem.setResult(jsonRes.getInt(key));
				break;
            }
			}
		
			// Only reached after a clean parse, so a malformed body leaves the list empty.
			resultList.add(resultItem);
		
		} catch (JSONException jsone) {
			System.out.println("VerifyMbGroupMemberJSON Parse ERROR:" + responseBody);
			System.out.println(jsone.getLocalizedMessage());
			jsone.printStackTrace();
		}

		return resultList;
	}

}
