/*
 * Holds one market entry, with every field kept as the string read from the market JSON.
 */
package com.fensaria.muzibox.api;

import java.io.Serializable;

public final class MarketItem implements Serializable {
	private String serialNo;
	private String itemName;
	private String android;
	private String description;
	private String isNew;
	private String vip;
	private String hide;		
	private String commodityId;
	
	/**
	 * These static methods have empty bodies; MarketListCodec calls them for JSON fields it reads
	 * but keeps no field for, so calling them changes nothing.
	 */
	public static void skipCategoryName(){
	}
	public static void skipAlipay(){		
	}
	public static void skipIphone(){		
	}
	public static void skipLimitDays(){		
	}
	public static void skipIcon(){		
	}
	public static void skipSms(){		
	}
	public static void skipShenzhoufu(){		
	}
	
	public final String getSerialNo() {
		return serialNo;
	}
	public final void setSerialNo(String serialNo) {
		this.serialNo = serialNo;
	}
	public final String getItemName() {
		return itemName;
	}
	public final void setItemName(String itemName) {
		this.itemName = itemName;
	}
	public final String getAndroid() {
		return android;
	}
	public final void setAndroid(String android) {
		this.android = android;
	}
	public final String getDescription() {
		return description;
	}
	public final void setDescription(String description) {
		this.description = description;
	}
	/**
	 * Named getNew and setNew while the field is isNew; the value comes from the "new" key of the
	 * market JSON.
	 */
	public final String getNew() {
		return isNew;
	}
	public final void setNew(String isNew) {
		this.isNew = isNew;
	}
	public final String getVip() {
		return vip;
	}
	public final void setVip(String vip) {
		this.vip = vip;
	}
	public final void setHide(String hide) {
		this.hide = hide;
	}
	public final void setCommodityId(String commodityId) {
		this.commodityId = commodityId;
	}

	/**
	 * hide and commodityId come from the "hide" and "CommodityID" keys.
	 */
	public final String getHide() {
		return hide;
	}
	public final String getCommodityId() {
		return commodityId;
	}
}
