/*
 * Gathers two replies into one object. Each reply fills its own group of fields, so neither
 * overwrites the other, except result, which the later setResult replaces. Several int fields are
 * returned as text through String.valueOf (vip date, feature, group id), where unset reads "0".
 * The hidden-song words start as "0", and the collections start empty. Three of the collections
 * have no setter and are filled through their live getters.
 */
package com.fensaria.muzibox.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The user's data. The fetchMgUserInfo reply fills the account part (profile, bound sign-in
 * accounts, money, VIP date); the fetchMbUserInfo reply fills the player part (play record,
 * scores per song, rates per level, hidden-song bits).
 */
public class UserInfo {
	/**
	 * Shared by both replies: whichever setResult runs last decides what getResult returns.
	 */
	private int result;
	private String name;

	// fetchMgUserInfo
	private String mail;
	private String fbUid;
	private String fbToken;
	private String fbExpiredTime;
	private String qqUid;
	private String qqToken;
	private String qqExpiredTime;
	private String weiboUid;
	private String weiboToken;
	private String weiboExpiredTime;
	/**
	 * getMoney returns this as a number, unlike LoginInfo, which returns it as text.
	 */
	private int money;
	/**
	 * vipDate has two getters: getVipDate returns it as text and getVipFlag as the raw int, e.g. 0
	 * gives "0" and 0.
	 */
	private int vipDate;
	private int selector;

	// fetchMbUserInfo
	private int status;
	/**
	 * Returned by getPop; setLevel writes it.
	 */
	private int level;
	/**
	 * Returned by getRate; setExpRate writes it.
	 */
	private int expRate;
	/**
	 * The year is birthday / 100 and the month birthday % 100.
	 */
	private int birthday;
	private int medal;
	private int strength;
	private int winNum;
	private int loseNum;
	private int keepWinNum;
	private int loginTimes;
	private int curCombo;
	private int maxCombo;
	/** Hex words of the hidden-song bits: songs 1-64 and 65-128. */
	private String hiddenSong = "0";
	/**
	 * Both words start as "0", so text that was never replaced still parses as hex to zero, with
	 * no bits set.
	 */
	private String hiddenSong2 = "0";
	/**
	 * Stored as an int; getFeature returns it as text, e.g. 3 gives "3".
	 */
	private int feature;
	private int points;
	/**
	 * Returned by getThreshold; setOpenLv4Rate writes it.
	 */
	private int openLv4Rate;
	/**
	 * getIdGroup returns this as text, so an unset id reads "0".
	 */
	private int idGroup;
	/**
	 * Returned by getCurrentMonth and getCurrentWeek; the setters use the reply's server names.
	 */
	private int serverGmtMonth;
	private int serverGmtWeek;
	/**
	 * Song id to that song's score records. It has no setter, so callers fill it through
	 * getScoreMap.
	 */
	private Map<Integer, List<ScoreRecord>> aRates = new HashMap<Integer, List<ScoreRecord>>();
	/**
	 * No setter either; it is filled through getPointsSong.
	 */
	private List<Integer> pointsSong = new ArrayList<Integer>();
	/**
	 * No setter; entries are added through getLevelStats, one LevelStat per level.
	 */
	private List<LevelStat> performance = new ArrayList<LevelStat>();
	/**
	 * The only list with a setter, which replaces it rather than merging; getUnlockedIds reads it.
	 */
	private List<Integer> activitySongPointsRate = new ArrayList<Integer>();

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public String getUserName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUserEmail() {
		return mail;
	}

	public void setMail(String mail) {
		this.mail = mail;
	}

	public String getFbUuid() {
		return fbUid;
	}

	public void setFbUid(String fbUid) {
		this.fbUid = fbUid;
	}

	public String getFbToken() {
		return fbToken;
	}

	public void setFbToken(String fbToken) {
		this.fbToken = fbToken;
	}

	public String getFbExpires() {
		return fbExpiredTime;
	}

	public void setFbExpiredTime(String fbExpiredTime) {
		this.fbExpiredTime = fbExpiredTime;
	}

	public String getQqUuid() {
		return qqUid;
	}

	public void setQqUid(String qqUid) {
		this.qqUid = qqUid;
	}

	public String getQqToken() {
		return qqToken;
	}

	public void setQqToken(String qqToken) {
		this.qqToken = qqToken;
	}

	public String getQqExpires() {
		return qqExpiredTime;
	}

	public void setQqExpiredTime(String qqExpiredTime) {
		this.qqExpiredTime = qqExpiredTime;
	}

	public String getSinaUuid() {
		return weiboUid;
	}

	public void setWeiboUid(String weiboUid) {
		this.weiboUid = weiboUid;
	}

