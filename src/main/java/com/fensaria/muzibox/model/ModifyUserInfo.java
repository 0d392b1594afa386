/*
 * Collects profile edits and bound-account values for one update request, and takes back the
 * result code in the same object. The setters use the getter names of UserInfo and LoginInfo
 * (setFbUuid, setSinaToken and so on), while the getters use the field names, so values read from
 * one of those objects can be passed straight in. Passing null to a setter replaces the
 * empty-string default with null.
 */
package com.fensaria.muzibox.model;

/**
 * The modifyMgUserInfo request (profile and bound sign-in accounts) and its result. Texts start
 * empty, since the codec leaves out the accounts whose values are empty.
 */
public class ModifyUserInfo {
	private String name = "";
	private String mail = "";
	/**
	 * The only request number; it has no empty form and stays 0 unless setSocialSelector is
	 * called.
	 */
	private int selector;
	private String fbUid = "";
	private String fbToken = "";
	private String fbExpiredTime = "";
	private String qqUid = "";
	private String qqToken = "";
	private String qqExpiredTime = "";
	private String weiboUid = "";
	private String weiboToken = "";
	private String weiboExpiredTime = "";

	/**
	 * The only reply field; it stays 0 until setResult runs.
	 */
	private int result;

	public String getName() {
		return name;
	}

	public void setUserName(String userName) {
		this.name = userName;
	}

	public String getMail() {
		return mail;
	}

	public void setUserEmail(String userEmail) {
		this.mail = userEmail;
	}

	public int getSelector() {
		return selector;
	}

	public void setSocialSelector(int socialSelector) {
		this.selector = socialSelector;
	}

	public String getFbUid() {
		return fbUid;
	}

	/**
	 * Writes fbUid, which getFbUid reads.
	 */
	public void setFbUuid(String fbUuid) {
		this.fbUid = fbUuid;
	}

	public String getFbToken() {
		return fbToken;
	}

	public void setFbToken(String fbToken) {
		this.fbToken = fbToken;
	}

	public String getFbExpiredTime() {
		return fbExpiredTime;
	}

	public void setFbExpires(String fbExpires) {
		this.fbExpiredTime = fbExpires;
	}

	public String getQqUid() {
		return qqUid;
	}

	public void setQqUuid(String qqUuid) {
		this.qqUid = qqUuid;
	}

	public String getQqToken() {
		return qqToken;
	}

	public void setQqToken(String qqToken) {
		this.qqToken = qqToken;
	}

	public String getQqExpiredTime() {
		return qqExpiredTime;
	}

	public void setQqExpires(String qqExpires) {
		this.qqExpiredTime = qqExpires;
	}

	public String getWeiboUid() {
		return weiboUid;
	}

	/**
	 * The weibo fields take Sina setter names: getWeiboUid reads what setSinaUuid wrote, and the
	 * token and expiry setters work the same way.
	 */
	public void setSinaUuid(String sinaUuid) {
		this.weiboUid = sinaUuid;
	}

	public String getWeiboToken() {
		return weiboToken;
	}

	public void setSinaToken(String sinaToken) {
		this.weiboToken = sinaToken;
	}

	public String getWeiboExpiredTime() {
		return weiboExpiredTime;
	}

	public void setSinaExpires(String sinaExpires) {
		this.weiboExpiredTime = sinaExpires;
	}

	public int getResultCode() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}
}
