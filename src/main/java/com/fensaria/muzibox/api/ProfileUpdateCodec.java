/*
 * Builds the profile-update request from a ModifyUserInfo and reads the reply's result code.
 * encode writes name, mail and selector unconditionally and writes each social account field only
 * when its values are non-empty. decode expects a result key and returns a one-element list, or an
 * empty one if parsing fails.
 */
package com.fensaria.muzibox.api;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.fensaria.muzibox.model.ModifyUserInfo;

public final class ProfileUpdateCodec extends JsonCodec {
	public ProfileUpdateCodec() {
		this.requestKeys.add("name");
		this.requestKeys.add("mail");
		this.requestKeys.add("fbUid");
		this.requestKeys.add("qqUid");
		this.requestKeys.add("qqToken");
		this.requestKeys.add("weiboUid");
		this.requestKeys.add("weiboToken");
		this.requestKeys.add("selector");
		this.requestKeys.add("qqExpiredTime");
		this.requestKeys.add("weiboExpiredTime");
		this.requestKeys.add("fbToken");
		this.requestKeys.add("fbExpiredTime");
		this.responseKeys.add("result");
	}

	@Override
	public String encode(List list) {
		ModifyUserInfo modifyUserInfo = null;
    	// The list must hold a ModifyUserInfo first, and its social getters must return non-null
    	// strings because their length is tested.
    	if (list.size() > 0) {
    		modifyUserInfo = (ModifyUserInfo)list.get(0);
		}

		JSONObject json = null;
		
		try {
			json = new JSONObject();

			Iterator keys = requestKeys.iterator();			
			while (keys.hasNext()) {
				String k = (String) keys.next();
				int loc = this.requestKeys.indexOf(k);
				
				// Case numbers follow the add order in the constructor, which is not grouped by
				// network: selector sits at 7, between the Weibo token and the QQ expiry.
				switch (loc) {
				case 0:
					json.put(k, modifyUserInfo.getName());
					break;
				case 1:
					json.put(k, modifyUserInfo.getMail());
					break;
				case 2:
					// FB
					if (modifyUserInfo.getFbUid().length() > 0 && 
						modifyUserInfo.getFbToken().length() > 0) {
						json.put(k, modifyUserInfo.getFbUid());
					}
					break;
				case 3:
					if (modifyUserInfo.getQqUid().length() > 0 && 
						modifyUserInfo.getQqToken().length() > 0) {
						json.put(k, modifyUserInfo.getQqUid());
					}
					break;
				case 4:
					// QQ
					if (modifyUserInfo.getQqToken().length() > 0) {
						json.put(k, modifyUserInfo.getQqToken());
					}
					break;
				case 5:
					if (modifyUserInfo.getWeiboUid().length() > 0 && 
						modifyUserInfo.getWeiboToken().length() > 0) {
						json.put(k, modifyUserInfo.getWeiboUid());
					}
					break;
				case 6:
					// WeiBo
					if (modifyUserInfo.getWeiboToken().length() > 0) {
						json.put(k, modifyUserInfo.getWeiboToken());
					}
					break;
				case 7:
					json.put(k, modifyUserInfo.getSelector());
					break;
				case 8:
					if (modifyUserInfo.getQqExpiredTime().length() > 0 && 
						modifyUserInfo.getQqToken().length() > 0) {
						json.put(k, modifyUserInfo.getQqExpiredTime());
					}
					break;
				case 9:
					if (modifyUserInfo.getWeiboExpiredTime().length() > 0 && 
						modifyUserInfo.getWeiboToken().length() > 0) {
						json.put(k, modifyUserInfo.getWeiboExpiredTime());
					}
					break;
				case 10:
					if (modifyUserInfo.getFbToken().length() > 0) {
						json.put(k, modifyUserInfo.getFbToken());
					}
					break;
				case 11:
					if (modifyUserInfo.getFbExpiredTime().length() > 0 && 
						    modifyUserInfo.getFbToken().length() > 0) {
						json.put(k, modifyUserInfo.getFbExpiredTime());
					}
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
		ModifyUserInfo modifyUserInfo = new ModifyUserInfo();

		try {
			JSONObject json = new JSONObject(responseStr);

			Iterator keys = responseKeys.iterator();

			while (keys.hasNext()) {
				String k = (String) keys.next();
				int loc = this.responseKeys.indexOf(k);

				// Unlike the other decoders this one has no has check, so a reply without result
				// makes getInt throw and the method returns an empty list.
				switch (loc) {
				case 0:
					modifyUserInfo.setResult(json.getInt(k));
					break;
				}
			}

			jsonObjList.add(modifyUserInfo);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jsonObjList;
	}
}
