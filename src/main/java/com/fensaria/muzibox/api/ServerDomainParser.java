/*
 * Decodes a JSON reply of server and domain addresses into a ServerConfig, with one string setter
 * per key. With no request to build, encode returns null. A key's position in the constructor list
 * decides which setter receives it.
 */
package com.fensaria.muzibox.api;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.fensaria.muzibox.model.ServerConfig;

public final class ServerDomainParser extends JsonCodec {
	public ServerDomainParser() {
		// Indexes 0 to 7 here match the decode cases, so inserting a key in the middle shifts
		// every later setter.
		responseKeys.add("MB_NEWS_DOMAIN");
		responseKeys.add("MB_WEBSITE_DOMAIN");
		responseKeys.add("REMOTE_DOMAIN");
		responseKeys.add("REMOTE_SERVER");
		responseKeys.add("REMOTE_SERVER_DEBUG");
		responseKeys.add("PN_SERVER");
		responseKeys.add("PAYMENT_SERVER");
		responseKeys.add("PAYMENT_SERVER_TEST");
	}

	@Override
	public final String encode(List objList) {
		return null;
	}

	@Override
	public final List decode(String responseBody) {
		String key;
		List resultList = new ArrayList();
		ServerConfig resultItem = new ServerConfig();
		try {
			JSONObject jsonRes = new JSONObject(responseBody);
			
			for (Iterator<String> iter = responseKeys.iterator(); iter.hasNext();) {
			    key = iter.next();
			    int idx = responseKeys.indexOf(key);
			    // Keys missing from the reply leave that ServerConfig field at its default, so
			    // callers can receive a partly filled config.
			    if(jsonRes.has(key)){
	            switch (idx) {
	            case 0:
	                resultItem.setMbNewsDomain(jsonRes.getString(key));
	                break;
	            case 1:
	                resultItem.setMbWebsiteDomain(jsonRes.getString(key));
	                break;
	            case 2:
	                resultItem.setRemoteDomain(jsonRes.getString(key));
	                break;
	            case 3:
	                resultItem.setRemoteServer(jsonRes.getString(key));
	                break;
	            case 4:
	            	resultItem.setRemoteServerDebug(jsonRes.getString(key));
	            	break;
	            case 5:
	                resultItem.setPnServer(jsonRes.getString(key));
	                break;
	            case 6:
	                resultItem.setPaymentServer(jsonRes.getString(key));
	                break;
	            case 7:
	                resultItem.setPaymentServerTest(jsonRes.getString(key));
	                break;
	            }
			    }
			}
		
			// Any JSONException, whether in the body or in a single field, skips this add and
			// returns an empty list.
			resultList.add(resultItem);
		
		} catch (JSONException jsone) {
				jsone.printStackTrace();
		}

		return resultList;
	}

}
