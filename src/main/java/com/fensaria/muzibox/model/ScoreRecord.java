package com.fensaria.muzibox.model;

/**
 * One [value, flag] pair of a song's aRate list: the score in hundredths of a percent and
 * whether it was achieved.
 */
public class ScoreRecord {
	private int score;
	private boolean achieved;

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public boolean isAchieved() {
		return achieved;
	}

	public void setAchieved(boolean achieved) {
		this.achieved = achieved;
	}
}
