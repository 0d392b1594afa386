/*
 * Turns a JSON reply into a one-element list holding a ConsumeOrder with its result code and order
 * id, and returns null from encode. The key list built in the constructor drives decode: each
 * key's position picks its switch case.
 */
package com.fensaria.muzibox.api;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.fensaria.muzibox.model.ConsumeOrder;

public final class ConsumeOrderParser extends JsonCodec {
    public ConsumeOrderParser() {
        // Positions here are the case labels in decode (result 0, errMsg 1, consumeOrderID 2), so
        // adding or reordering keys must keep the switch in step.
        responseKeys.add("result");
        responseKeys.add("errMsg");								
        responseKeys.add("consumeOrderID");
    }

	@Override
	public final String encode(List objList) {
		return null;
	}

	@Override
	public final List decode(String responseBody) {
		String key;
		List resultList = new ArrayList();
		
		try {
			JSONObject jsonRes = new JSONObject(responseBody);
			ConsumeOrder resultItem;
			
			resultItem = new ConsumeOrder();
			
			for (Iterator<String> iter = responseKeys.iterator(); iter.hasNext();) {
			    key = iter.next();
			    // Keys absent from the reply are skipped, so the ConsumeOrder keeps its default
			    // value for them.
			    if(!jsonRes.has(key)) continue;
			    
			    switch (responseKeys.indexOf(key)) {
			    case 0:
				resultItem.setResult(jsonRes.getInt("result"));
				break;
			    case 1:
				jsonRes.getString("errMsg");
				break;
			    case 2:
				resultItem.setConsumeOrderId(jsonRes.getString("consumeOrderID"));
				break;
            }
			}
		
			resultList.add(resultItem);
		
		} catch (JSONException jsonex) {
			jsonex.printStackTrace();
			// The item is added only after the loop, so a parse failure returns an empty list, not
			// null.
			resultList.clear();
		}

		return resultList;
	}

}
