/*
 * Decodes only the "result" code of a JSON reply into a BalanceInfo, and returns null from encode.
 */
package com.fensaria.muzibox.api;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.fensaria.muzibox.model.BalanceInfo;

public final class ResultParser extends JsonCodec {
    public ResultParser() {
        responseKeys.add("result");
    }

	@Override
	public final String encode(List objList) {
		return null;
	}

	@Override
	public final List decode(String responseBody) {
		String key;
		
		List resultList = new ArrayList();
		BalanceInfo result = new BalanceInfo();
		
		try {
			JSONObject jsonRes = new JSONObject(responseBody);
			
			for (Iterator<String> iter = responseKeys.iterator(); iter.hasNext();) {
				key = iter.next();
				int idx = responseKeys.indexOf(key);
				// Without a "result" key, the BalanceInfo keeps its default result but is still
				// returned.
				if( jsonRes.has(key)){
				switch (idx) {
				case 0:
					result.setResult(jsonRes.getInt(key));					
					break;
				}	
				}
			}
										
			// A malformed body skips this add and gives an empty list.
			resultList.add(result);
			
		} catch (JSONException jsonEx) {
			jsonEx.printStackTrace();
		}

		return resultList;
	}

}