	public String getSinaToken() {
		return weiboToken;
	}

	public void setWeiboToken(String weiboToken) {
		this.weiboToken = weiboToken;
	}

	public String getSinaExpires() {
		return weiboExpiredTime;
	}

	public void setWeiboExpiredTime(String weiboExpiredTime) {
		this.weiboExpiredTime = weiboExpiredTime;
	}

	public int getMoney() {
		return money;
	}

	public void setMoney(int money) {
		this.money = money;
	}

	public String getVipDate() {
		return String.valueOf(vipDate);
	}

	/** Non-zero for a VIP: the VIP end date. */
	public int getVipFlag() {
		return vipDate;
	}

	public void setVipDate(int vipDate) {
		this.vipDate = vipDate;
	}

	public int getSocialSelector() {
		return selector;
	}

	public void setSelector(int selector) {
		this.selector = selector;
	}

	/** 0 unless the account is locked. */
	public int getLockState() {
		// Reads status, which setStatus writes.
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getPop() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getRate() {
		return expRate;
	}

	public void setExpRate(int expRate) {
		this.expRate = expRate;
	}

	/** year * 100 + month */
	public int getBirthday() {
		return birthday;
	}

	public void setBirthday(int birthday) {
		this.birthday = birthday;
	}

	public int getMedalLevel() {
		return medal;
	}

	public void setMedal(int medal) {
		this.medal = medal;
	}

	public int getStrength() {
		return strength;
	}

	public void setStrength(int strength) {
		this.strength = strength;
	}

	public int getWinCount() {
		return winNum;
	}

	public void setWinNum(int winNum) {
		this.winNum = winNum;
	}

	public int getLoseCount() {
		return loseNum;
	}

	public void setLoseNum(int loseNum) {
		this.loseNum = loseNum;
	}

	public int getKeepWinCount() {
		return keepWinNum;
	}

	public void setKeepWinNum(int keepWinNum) {
		this.keepWinNum = keepWinNum;
	}

	public int getLoginCount() {
		return loginTimes;
	}

	public void setLoginTimes(int loginTimes) {
		this.loginTimes = loginTimes;
	}

	public int getNowCombo() {
		return curCombo;
	}

	public void setCurCombo(int curCombo) {
		this.curCombo = curCombo;
	}

	public int getMaxCombo() {
		return maxCombo;
	}

	public void setMaxCombo(int maxCombo) {
		this.maxCombo = maxCombo;
	}

	/**
	 * Returns the hex word for songs 1-64 exactly as stored; parsing is left to the caller.
	 */
	public String getBitsLow() {
		return hiddenSong;
	}

	public void setHiddenSong(String hiddenSong) {
		this.hiddenSong = hiddenSong;
	}

	/**
	 * Returns the hex word for songs 65-128, unparsed.
	 */
	public String getBitsHigh() {
		return hiddenSong2;
	}

	public void setHiddenSong2(String hiddenSong2) {
		this.hiddenSong2 = hiddenSong2;
	}

	public String getFeature() {
		return String.valueOf(feature);
	}

	public void setFeature(int feature) {
		this.feature = feature;
	}

	public int getPoint() {
		return points;
	}

	public void setPoints(int points) {
		this.points = points;
	}

	public int getThreshold() {
		return openLv4Rate;
	}

	public void setOpenLv4Rate(int openLv4Rate) {
		this.openLv4Rate = openLv4Rate;
	}

	public String getIdGroup() {
		return String.valueOf(idGroup);
	}

	public void setIdGroup(int idGroup) {
		this.idGroup = idGroup;
	}

	public int getCurrentMonth() {
		return serverGmtMonth;
	}

	public void setServerGmtMonth(int serverGmtMonth) {
		this.serverGmtMonth = serverGmtMonth;
	}

	public int getCurrentWeek() {
		return serverGmtWeek;
	}

	public void setServerGmtWeek(int serverGmtWeek) {
		this.serverGmtWeek = serverGmtWeek;
	}

	/** Each song id's score records. */
	public Map<Integer, List<ScoreRecord>> getScoreMap() {
		// Returns the live map: entries a caller adds stay in this object.
		return aRates;
	}

	public List<Integer> getPointsSong() {
		return pointsSong;
	}

	/** One entry per song level. */
	public List<LevelStat> getLevelStats() {
		return performance;
	}

	/**
	 * Returns activitySongPointsRate, which setActivitySongPointsRate writes.
	 */
	public List<Integer> getUnlockedIds() {
		return activitySongPointsRate;
	}

	public void setActivitySongPointsRate(List<Integer> activitySongPointsRate) {
		this.activitySongPointsRate = activitySongPointsRate;
	}
}
