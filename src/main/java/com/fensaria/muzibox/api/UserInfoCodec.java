/*
 * Decodes a user-information reply into a UserInfo; encoding is not supported and returns null.
 * Response keys are added in a fixed order and each key's position is its case in decode. result,
 * money, vipDate and selector are read as ints and all other keys as strings.
 */
package com.fensaria.muzibox.api;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.fensaria.muzibox.model.UserInfo;

public final class UserInfoCodec extends JsonCodec {
	public UserInfoCodec() {
		// Inserting a key here shifts the case number of every key after it, so the switch in
		// decode must change with it.
		this.responseKeys.add("result");
		this.responseKeys.add("name");
		this.responseKeys.add("mail");
		this.responseKeys.add("fbUid");
		this.responseKeys.add("qqUid");
		this.responseKeys.add("qqToken");
		this.responseKeys.add("weiboUid");
		this.responseKeys.add("weiboToken");
		this.responseKeys.add("money");
		this.responseKeys.add("vipDate");
		this.responseKeys.add("selector");
		this.responseKeys.add("qqExpiredTime");
		this.responseKeys.add("weiboExpiredTime");
		this.responseKeys.add("fbToken");
		this.responseKeys.add("fbExpiredTime");
	}
	
	@Override
	public String encode(List list) {
		return null;
	}
	
	@Override
	public List decode(String responseStr) {
		List<Object> jsonObjList = new ArrayList<Object>();
		UserInfo userInfo = new UserInfo();
		
		try {
			JSONObject json = new JSONObject(responseStr);
			Iterator keys = responseKeys.iterator();

			while (keys.hasNext()) {
				String k = (String) keys.next();
				int loc = this.responseKeys.indexOf(k);

				// Keys missing from the reply keep the UserInfo's defaults;
				// {"result":0,"money":50} sets result through case 0 and money through case 8 and
				// nothing else.
				if (json.has(k)) {
					switch (loc) {
					case 0:
						userInfo.setResult(json.getInt(k));
						break;
					case 1:
						userInfo.setName(json.getString(k));
						break;
					case 2:
						userInfo.setMail(json.getString(k));
						break;
					case 3:
						userInfo.setFbUid(json.getString(k));
						break;
					case 4:
						userInfo.setQqUid(json.getString(k));
						break;
					case 5:						
						userInfo.setQqToken(json.getString(k));
						break;
					case 6:
						userInfo.setWeiboUid(json.getString(k));
						break;
					case 7:						
						userInfo.setWeiboToken(json.getString(k));
						break;
					case 8:						
						userInfo.setMoney(json.getInt(k));
						break;
					case 9:
						userInfo.setVipDate(json.getInt(k));
						break;
					case 10:
						userInfo.setSelector(json.getInt(k));
						break;
					case 11:
				    	userInfo.setQqExpiredTime(json.getString(k));
						break;
					case 12:
				    	userInfo.setWeiboExpiredTime(json.getString(k));
						break;
					case 13:
						userInfo.setFbToken(json.getString(k));
						break;
					case 14:
				    	userInfo.setFbExpiredTime(json.getString(k));
						break;						
					}
				}
			}

			// Added only after every present key was read, so a JSONException from the parse or
			// from any getInt or getString leaves the list empty.
			jsonObjList.add(userInfo);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObjList;
	}
}
