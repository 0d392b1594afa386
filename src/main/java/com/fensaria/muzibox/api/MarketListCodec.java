/*
 * Parses the market JSON array into MarketItem objects and looks items up by serial number suffix.
 * decode keeps its parse state in instance fields and fills one list that it clears and reuses on
 * each call. findItem depends on that: it calls decode and then scans the list field rather than
 * the return value. Encoding is not supported and returns null.
 */
package com.fensaria.muzibox.api;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 用來解析商城json數據
 *
 */
public final class MarketListCodec extends JsonCodec {
	/**
	 * Every successful decode returns this same list object, so a list a caller got earlier is
	 * cleared and refilled by the next decode or findItem on this codec.
	 */
	private List items = null;
	private JSONArray itemsArray = null;
	private JSONObject currentObject = null;

	/**
	 * 構造函數
	 */
	public MarketListCodec() {
		this.items = new ArrayList();
		this.responseKeys.add("SerialNo");
		this.responseKeys.add("CategoryName");
		this.responseKeys.add("ItemName");
		this.responseKeys.add("Alipay");
		this.responseKeys.add("Android");
		this.responseKeys.add("iPhone");
		this.responseKeys.add("Description");
		this.responseKeys.add("LimitDays");
		this.responseKeys.add("Icon");
		this.responseKeys.add("new");
		this.responseKeys.add("Vip");
		this.responseKeys.add("hide");
		this.responseKeys.add("SMS");		
		this.responseKeys.add("Shenzhoufu");
		this.responseKeys.add("CommodityID");
	}

	/**
	 * 查找商品
	 * @param marketJson 商城json數據
	 * @param suffix 商品ID後綴
	 * @return 商品信息
	 */
	public final MarketItem findItem(String marketJson, String suffix) {
		// marketJson is the market JSON text. An empty string returns null without decoding and
		// leaves items as they were.
		if (marketJson.length() > 0) {		
			decode(marketJson);			
			Iterator iter = items.iterator();
			
			while (iter.hasNext()) {
    			MarketItem item = (MarketItem)iter.next();
    			// Returns the first match in array order; with suffix "_30", an item whose
    			// SerialNo is "vip_30" matches. Every parsed item must have a SerialNo, since a
    			// null serial number cannot be tested.
    			if (item.getSerialNo().endsWith(suffix)) {
        			return item;
    			}
    		}			
		}

		return null;
	}
	
	@Override
	public final String encode(List list) {
		return null;
	}

	/**
	 * 解析回傳的數據
	 * @param responseStr 回傳數據 ，解析字符串
	 * @return 商場信息列表
	 */
	@Override
	public final List decode(String responseStr) {		
		// Cleared before parsing, so when a JSONException stops the loop the list still holds the
		// items completed before the failure, and findItem scans those.
		this.items.clear();
		
        try {
        	// The response must be a JSON array of objects; a top-level object throws
        	// JSONException and decode returns null.
        	itemsArray = new JSONArray(responseStr);
        	for (int i = 0; i < itemsArray.length(); i++) {
        		currentObject = itemsArray.getJSONObject(i);
        		
        		MarketItem item = new MarketItem();
    			Iterator keys = responseKeys.iterator();
    			
    			while (keys.hasNext()) {
    				String k = (String)keys.next();
    				int loc = this.responseKeys.indexOf(k);
    				
    				if (currentObject.has(k)) {
    					switch (loc) {
    						case 0:
    							item.setSerialNo(currentObject.getString(k));
    							break;
    						case 1:
    							// CategoryName, Alipay, iPhone, LimitDays, Icon, SMS and
    							// Shenzhoufu are read but not stored, since MarketItem has no
    							// field for them.
    							currentObject.getString(k);
        						item.skipCategoryName();    							
    							break;
    						case 2:
    							item.setItemName(currentObject.getString(k));
    							break;
    						case 3:
    							currentObject.getString(k);
        						item.skipAlipay();        							
    							break;
    						case 4:
    							item.setAndroid(currentObject.getString(k));
    							break;
    						case 5:
    							currentObject.getString(k);
        						item.skipIphone();    							
    							break;
    						case 6:
    							item.setDescription(currentObject.getString(k));
    							break;
    						case 7:
    							currentObject.getString(k);
        						item.skipLimitDays();        							
    							break;
    						case 8:
    							currentObject.getString(k);
        						item.skipIcon();        							
    							break;
    						case 9:
    							item.setNew(currentObject.getString(k));
    							break;
    						case 10:
    							item.setVip(currentObject.getString(k));
    							break;
    						case 11:
    							item.setHide(currentObject.getString(k));
    							break;
    						case 12:
    							currentObject.getString(k);
        						item.skipSms();        							
    							break;
    						case 13:
    							currentObject.getString(k);
        						item.skipShenzhoufu();        							
    							break;
    						case 14:
    							item.setCommodityId(currentObject.getString(k));
    							break;
    				        default:
        				        return items = null;
    					}        					
    				}
    			}
    			
    			items.add(item);
    		}
		} catch (JSONException e) {
			System.out.println("MarketListJSON Parse ERROR:");
			System.out.println(e.getLocalizedMessage());
			return null;
		}
		
		return items;
	}
}
