package com.fensaria.muzibox.model;

/**
 * The dismissMbGroup reply: only its result code.
 */
public class DismissGroupResult {
	private int result;

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}
}
