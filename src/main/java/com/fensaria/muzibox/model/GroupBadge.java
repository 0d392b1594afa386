/*
 * Carries the group id out and two badge flags back in one object; both flags stay false until the
 * reply sets them.
 */
package com.fensaria.muzibox.model;

/**
 * The fetchMbGroupNewBadge request (the group id) and reply (the group's new-member and
 * new-message badges).
 */
public class GroupBadge {
	private int idGroup;
	private int result;
	private boolean newMember;
	private boolean newMsg;

	public int getIdGroup() {
		return idGroup;
	}

	public void setIdGroup(int idGroup) {
		this.idGroup = idGroup;
	}

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	/**
	 * Reads newMember, which setNewMember writes.
	 */
	public boolean hasNewGroupBadge() {
		return newMember;
	}

	public void setNewMember(boolean newMember) {
		this.newMember = newMember;
	}

	/**
	 * Reads newMsg, which setNewMsg writes.
	 */
	public boolean hasNewSongBadge() {
		return newMsg;
	}

	public void setNewMsg(boolean newMsg) {
		this.newMsg = newMsg;
	}
}
