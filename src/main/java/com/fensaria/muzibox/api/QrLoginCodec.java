/*
 * Encodes the store id for a QR code login request and decodes the reply's result code into a
 * SetGroupSongResult. encodeStoreTimestamp builds its JSON straight from two long values without
 * the key list. decode returns one result object, or an empty list when the reply fails to parse.
 */
package com.fensaria.muzibox.api;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.fensaria.muzibox.model.SetGroupSongResult;

public final class QrLoginCodec extends JsonCodec {
	public QrLoginCodec() {
		this.responseKeys.add("result");
		this.requestKeys.add("idStore");
		this.requestKeys.add("timestamp");
	}

	public static String encodeStoreTimestamp(long idStore, long timestamp) {
		JSONObject json = new JSONObject();
		try {
			// Arguments 5 and 1000 give {"idStore":5,"timestamp":1000}.
			json.put("idStore", idStore);
			json.put("timestamp", timestamp);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return json.toString();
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
						// idStore is read from the Map in the first list element as a numeric
						// string and written as an int; an empty list returns an empty string
						// instead of JSON.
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
			SetGroupSongResult setGroupSong = new SetGroupSongResult();
			
			Iterator keys = responseKeys.iterator();

			while (keys.hasNext()) {
				String k = (String) keys.next();
				int loc = this.responseKeys.indexOf(k);

				if (json.has(k)) {
					switch (loc) {
					case 0:
						setGroupSong.setResult(json.getInt("result"));
						break;
					}
				}
			}

			jsonObjList.add(setGroupSong);
		} catch (JSONException e) {
			System.out.println("SetMbGroupSongJSON Parse ERROR:" + responseStr);
			System.out.println(e.getLocalizedMessage());
			e.printStackTrace();
		}

		return jsonObjList;
	}
}
