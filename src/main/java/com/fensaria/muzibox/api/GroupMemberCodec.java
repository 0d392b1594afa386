/*
 * Builds the request and reads the reply for a group action that takes one group id and answers
 * with a result code. encode reads idGroup from a Map in the first list element and writes it as
 * an int. decode returns a list with one GroupMemberResult, or an empty list if the reply is not
 * valid JSON.
 */
package com.fensaria.muzibox.api;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.fensaria.muzibox.model.GroupMemberResult;

public final class GroupMemberCodec extends JsonCodec {
	public GroupMemberCodec() {
		this.responseKeys.add("result");
		this.requestKeys.add("idGroup");
	}

	@Override
	public String encode(List msg) {
		JSONObject json = new JSONObject();
		
		if (msg.size() > 0) {
			Map data = (Map) msg.get(0);

			try {
				Iterator keys = requestKeys.iterator();
				while (keys.hasNext()) {
					String k = (String) keys.next();
					int loc = this.requestKeys.indexOf(k);

					switch (loc) {
					case 0:
						// The map value must be a numeric string: "42" becomes 42 in the JSON,
						// while a non-numeric value throws NumberFormatException, which this catch
						// does not handle.
						json.put(k, Integer.parseInt((String) data.get(k)));
						break;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return json.toString();
		}
		return "";
	}

	@Override
	public List decode(String responseStr) {
		List<Object> jsonObjList = new ArrayList<Object>();

		try {
			JSONObject json = new JSONObject(responseStr);
			GroupMemberResult groupMember = new GroupMemberResult();
			
			Iterator keys = responseKeys.iterator();

			while (keys.hasNext()) {
				String k = (String) keys.next();
				int loc = this.responseKeys.indexOf(k);

				if (json.has(k)) {
					switch (loc) {
					case 0:
						groupMember.setResult(json.getInt("result"));
						break;
					}
				}
			}

			jsonObjList.add(groupMember);
		} catch (JSONException e) {
			System.out.println("VerifyMbGroupMemberJSON Parse ERROR:" + responseStr);
			System.out.println(e.getLocalizedMessage());
			e.printStackTrace();
		}

		return jsonObjList;
	}
}
