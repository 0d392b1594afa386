/*
 * Holds a decoded group reply as plain fields plus a member map. Only getLeaderFlag computes
 * anything: it compares endTime with the clock at call time, so the same object can return 0 and
 * later 1 without any setter being called. Many getters read fields under other names, so trace a
 * reply key through its setter. setMembers replaces the map wholesale rather than merging.
 */
package com.fensaria.muzibox.model;

import java.util.HashMap;
import java.util.Map;

/**
 * The fetchMbGroupInfo reply: the group's details, records and members keyed by member id.
 * Times are in seconds.
 */
public class GroupInfo {
	private int result;
	private int idGroup;
	private int type;
	private String desc;
	private boolean manager;
	private int status;
	private int groupLevel;
	private int endTime;
	private int memberNums;
	private int memberLimit;
	private int idManager;
	private int groupVsWinNums;
	private int groupVsLoseNums;
	private int groupPkWinNums;
	private int groupPkLoseNums;
	private int groupXWinNums;
	private int groupXLoseNums;
	private int groupSoloWinNums;
	private int groupSoloLoseNums;
	private int groupSong;
	private int groupSongTime;
	private int groupPoints;
	/**
	 * Keyed by member id. If setMembers is never called, getMembers returns this empty map rather
	 * than null.
	 */
	private Map<Integer, GroupMemberEntry> members = new HashMap<Integer, GroupMemberEntry>();

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	/** The user's own group, as the server sees it. */
	public int getUserGroupId() {
		return idGroup;
	}

	public void setIdGroup(int idGroup) {
		this.idGroup = idGroup;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * Returns desc, which setDesc writes.
	 */
	public String getPostContent() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public boolean isManager() {
		return manager;
	}

	public void setManager(boolean manager) {
		this.manager = manager;
	}

	/**
	 * Returns status, which setStatus writes.
	 */
	public int getQueryStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * Returns groupLevel, which setGroupLevel writes.
	 */
	public int getLevel() {
		return groupLevel;
	}

	public void setGroupLevel(int groupLevel) {
		this.groupLevel = groupLevel;
	}

	public int getEndTime() {
		return endTime;
	}

	public void setEndTime(int endTime) {
		this.endTime = endTime;
	}

	/** 1 once the group's end time has passed, which leaves only renewing open; else 0. */
	public int getLeaderFlag() {
		// The division truncates milliseconds to whole seconds, matching endTime's unit. With
		// endTime 1000: at 1,000,999 ms, now is 1000, the test is false, and the result is 0. At
		// 1,001,000 ms, now is 1001 and the result is 1. The test is strict, so the ending second
		// itself still gives 0. An unset endTime of 0 gives 1.
		return endTime < System.currentTimeMillis() / 1000 ? 1 : 0;
	}

	public int getMemberCount() {
		return memberNums;
	}

	public void setMemberNums(int memberNums) {
		this.memberNums = memberNums;
	}

	/**
	 * Returns memberLimit; paired with getMemberCount it shows how full the group is, e.g. 12 of
	 * 20.
	 */
	public int getMaxMemberCount() {
		return memberLimit;
	}

	public void setMemberLimit(int memberLimit) {
		this.memberLimit = memberLimit;
	}

	/**
	 * Returns idManager, which setIdManager writes.
	 */
	public int getOwnerId() {
		return idManager;
	}

	public void setIdManager(int idManager) {
		this.idManager = idManager;
	}

	/**
	 * The Vs pair is exposed as vote wins and losses; the Pk, X and Solo pairs below each have one
	 * getter per field in the same way.
	 */
	public int getVoteWins() {
		return groupVsWinNums;
	}

	public void setGroupVsWinNums(int groupVsWinNums) {
		this.groupVsWinNums = groupVsWinNums;
	}

	public int getVoteLosses() {
		return groupVsLoseNums;
	}

	public void setGroupVsLoseNums(int groupVsLoseNums) {
		this.groupVsLoseNums = groupVsLoseNums;
	}

	public int getPkWins() {
		return groupPkWinNums;
	}

	public void setGroupPkWinNums(int groupPkWinNums) {
		this.groupPkWinNums = groupPkWinNums;
	}

	public int getPkLosses() {
		return groupPkLoseNums;
	}

	public void setGroupPkLoseNums(int groupPkLoseNums) {
		this.groupPkLoseNums = groupPkLoseNums;
	}

	public int getXWins() {
		return groupXWinNums;
	}

	public void setGroupXWinNums(int groupXWinNums) {
		this.groupXWinNums = groupXWinNums;
	}

	public int getXLosses() {
		return groupXLoseNums;
	}

	public void setGroupXLoseNums(int groupXLoseNums) {
		this.groupXLoseNums = groupXLoseNums;
	}

	public int getSoloWins() {
		return groupSoloWinNums;
	}

	public void setGroupSoloWinNums(int groupSoloWinNums) {
		this.groupSoloWinNums = groupSoloWinNums;
	}

	public int getSoloLosses() {
		return groupSoloLoseNums;
	}

	public void setGroupSoloLoseNums(int groupSoloLoseNums) {
		this.groupSoloLoseNums = groupSoloLoseNums;
	}

	public int getGroupSong() {
		return groupSong;
	}

	public void setGroupSong(int groupSong) {
		this.groupSong = groupSong;
	}

	/** The end time of the group song. */
	public int getGroupEndTime() {
		return groupSongTime;
	}

	public void setGroupSongTime(int groupSongTime) {
		this.groupSongTime = groupSongTime;
	}

	public int getGroupPoint() {
		return groupPoints;
	}

	public void setGroupPoints(int groupPoints) {
		this.groupPoints = groupPoints;
	}

	/**
	 * Returns the live map, so changes made by a caller show in this object.
	 */
	public Map<Integer, GroupMemberEntry> getMembers() {
		return members;
	}

	public void setMembers(Map<Integer, GroupMemberEntry> members) {
		this.members = members;
	}
}
