/*
 * Turns a LoginInfo into the login request JSON and turns the login reply into a new LoginInfo.
 * Both directions walk a key list in its stored order and pick a getter or setter by the key's
 * position, so the add order in the constructor and the case numbers must stay in step. decode
 * fills only the fields present in the reply and returns them in a one-element list.
 */
package com.fensaria.muzibox.api;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.fensaria.muzibox.model.LoginInfo;

public final class LoginCodec extends JsonCodec {
	/**
	 * Request key positions 0 to 6 and response key positions 0 to 18 are the case numbers used in
	 * encode and decode; inserting a key in the middle shifts every later case.
	 */
	public LoginCodec() {
		this.requestKeys.add("account");
		this.requestKeys.add("password");
		this.requestKeys.add("macAddr");
		this.requestKeys.add("osName");
		this.requestKeys.add("osVer");
		this.requestKeys.add("deviceModel");
		this.requestKeys.add("locale");

		this.responseKeys.add("result");
		this.responseKeys.add("token");
		this.responseKeys.add("session");
		this.responseKeys.add("name");
		this.responseKeys.add("mail");
		this.responseKeys.add("money");
		this.responseKeys.add("vipDate");
		this.responseKeys.add("fbUid");
		this.responseKeys.add("fbToken");
		this.responseKeys.add("fbExpiredTime");
		this.responseKeys.add("qqUid");
		this.responseKeys.add("qqToken");
		this.responseKeys.add("qqExpiredTime");
		this.responseKeys.add("weiboUid");
		this.responseKeys.add("weiboToken");
		this.responseKeys.add("weiboExpiredTime");
		this.responseKeys.add("selector");
		this.responseKeys.add("activated");
		this.responseKeys.add("marketFlag");
	}

	@Override
	public String encode(List list) {
		LoginInfo loginInfo = null;
    	// The list must hold a LoginInfo first; with an empty list loginInfo stays null and the
    	// first getter call fails.
    	if (list.size() > 0) {
    		loginInfo = (LoginInfo)list.get(0);
		}

		JSONObject json = new JSONObject();
		try {
			Iterator keys = this.requestKeys.iterator();
			while (keys.hasNext()) {
				String k = (String) keys.next();
				int loc = this.requestKeys.indexOf(k);
				
				switch (loc) {
				case 0:
					json.put(k, loginInfo.getAccount());
					break;
				case 1:
					json.put(k, loginInfo.getPassword());
					break;
				case 2:
					json.put(k, loginInfo.getMacAddr());
					break;
				case 3:
					json.put(k, loginInfo.getOsName());
					break;
				case 4:
					json.put(k, loginInfo.getOsVer());
					break;
				case 5:
					json.put(k, loginInfo.getDeviceModel());
					break;
				case 6:
					json.put(k, loginInfo.getLocale());
					break;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return json.toString();
	}

	@Override
	public List decode(String responseStr) {
		List<Object> jsonObjList = new ArrayList<Object>();
		LoginInfo loginInfo = new LoginInfo();

		try {
			JSONObject json = new JSONObject(responseStr);

			Iterator keys = responseKeys.iterator();

			while (keys.hasNext()) {
				String k = (String) keys.next();
				int loc = this.responseKeys.indexOf(k);

				// Absent keys keep the LoginInfo's own default for that field, so a reply of
				// {"result":1,"token":"t"} yields result 1 and token t with everything else
				// untouched.
				if (json.has(k)) {
					switch (loc) {
					case 0:
						loginInfo.setResult(json.getInt(k));
						break;
					case 1:
						loginInfo.setToken(json.getString(k));
						break;
					case 2:
						loginInfo.setSession(json.getString(k));
						break;
					case 3:
						loginInfo.setName(json.getString(k));
						break;
					case 4:
						loginInfo.setMail(json.getString(k));
						break;
					case 5:
						// result, money, vipDate, selector, activated and marketFlag are read with
						// getInt; every other key is read as a string.
						loginInfo.setMoney(json.getInt(k));
						break;
					case 6:
						loginInfo.setVipDate(json.getInt(k));
						break;
					case 7:
						// FB
						loginInfo.setFbUid(json.getString(k));
						break;
					case 8:
						loginInfo.setFbToken(json.getString(k));
						break;
					case 9:
						loginInfo.setFbExpiredTime(json.getString(k));
						break;
					case 10:
						// QQ
						loginInfo.setQqUid(json.getString(k));
						break;
					case 11:
						loginInfo.setQqToken(json.getString(k));
						break;
					case 12:
						loginInfo.setQqExpiredTime(json.getString(k));
						break;
					case 13:
						// WeiBo
						loginInfo.setWeiboUid(json.getString(k));
						break;
					case 14:
						loginInfo.setWeiboToken(json.getString(k));
						break;
					case 15:
						loginInfo.setWeiboExpiredTime(json.getString(k));
						break;
					case 16:						
						loginInfo.setSelector(json.getInt(k));
						break;
					case 17:
						loginInfo.setActivated(json.getInt(k));
						break;
					case 18:
						loginInfo.setMarketFlag(json.getInt(k));
						break;
					}
				}
			}

			// Added only after every present key was read, so a JSONException at any key returns
			// an empty list rather than a partly filled LoginInfo.
			jsonObjList.add(loginInfo);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jsonObjList;
	}
}
