/*
 * Builds the JSON body for account registration from the first AccountRequest in the input list,
 * and reads the server's reply into a new AccountRequest. encode walks requestKeys and maps each
 * position to one getter, so the key order in the constructor must match the switch cases. decode
 * does the same for result, token, money and session.
 */
package com.fensaria.muzibox.api;

import com.fensaria.muzibox.model.AccountRequest;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Encodes a registration request from an AccountRequest and decodes the reply into another one.
 */
public final class RegisterParser extends JsonCodec {
	
	public RegisterParser() {
		super();
		// The position in this list selects the getter in encode, from 0 (account) to 9
		// (osCreate).
		this.requestKeys.add("account");
		this.requestKeys.add("password");
		this.requestKeys.add("name");
		this.requestKeys.add("mail");
		this.requestKeys.add("macAddr");
		this.requestKeys.add("osName");
		this.requestKeys.add("osVer");
		this.requestKeys.add("deviceModel");
		this.requestKeys.add("locale");
		this.requestKeys.add("osCreate");

		// Reply positions: 0 is result, 1 is token, 2 is money and 3 is session.
		this.responseKeys.add("result");    		
		this.responseKeys.add("token");
		this.responseKeys.add("money");
		this.responseKeys.add("session");		
	}

	@Override
	public final String encode(List inputs) {
		AccountRequest accountRequest = null;	
		
		// With an empty list accountRequest stays null, and the first getter call throws
		// NullPointerException, which the JSONException catch does not handle.
		if (inputs.size()>0) {
			accountRequest = (AccountRequest) inputs.get(0);		
		}
		
		JSONObject jsonObj = null;
		try {
			jsonObj = new JSONObject();
			Iterator<?> keys = requestKeys.iterator();
			while (keys.hasNext()) {
				String key = (String)keys.next();
				switch (this.requestKeys.indexOf(key)) {
				case 0:
					jsonObj.put(key, accountRequest.getAccount());
					break;
				case 1:
					jsonObj.put(key, accountRequest.getPassword());
					break;
				case 2:
					jsonObj.put(key, accountRequest.getName());
					break;
				case 3:
					jsonObj.put(key, accountRequest.getMail());
					break;
				case 4:
					jsonObj.put(key, accountRequest.getMacAddr());
					break;
				case 5:
					jsonObj.put(key, accountRequest.getOsName());
					break;
				case 6:
					jsonObj.put(key, accountRequest.getOsVer());
					break;
				case 7:
					jsonObj.put(key, accountRequest.getDeviceModel());
					break;
				case 8:
					jsonObj.put(key, accountRequest.getLocale());
					break;
				case 9:
					jsonObj.put(key, accountRequest.getOsCreate());
					break;
				default : break;
				}				
			}
		} catch (JSONException e) {e.printStackTrace();}			
		
		// If put throws JSONException, the fields added before it are still serialized.
		return jsonObj.toString();
	}

	
	@Override
	public final List<AccountRequest> decode(String JSON) {
		List<AccountRequest> results = new ArrayList<AccountRequest>();
		AccountRequest result = new AccountRequest();
		try {
			JSONObject jsonObj = new JSONObject(JSON);
			Iterator<?> keys = responseKeys.iterator();
			while (keys.hasNext()) {
				String key = (String)keys.next();
				int responseCase = this.responseKeys.indexOf(key);
				// Keys missing from the reply leave the new AccountRequest's defaults in place.
				if (jsonObj.has(key)) {
					switch (responseCase) {
					case  0: 					
						result.setResult(jsonObj.getInt(key));
						break;
					case  1:		
						result.setToken(jsonObj.getString(key));
						break;	
					case  2: 					
						result.setMoney(jsonObj.getInt(key));
						break;				
					case  3:		
						result.setSession(jsonObj.getString(key));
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
