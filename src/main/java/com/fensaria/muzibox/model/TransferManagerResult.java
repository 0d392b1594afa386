package com.fensaria.muzibox.model;

/**
 * The transferMbGroupManager reply: only its result code.
 */
public class TransferManagerResult {
	private int result;

	public int getResultCode() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}
}
