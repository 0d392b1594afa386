package com.fensaria.muzibox.model;

/**
 * The modifyMbUserInfoVipSwitch reply: only its result code.
 */
public class SwitchResult {
	private int result;

	public int getStatus() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}
}
