/*
 * Reads an update-check reply into an UpdateInfo with result, curVer and url. curVer and url are
 * kept as strings, and fields missing from the reply keep UpdateInfo's defaults. encode returns
 * null. On malformed JSON, decode returns an empty list rather than one holding partial data.
 */
package com.fensaria.muzibox.api;

import com.fensaria.muzibox.model.UpdateInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class VersionParser extends JsonCodec {

	public VersionParser() {
		super();
		this.responseKeys.add("result");    		
		this.responseKeys.add("curVer");
		this.responseKeys.add("url");
	}

	@Override
	public final String encode(List inputs) {
		return null;
	}
	
	@Override
	public final List<UpdateInfo> decode(String JSON) {
		List<UpdateInfo> results = new ArrayList<UpdateInfo>();
		UpdateInfo result = new UpdateInfo();
		try {
			JSONObject jsonObj = new JSONObject(JSON);
			Iterator<?> keys = responseKeys.iterator();
			while (keys.hasNext()) {
				String key = (String)keys.next();
				// Positions: 0 is result, 1 is curVer and 2 is url.
				int responseCase = this.responseKeys.indexOf(key);
				if (jsonObj.has(key)) {
					switch (responseCase) {
					case  0: 					
						result.setResult(jsonObj.getInt(key));
						break;
					case  1:		
						result.setCurVer(jsonObj.getString(key));
						break;
					case  2:		
						result.setUrl(jsonObj.getString(key));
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
