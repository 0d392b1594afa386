/*
 * Encodes a GroupDesc's group id and description as a JSON request, and decodes the reply's result
 * code into a new GroupDesc. A key's position in the request list selects which getter fills it.
 */
package com.fensaria.muzibox.api;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.fensaria.muzibox.model.GroupDesc;

public final class EditMbGroupDescParser extends JsonCodec {
	public EditMbGroupDescParser() {
		requestKeys.add("idGroup");
		requestKeys.add("desc");
	}

	@Override
	public final String encode(List objList) {
		GroupDesc groupDesc = null;
		JSONObject jsonobj = new JSONObject();

		if (objList.size() > 0) {
			// objList must hold a GroupDesc as its first element. With an empty list, groupDesc
			// stays null when the puts below run.
			groupDesc = (GroupDesc) objList.get(0);
		}

		try {
			for (Iterator<String> iter = requestKeys.iterator(); iter
					.hasNext();) {
				String key = iter.next();

				// Case 0 writes idGroup and case 1 writes desc, matching the order in which the
				// constructor adds them.
				switch (requestKeys.indexOf(key)) {
				case 0:
					jsonobj.put("idGroup", groupDesc.getIdGroup());
					break;
				case 1:
					jsonobj.put("desc", groupDesc.getDesc());
					break;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jsonobj.toString();
	}

	@Override
	public final List decode(String responseBody) {
		List resultList = new ArrayList();
		try {
			JSONObject jsonRes = new JSONObject(responseBody);
			GroupDesc result = new GroupDesc();
			// isNull is true both for an absent key and for a JSON null, so either case stores 0
			// as the result.
			result.setResult(jsonRes.isNull("result") ? 0 : jsonRes.getInt("result"));
			resultList.add(result);
		} catch (JSONException jsonex) {
			System.out.println("EditMbGroupDescJSON Parse ERROR:" + responseBody);
			System.out.println(jsonex.getLocalizedMessage());
			jsonex.printStackTrace();
		}

		// A malformed body is logged and returns an empty list, since the add comes only after a
		// clean parse.
		return resultList;
	}

}
