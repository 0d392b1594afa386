/*
 * Builds the manager-transfer request from a string map and decodes the reply's result code into a
 * TransferManagerResult. The group and target ids go out as ints and the password as a string. Key
 * positions set in the constructor pick the switch cases.
 */
package com.fensaria.muzibox.api;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.fensaria.muzibox.model.TransferManagerResult;

/**
 * Encodes a group, target and password to make the target manager and reads back an integer result.
 */
public final class TransferManagerParser extends JsonCodec {
	public TransferManagerParser() {
		responseKeys.add("result");
		
		// idGroup 0 and targetId 1 are parsed as ints in encode, while password 2 is copied as it
		// is.
		requestKeys.add("idGroup");
		requestKeys.add("targetId");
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
					case 2:
						jsonobj.put(key, inputMap.get(key));
						break;
					case 0:
					case 1:
						// "8" becomes 8; a missing or non-numeric id throws NumberFormatException,
						// which is not caught here and reaches the caller.
						jsonobj.put(key, Integer.parseInt(inputMap.get(key)));
						break;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			jsonstring = jsonobj.toString();
		}
		// An empty list yields "" instead of a JSON object.
		return jsonstring;
	}

	@Override
	@SuppressWarnings("unchecked")
	public final List decode(String responseBody) {
		String key;
		List resultList = new ArrayList();
		
		try {
			JSONObject jsonRes = new JSONObject(responseBody);
			TransferManagerResult resultItem;
			
			resultItem = new TransferManagerResult();
			
			for (Iterator<String> iter = responseKeys.iterator(); iter.hasNext();) {
			    key = iter.next();
			    if(!jsonRes.has(key)) continue;
			    
			    switch (responseKeys.indexOf(key)) {
			    case 0:
		    	resultItem.setResult(jsonRes.getInt(key));
				break;
            }
			}
		
			// Only reached on a clean parse: a malformed body returns an empty list, and a body
			// without "result" yields an item with the default result.
			resultList.add(resultItem);
		
		} catch (JSONException jsone) {
			System.out.println("VerifyMbGroupMemberJSON Parse ERROR:" + responseBody);
			System.out.println(jsone.getLocalizedMessage());
			jsone.printStackTrace();
		}

		return resultList;
	}

}
