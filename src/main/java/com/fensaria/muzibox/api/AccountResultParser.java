/*
 * Builds the JSON body for an account request and reads the numeric result from the reply. encode
 * puts the first input under account, or an empty string when the list is empty. decode returns a
 * one-item list holding the result.
 */
package com.fensaria.muzibox.api;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class AccountResultParser extends JsonCodec {

	public AccountResultParser() {
		super();
		this.requestKeys.add("account");    		
		this.responseKeys.add("result");
	}

	@SuppressWarnings("unchecked")
	@Override
	public final String encode(List inputs) {
		
		String account = "";
		if (inputs.size()>0) {
			account = (String) inputs.get(0);
		}
		JSONObject jsonObj = null;
		try {
			jsonObj = new JSONObject();
			Iterator<?> keys = requestKeys.iterator();
			while (keys.hasNext()) {
				String key = (String)keys.next();			
				// Position 0 in requestKeys is account, the only key this encoder fills.
				switch (this.requestKeys.indexOf(key)) {
				case 0:
					jsonObj.put(key, account);					
					break;
				default : break;
				}
			}
		} catch (JSONException e) {e.printStackTrace();}
		return jsonObj.toString();
	}
	
	@Override
	public final List<Integer> decode(String JSON) {
		List<Integer> results = new ArrayList<Integer>();
		// This value is returned when the reply has no result key; for example, decoding {} gives
		// [9999].
		int result = 9999;
		try {
			JSONObject jsonObj = new JSONObject(JSON);
			Iterator<?> keys = responseKeys.iterator();
			while (keys.hasNext()) {
				String key = (String)keys.next();
				int responseCase = this.responseKeys.indexOf(key);
				if (jsonObj.has(key)) {
					switch (responseCase) {
					case  0: 					
						result = jsonObj.getInt(key);
						break;
					default : break;
					}
				}
			}
			results.add(result);
		} catch (JSONException e) {e.printStackTrace();}
		return results;	
	}
}
