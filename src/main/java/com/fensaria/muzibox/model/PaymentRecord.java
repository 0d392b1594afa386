package com.fensaria.muzibox.model;

import java.util.HashMap;
import java.util.Map;

/**
 * The purchaseMgMarket reply. The code is 0 on success; the type says how the purchase was
 * paid: 0 and 1 give the new balance and the amount bought, 3 gives the order to confirm
 * (refused while unfinished is 1).
 */
public class PaymentRecord {
	private int result;
	private int type;
	private int money;
	private int amount;
	private int unfinished;
	private Map<String, String> orderParams = new HashMap<String, String>();

	public int getCode() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	/** The balance after the purchase. */
	public int getMoney() {
		return money;
	}

	public void setMoney(int money) {
		this.money = money;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public int getUnfinished() {
		return unfinished;
	}

	public void setUnfinished(int unfinished) {
		this.unfinished = unfinished;
	}

	public Map<String, String> getOrderParams() {
		return orderParams;
	}

	public void setOrderParams(Map<String, String> orderParams) {
		this.orderParams = orderParams;
	}
}
