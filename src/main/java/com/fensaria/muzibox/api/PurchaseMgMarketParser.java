/*
 * Turns a request map into JSON and a reply into a list holding one PaymentRecord.
 * MuziMainResponseListener keeps that element as main.payment and sends message 6, or sends 4 when
 * the list is empty.
 */
package com.fensaria.muzibox.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.fensaria.muzibox.model.PaymentRecord;

/**
 * purchaseMgMarket: sends the purchase fields of the Map at msg.get(0) as a JSON object and reads
 * the reply into a PaymentRecord; orderParams is an object of texts.
 */
public final class PurchaseMgMarketParser extends JsonCodec {
	/**
	 * The switch in decode indexes this order, so a new key must be appended with a matching case.
	 */
	public PurchaseMgMarketParser() {
		responseKeys.add("result");
		responseKeys.add("type");
		responseKeys.add("money");
		responseKeys.add("amount");
		responseKeys.add("unfinished");
		responseKeys.add("orderParams");
	}

	@Override
	public final String encode(List msg) {
		// Every entry of the map is sent, and requestKeys plays no part. An empty list makes
		// get(0) throw IndexOutOfBoundsException.
		return new JSONObject((Map) msg.get(0)).toString();
	}

	@Override
	public final List decode(String responseBody) {
		List resultList = new ArrayList();
		PaymentRecord record = new PaymentRecord();

		try {
			JSONObject jsonRes = new JSONObject(responseBody);

			for (Iterator<String> iter = responseKeys.iterator(); iter.hasNext();) {
				String key = iter.next();
				// Absent keys keep PaymentRecord defaults. A value of the wrong type throws, and
				// the catch then returns an empty list, dropping fields already read.
				if (jsonRes.has(key)) {
					switch (responseKeys.indexOf(key)) {
					case 0:
						record.setResult(jsonRes.getInt(key));
						break;
					case 1:
						record.setType(jsonRes.getInt(key));
						break;
					case 2:
						record.setMoney(jsonRes.getInt(key));
						break;
					case 3:
						record.setAmount(jsonRes.getInt(key));
						break;
					case 4:
						record.setUnfinished(jsonRes.getInt(key));
						break;
					case 5:
						JSONObject params = jsonRes.getJSONObject(key);
						Map<String, String> orderParams = new HashMap<String, String>();
						for (Iterator<String> names = params.keys(); names.hasNext();) {
							String name = names.next();
							// getString gives the text of any value, so a number 5 is stored as
							// "5".
							orderParams.put(name, params.getString(name));
						}
						record.setOrderParams(orderParams);
						break;
					}
				}
			}

			// Reached only when every present key parsed, so the list holds exactly one record or
			// none.
			resultList.add(record);
		} catch (JSONException jsonEx) {
			jsonEx.printStackTrace();
		}

		return resultList;
	}
}
