package com.fensaria.muzibox.model;

/**
 * One entry of the user's performance list, one per song level. The reply gives it as the pair
 * [x, y]: x is the A rate and y the full-combo rate of that level.
 */
public class LevelStat {
	private int aRate;
	private int fullComboRate;

	public int getARate() {
		return aRate;
	}

	public void setARate(int aRate) {
		this.aRate = aRate;
	}

	public int getFullComboRate() {
		return fullComboRate;
	}

	public void setFullComboRate(int fullComboRate) {
		this.fullComboRate = fullComboRate;
	}
}
