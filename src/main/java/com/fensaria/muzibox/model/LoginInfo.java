/*
 * One object serves both directions: the fields above result carry device and account data out,
 * and the rest take the reply. Reply getters behave in two ways. String fields pass through and
 * are null when never set. Int fields go through String.valueOf, so an unset number reads as "0",
 * never null.
 */
package com.fensaria.muzibox.model;

/**
 * The loginMgAccount request (filled by MuziApp) and its reply (filled by LoginCodec). The reply
 * getters return text, as the login handler stores them all as text preferences.
 */
public class LoginInfo {
	private String account;
	private String password;
	/**
	 * Filled only through setDeviceId; there is no setMacAddr.
	 */
	private String macAddr;
	private String osName;
	private String osVer;
	private String deviceModel;
	private String locale;
	private String clientId;
	private String appKey;
	private String storeType;

	/**
	 * result stays 0 until setResult runs, and getResultCode returns it as a number, unlike the
	 * text getters below.
	 */
	private int result;
	private String token;
	private String session;
	private String name;
	private String mail;
	/**
	 * money and vipDate are stored as ints but returned as text by getUserMoney and
	 * getUserVipDate.
	 */
	private int money;
	private int vipDate;
	private String fbUid;
	private String fbToken;
	/**
	 * Expiry times of the bound accounts are kept as received text and never parsed here.
	 */
	private String fbExpiredTime;
	private String qqUid;
	private String qqToken;
	private String qqExpiredTime;
	private String weiboUid;
	private String weiboToken;
	private String weiboExpiredTime;
	/**
	 * selector, activated and marketFlag are ints returned as text by their getters.
	 */
	private int selector;
	private int activated;
	private int marketFlag;

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getMacAddr() {
		return macAddr;
	}

	/** The device id is what goes out as "macAddr". */
	public void setDeviceId(String deviceId) {
		this.macAddr = deviceId;
	}

	public String getOsName() {
		return osName;
	}

	public String getOsVer() {
		return osVer;
	}

	public String getDeviceModel() {
		return deviceModel;
	}

	public String getLocale() {
		return locale;
	}

	public void setLocale(String locale) {
		this.locale = locale;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public void setStoreType(String storeType) {
		this.storeType = storeType;
	}

	public int getResultCode() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getSession() {
		return session;
	}

	public void setSession(String session) {
		this.session = session;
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

	/**
	 * Example: money 1500 gives "1500", and an unset money gives "0".
	 */
	public String getUserMoney() {
		return String.valueOf(money);
	}

	public void setMoney(int money) {
		this.money = money;
	}

	public String getUserVipDate() {
		return String.valueOf(vipDate);
	}

	public void setVipDate(int vipDate) {
		this.vipDate = vipDate;
	}

	/**
	 * Returns fbUid; throughout, the Uuid getters pair with the Uid setters.
	 */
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

	/**
	 * The weibo fields are read through Sina getter names: getSinaUuid returns what setWeiboUid
	 * wrote.
	 */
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

	/**
	 * The selector number as text, e.g. 2 becomes "2".
	 */
	public String getSocialSelector() {
		return String.valueOf(selector);
	}

	public void setSelector(int selector) {
		this.selector = selector;
	}

	public String getActivated() {
		return String.valueOf(activated);
	}

	public void setActivated(int activated) {
		this.activated = activated;
	}

	public String getMarketFlag() {
		return String.valueOf(marketFlag);
	}

	public void setMarketFlag(int marketFlag) {
		this.marketFlag = marketFlag;
	}
}
