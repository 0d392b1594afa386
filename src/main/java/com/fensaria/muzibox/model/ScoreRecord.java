package com.fensaria.muzibox.model;

/**
 * One [value, flag] pair of a song's aRate list: the score in hundredths of a percent and
 * whether it was achieved.
 */
public class ScoreRecord {
	private int value;
	private boolean flag;

	public int getScore() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}

	public boolean isAchieved() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}
}
