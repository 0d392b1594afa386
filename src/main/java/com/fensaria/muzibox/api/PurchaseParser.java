/*
 * Encodes an ExchangeRequest as a purchase request, and decodes the reply into a new
 * ExchangeRequest with balance, VIP and group details. Request and response keys live in separate
 * lists, so the same name (idGroup, itemName) can sit at different positions in each. The
 * position, not the name, picks the switch case.
 */
package com.fensaria.muzibox.api;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.fensaria.muzibox.model.ExchangeRequest;

public final class PurchaseParser extends JsonCodec {

	public PurchaseParser() {
		// Request order: serialNo 0, price 1, itemName 2, oldPassword 3, newPassword 4, groupName
		// 5, idGroup 6; each index is a case in encode.
		requestKeys.add("serialNo");
		requestKeys.add("price");
		requestKeys.add("itemName");
		requestKeys.add("oldPassword");
		requestKeys.add("newPassword");
		requestKeys.add("groupName");
		requestKeys.add("idGroup");// 購買id群組

		// Response order: result 0, money 1, vipDate 2, idGroup 3, itemName 4, groupDate 5,
		// memberLimit 6; each index is a case in decode.
		responseKeys.add("result");
		responseKeys.add("money");
		responseKeys.add("vipDate");
		responseKeys.add("idGroup");// 群組id
		responseKeys.add("itemName");
		responseKeys.add("groupDate");
		responseKeys.add("memberLimit");
	}

	@Override
	public final String encode(List objList) {
		JSONObject jsonobj = new JSONObject();

		String key;
		// There is no size check: an empty list throws IndexOutOfBoundsException, and a first
		// element of another type throws ClassCastException.
		ExchangeRequest _request = (ExchangeRequest) objList.get(0);
		for (Iterator<String> iter = requestKeys.iterator(); iter.hasNext();) {
			key = iter.next();

			// Each put has its own handlers, so a failure on one key is printed and the loop goes
			// on with the remaining keys.
			switch (requestKeys.indexOf(key)) {
			case 0:
				try {
					jsonobj.put(key, _request.getSerialNo());
				} catch (NumberFormatException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 1:
				try {
					jsonobj.put(key, _request.getPrice());
				} catch (NumberFormatException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 2:
				try {
					// The itemName request field takes its value from getTitle.
					jsonobj.put(key, _request.getTitle());
				} catch (NumberFormatException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 3:
				try {
					jsonobj.put(key, _request.getOldPassword());
				} catch (NumberFormatException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 4:
				try {
					jsonobj.put(key, _request.getNewPassword());
				} catch (NumberFormatException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 5:
				try {
					jsonobj.put(key, _request.getGroupName());
				} catch (NumberFormatException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 6:
				try {
					jsonobj.put(key, _request.getIdGroup());
				} catch (NumberFormatException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			}
		}
		return jsonobj.toString();
	}

	@Override
	public final List decode(String responseBody) {

		String key;
		List resultList = new ArrayList();
		ExchangeRequest _request = new ExchangeRequest();
		try {
			JSONObject jsonRes = new JSONObject(responseBody);

			for (Iterator<String> iter = responseKeys.iterator(); iter.hasNext();) {
				key = iter.next();

				int idx = responseKeys.indexOf(key);
				// Keys absent from the reply leave the new ExchangeRequest's defaults in place.
				if (!jsonRes.has(key))
					continue;
				switch (idx) {
				case 0:
					_request.setResult(jsonRes.getInt(key));
					break;
				case 1:
					_request.setMoney(jsonRes.getInt(key));
					break;
				case 2:
					_request.setVipDate(jsonRes.getInt(key));
					break;

				case 3:
					_request.setIdGroup(jsonRes.getInt(key));
					break;
				case 4:
					_request.setItemName(jsonRes.getString(key));
					break;
				case 5:
					// groupDate is read as a long, while the other numeric fields are read as
					// ints.
					_request.setGroupDate(jsonRes.getLong(key));
					break;
				case 6:
					_request.setMemberLimit(jsonRes.getInt(key));
					break;
				}

			}

			// On a parse failure the item is never added, so an empty list is returned.
			resultList.add(_request);

		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return resultList;
	}

}
