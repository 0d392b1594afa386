package com.fensaria.muzibox.model;

/**
 * The checkPurchaseEligible reply: only its result code.
 */
public class BalanceInfo {
	private int result;

	public int getCode() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}
}
