/*
 * One object serves both directions of account registration. RegisterParser.encode reads the ten
 * request getters in its requestKeys order, and its decode fills result, token, money and session
 * on a fresh instance through their setters.
 */
package com.fensaria.muzibox.model;

/**
 * The registerMgAccount request (filled by the create-account page) and its reply (filled by
 * RegisterParser).
 */
public class AccountRequest {
	private String account;
	private String password;
	private String name;
	private String mail;
	private String macAddr;
	private String osName;
	private String osVer;
	private String deviceModel;
	private String locale;
	private String osCreate;
	private String appVersion;
	private String clientType;

	/**
	 * Reply fields: ints stay 0 and strings stay null when the reply lacks that key.
	 */
	private int result;
	private String token;
	private int money;
	private String session;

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

	public String getName() {
		return name;
	}

	/**
	 * Setter names differ from the field and JSON names: setNickname fills name, sent under the
	 * key "name".
	 */
	public void setNickname(String nickname) {
		this.name = nickname;
	}

	public String getMail() {
		return mail;
	}

	/**
	 * setEmail fills mail, sent under the key "mail".
	 */
	public void setEmail(String email) {
		this.mail = email;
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

	public void setOsName(String osName) {
		this.osName = osName;
	}

	public String getOsVer() {
		return osVer;
	}

	/**
	 * setOsVersion fills osVer, sent under the key "osVer".
	 */
	public void setOsVersion(String osVersion) {
		this.osVer = osVersion;
	}

	public String getDeviceModel() {
		return deviceModel;
	}

	public void setDeviceModel(String deviceModel) {
		this.deviceModel = deviceModel;
	}

	public String getLocale() {
		return locale;
	}

	public String getOsCreate() {
		return osCreate;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public void setClientType(String clientType) {
		this.clientType = clientType;
	}

	public int getResult() {
		return result;
	}

	public String getToken() {
		return token;
	}

	public int getMoney() {
		return money;
	}

	public String getSession() {
		return session;
	}

	/**
	 * These reply setters are called by RegisterParser.decode on a new AccountRequest, not on the
	 * one that was encoded.
	 */
	public void setResult(int result) {
		this.result = result;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setMoney(int money) {
		this.money = money;
	}

	public void setSession(String session) {
		this.session = session;
	}
}
