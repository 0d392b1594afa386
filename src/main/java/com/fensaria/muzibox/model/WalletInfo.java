/*
 * Holds one wallet reply as plain fields, filled through setters and read through getters; records
 * starts as an empty list, so getRecordList returns a non-null list until setRecords replaces it.
 */
package com.fensaria.muzibox.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The recordMbMarket reply: the wallet balance, expiry dates and the exchange records (each a
 * map of serialNo, itemName, price and exchange_time as text).
 */
public class WalletInfo {
	private int result;
	private int vipDate;
	private int groupDate;
	private int groupSongDate;
	private int money;
	private List<Map<String, String>> records = new ArrayList<Map<String, String>>();

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public int getVipDate() {
		return vipDate;
	}

	public void setVipDate(int vipDate) {
		this.vipDate = vipDate;
	}

	public int getGroupDate() {
		return groupDate;
	}

	public void setGroupDate(int groupDate) {
		this.groupDate = groupDate;
	}

	public int getGroupSongDate() {
		return groupSongDate;
	}

	public void setGroupSongDate(int groupSongDate) {
		this.groupSongDate = groupSongDate;
	}

	public int getMoney() {
		return money;
	}

	public void setMoney(int money) {
		this.money = money;
	}

	/**
	 * Returns the held list itself, so changes the caller makes to it show in this object.
	 */
	public List<Map<String, String>> getRecordList() {
		return records;
	}

	/**
	 * Stores the reference as given; passing null makes getRecordList return null.
	 */
	public void setRecords(List<Map<String, String>> records) {
		this.records = records;
	}
}
