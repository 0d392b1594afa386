/*
 * One object carries both directions: the group id and new description go out, and the result code
 * comes back into the same instance.
 */
package com.fensaria.muzibox.model;

/**
 * The editMbGroupDesc request (group and new description) and its result.
 */
public class GroupDesc {
	private int idGroup;
	private String desc;
	private int result;

	public int getIdGroup() {
		return idGroup;
	}

	public void setGroupId(int groupId) {
		this.idGroup = groupId;
	}

	/**
	 * Returns what setDescription stored.
	 */
	public String getDesc() {
		return desc;
	}

	public void setDescription(String description) {
		this.desc = description;
	}

	public int getResultCode() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}
}
