/*
 * Carries one exchange in a single object: the first block of fields holds the request inputs and
 * the second block the reply values. Unset fields keep Java defaults (0, false or null), so a
 * reply getter read before the reply is filled returns 0 or null.
 */
package com.fensaria.muzibox.model;

/**
 * The exchangeMbMarket request (item, price and the input of the item's mode) and its reply
 * (balance, VIP date, group id, group expiry and member limit after the exchange).
 */
public class ExchangeRequest {
	private int serialNo;
	private int price;
	private String itemName;
	private String oldPassword;
	private String newPassword;
	private String groupName;
	private int idGroup;

	private int result;
	private int money;
	private int vipDate;
	/**
	 * groupDate is the only long field here; the other reply values are ints.
	 */
	private long groupDate;
	private int memberLimit;

	public int getSerialNo() {
		return serialNo;
	}

	public void setSerialNo(int serialNo) {
		this.serialNo = serialNo;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	/**
	 * Returns itemName, which setItemName writes; the getter and setter names differ.
	 */
	public String getTitle() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public String getOldPassword() {
		return oldPassword;
	}

	public void setOldPassword(String oldPassword) {
		this.oldPassword = oldPassword;
	}

	public String getNewPassword() {
		return newPassword;
	}

	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public int getIdGroup() {
		return idGroup;
	}

	public void setIdGroup(int idGroup) {
		this.idGroup = idGroup;
	}

	/**
	 * Returns result, written by setResult.
	 */
	public int getResultCode() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public int getMoney() {
		return money;
	}

	public void setMoney(int money) {
		this.money = money;
	}

	public int getVipDate() {
		return vipDate;
	}

	public void setVipDate(int vipDate) {
		this.vipDate = vipDate;
	}

	/**
	 * Boxes the primitive with Long.valueOf, so the result is never null: an unset date gives 0.
	 */
	public Long getGroupExpireDate() {
		return Long.valueOf(groupDate);
	}

	public void setGroupDate(long groupDate) {
		this.groupDate = groupDate;
	}

	public int getMemberLimit() {
		return memberLimit;
	}

	public void setMemberLimit(int memberLimit) {
		this.memberLimit = memberLimit;
	}
}
