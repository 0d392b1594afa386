/*
 * Builds a request carrying a switch value and reads back the reply's result code into a
 * SwitchResult in a one-element list.
 */
package com.fensaria.muzibox.api;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.fensaria.muzibox.model.SwitchResult;

public final class SwitchCodec extends JsonCodec {
	public SwitchCodec() {
		this.requestKeys.add("switch");
		this.responseKeys.add("result");
	}

	@Override
	public String encode(List msg) {
		if (msg.size() > 0) {
			msg.get(0);
		}

		JSONObject json = null;

		try {
			json = new JSONObject();

			Iterator keys = requestKeys.iterator();
			while (keys.hasNext()) {
				String k = (String) keys.next();
				int loc = this.requestKeys.indexOf(k);

				switch (loc) {
				case 0:
					// The value written is the constant 0, so the request is {"switch":0} whatever
					// the list passed to encode holds, including an empty one.
					json.put(k, 0);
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
		SwitchResult switchResult = new SwitchResult();

		try {
			JSONObject json = new JSONObject(responseStr);

			Iterator keys = responseKeys.iterator();

			while (keys.hasNext()) {
				String k = (String) keys.next();
				int loc = this.responseKeys.indexOf(k);

				// A reply without result still yields a SwitchResult with its default value; only
				// a parse failure gives an empty list.
				if (json.has(k)) {
					switch (loc) {
					case 0:
						switchResult.setResult(json.getInt(k));
						break;
					}
				}
			}

			jsonObjList.add(switchResult);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jsonObjList;
	}
}
