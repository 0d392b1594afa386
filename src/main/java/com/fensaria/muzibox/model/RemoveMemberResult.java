package com.fensaria.muzibox.model;

/**
 * The removeMbGroupMember reply: only its result code.
 */
public class RemoveMemberResult {
	private int result;

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}
}
