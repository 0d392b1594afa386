/*
 * Plain holder for one group list entry. Nothing is derived, and several getters read fields under
 * shorter names than their setters, so search by setter name when tracing a reply key.
 */
package com.fensaria.muzibox.model;

/**
 * One group of the fetchMbGroupList reply.
 */
public class GroupItem {
	private int type;
	private String groupName;
	private int groupLevel;
	private int memberNums;
	private int memberLimit;
	private int createTime;
	private String nameManager;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * Returns groupName, which setGroupName writes.
	 */
	public String getName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public int getLevel() {
		return groupLevel;
	}

	public void setGroupLevel(int groupLevel) {
		this.groupLevel = groupLevel;
	}

	public int getMemberCount() {
		return memberNums;
	}

	public void setMemberNums(int memberNums) {
		this.memberNums = memberNums;
	}

	/**
	 * Returns memberLimit; with getMemberCount it gives the fill, e.g. 12 of 20.
	 */
	public int getMaxMemberCount() {
		return memberLimit;
	}

	public void setMemberLimit(int memberLimit) {
		this.memberLimit = memberLimit;
	}

	public int getCreateTime() {
		return createTime;
	}

	public void setCreateTime(int createTime) {
		this.createTime = createTime;
	}

	/**
	 * Returns nameManager, which setNameManager writes.
	 */
	public String getManagerName() {
		return nameManager;
	}

	public void setNameManager(String nameManager) {
		this.nameManager = nameManager;
	}
}
