/*
 * Reads result, vipDate, groupDate, groupSongDate, money and a record array from the market reply,
 * with parseRecords turning each record into a map of strings. Values are picked by position in
 * responseKeys, so the order in the constructor decides which setter each key reaches. encode
 * returns null.
 */
package com.fensaria.muzibox.api;

import com.fensaria.muzibox.model.WalletInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Decodes the wallet into a single WalletInfo, including its purchase records.
 */
public final class MarketRecordParser extends JsonCodec {
	
	public MarketRecordParser(){
		super();
		this.responseKeys.add("result");    		
		this.responseKeys.add("record");
		this.responseKeys.add("vipDate");
		this.responseKeys.add("groupDate");
		this.responseKeys.add("groupSongDate");
		this.responseKeys.add("money");
	}

	@Override
	public final String encode(List inputs) {
		return null;
	}
	
	/**
	 * Converts each element of the record array into a map, with numeric fields stored as decimal
	 * strings; for example, price 30 becomes "30".
	 */
	private static List<Map<String, String>> parseRecords(JSONArray jsonObjs){		
		List<Map<String, String>> results = new ArrayList<Map<String, String>>();
		List<String> recordKeys = new ArrayList<String>();
		recordKeys.add("serialNo");		
		recordKeys.add("itemName");
		recordKeys.add("price");
		recordKeys.add("exchange_time");
		
		Map<String, String> result;
		try {
			// Every record key is read with a get call, so a record missing a key throws, ends the
			// loop and returns only the records before it.
			for (int i = 0; i < jsonObjs.length(); i++) {
				JSONObject jsonObj = jsonObjs.getJSONObject(i);				
				result = new HashMap<String, String>();
				Iterator<?> keys = recordKeys.iterator();
				while (keys.hasNext()) {
					String key = (String)keys.next();
					int responseCase = recordKeys.indexOf(key);
					switch (responseCase) {
					case 0:
					case 2:
						result.put(key, Integer.toString(jsonObj.getInt(key)));					
						break;
					case 1:
						result.put(key, jsonObj.getString(key));					
						break;
					case 3:
						// exchange_time is read with getInt and then formatted through
						// Long.toString, which gives the same digits as the int.
						result.put(key, Long.toString(jsonObj.getInt(key)));					
						break;
					default : break;
					}
				}
				results.add(result);		
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return results;
	}
	
	@Override
	public final List<?> decode(String JSON) {
		List<WalletInfo> results = new ArrayList<WalletInfo>();
		WalletInfo result = new WalletInfo();
		try {
			JSONObject jsonObj = new JSONObject(JSON);			
			Iterator<?> keys = responseKeys.iterator();
			while (keys.hasNext()) {
				String key = (String)keys.next();
				// Absent keys are skipped and keep WalletInfo defaults.
				if (jsonObj.has(key)) {										
					switch (this.responseKeys.indexOf(key)) {
					case 0: result.setResult(jsonObj.getInt(key));break;
					// parseRecords catches its own JSON errors, so a bad record shortens the
					// record list without aborting the wallet decode.
					case 1: result.setRecords(parseRecords(jsonObj.getJSONArray(key)));break;
					case 2: result.setVipDate(jsonObj.getInt(key));break;
					case 3: result.setGroupDate(jsonObj.getInt(key));break;
					case 4: result.setGroupSongDate(jsonObj.getInt(key));break;
					case 5: result.setMoney(jsonObj.getInt(key));break;
					default : break;
					}
				}
			}
			results.add(result);
		} catch (JSONException e) {e.printStackTrace();}
		return results;
	}

}
