package com.fensaria.muzibox.model;

/**
 * The joinMbGroup reply: only its result code.
 */
public class GroupMemberResult {
	private int result;

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}
}
