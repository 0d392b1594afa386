package com.fensaria.muzibox.model;

/**
 * The setMbGroupSong reply: the group's points left and the group song's end time. The
 * loginMbQrCode reply uses it for its result code alone.
 */
public class SetGroupSongResult {
	private int result;
	private int groupPoints;
	private int songTime;

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public int getPoint() {
		return groupPoints;
	}

	public void setGroupPoints(int groupPoints) {
		this.groupPoints = groupPoints;
	}

	public int getEndTime() {
		return songTime;
	}

	public void setSongTime(int songTime) {
		this.songTime = songTime;
	}
}
