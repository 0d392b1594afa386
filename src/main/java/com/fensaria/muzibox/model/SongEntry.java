package com.fensaria.muzibox.model;

/**
 * One song of the song list. Category holds the bits of the song tables the song is listed in,
 * HiddenSongIndex the song's bit in the user's hidden-song words (0 for none), and PerMonth and
 * PerWeek the month and week the song is offered in (0 for always).
 */
public class SongEntry {
	private int no;
	private String songName;
	private int bpmMax;
	private int monthStart;
	private int hiddenSongIndex;
	private int sort;
	private String description = "";
	private int category;
	private int points;
	private int groupPoints;
	private int groupLv;
	private int perMonth;
	private int perWeek;
	private int specific;

	public int getId() {
		return no;
	}

	public void setNo(int no) {
		this.no = no;
	}

	public String getName() {
		return songName;
	}

	public void setSongName(String songName) {
		this.songName = songName;
	}

	public int getRate() {
		return bpmMax;
	}

	public void setBpmMax(int bpmMax) {
		this.bpmMax = bpmMax;
	}

	public int getSubOrder() {
		return monthStart;
	}

	public void setMonthStart(int monthStart) {
		this.monthStart = monthStart;
	}

	public int getBitIndex() {
		return hiddenSongIndex;
	}

	public void setHiddenSongIndex(int hiddenSongIndex) {
		this.hiddenSongIndex = hiddenSongIndex;
	}

	public int getSortOrder() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public String getConditionText() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getFlags() {
		return category;
	}

	public void setCategory(int category) {
		this.category = category;
	}

	public int getPoints() {
		return points;
	}

	public void setPoints(int points) {
		this.points = points;
	}

	/** The points a group pays to make this its group song. */
	public int getPoint() {
		return groupPoints;
	}

	public void setGroupPoints(int groupPoints) {
		this.groupPoints = groupPoints;
	}

	/** The group level the song needs as a group song. */
	public int getLevel() {
		return groupLv;
	}

	public void setGroupLv(int groupLv) {
		this.groupLv = groupLv;
	}

	public int getMonthValue() {
		return perMonth;
	}

	public void setPerMonth(int perMonth) {
		this.perMonth = perMonth;
	}

	public int getWeekValue() {
		return perWeek;
	}

	public void setPerWeek(int perWeek) {
		this.perWeek = perWeek;
	}

	public int getVipType() {
		return specific;
	}

	public void setSpecific(int specific) {
		this.specific = specific;
	}
}
