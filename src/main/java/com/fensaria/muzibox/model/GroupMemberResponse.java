package com.fensaria.muzibox.model;

/**
 * The verifyMbGroupMember reply: only its result code.
 */
public class GroupMemberResponse {
	private int result;

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}
}
