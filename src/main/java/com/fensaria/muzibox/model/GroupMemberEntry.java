package com.fensaria.muzibox.model;

/**
 * One member of the fetchMbGroupInfo reply. The selector names the sign-in source of the
 * avatar: commUid is that account's id and commToken its image address.
 */
public class GroupMemberEntry {
	private int level;
	private int lastGameTime;
	private String name;
	private int status;
	private int selector;
	private String commUid;
	private String commToken;

	public int getPop() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getLastTime() {
		return lastGameTime;
	}

	public void setLastGameTime(int lastGameTime) {
		this.lastGameTime = lastGameTime;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getSourceType() {
		return selector;
	}

	public void setSelector(int selector) {
		this.selector = selector;
	}

	public String getUuid() {
		return commUid;
	}

	public void setCommUid(String commUid) {
		this.commUid = commUid;
	}

	public String getImageUrl() {
		return commToken;
	}

	public void setCommToken(String commToken) {
		this.commToken = commToken;
	}
}
