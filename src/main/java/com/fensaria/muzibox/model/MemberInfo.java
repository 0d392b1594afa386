package com.fensaria.muzibox.model;

/**
 * The fetchMbGroupMemberInfo request (group and member) and the member card it returns. The
 * selector names the avatar's sign-in source: commUid is that account's id and commToken its
 * image address.
 */
public class MemberInfo {
	private int idGroup;
	private int targetId;

	private int result;
	private String name;
	private int level;
	private int selector;
	private String commUid;
	private String commToken;
	private int lastGameTime;
	private int contribution;

	public int getIdGroup() {
		return idGroup;
	}

	public void setGroupId(int groupId) {
		this.idGroup = groupId;
	}

	public int getTargetId() {
		return targetId;
	}

	public void setTargetId(int targetId) {
		this.targetId = targetId;
	}

	public int getResultCode() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getType() {
		return selector;
	}

	public void setSelector(int selector) {
		this.selector = selector;
	}

	public String getAvatarId() {
		return commUid;
	}

	public void setCommUid(String commUid) {
		this.commUid = commUid;
	}

	public String getAvatarUrl() {
		return commToken;
	}

	public void setCommToken(String commToken) {
		this.commToken = commToken;
	}

	public int getLastGameTime() {
		return lastGameTime;
	}

	public void setLastGameTime(int lastGameTime) {
		this.lastGameTime = lastGameTime;
	}

	/** In hundredths of a percent. */
	public int getContribution() {
		return contribution;
	}

	public void setContribution(int contribution) {
		this.contribution = contribution;
	}
}
