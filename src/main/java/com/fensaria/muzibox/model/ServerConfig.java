/*
 * Holds eight server address strings, each with one setter and one getter. Nothing is derived or
 * defaulted, so an address whose setter is never called reads as null.
 */
package com.fensaria.muzibox.model;

/**
 * The server addresses of the url.bson file.
 */
public class ServerConfig {
	private String mbNewsDomain;
	private String mbWebsiteDomain;
	private String remoteDomain;
	private String remoteServer;
	/**
	 * The debug and test addresses sit beside the normal ones; this class stores all of them and
	 * does not choose between them.
	 */
	private String remoteServerDebug;
	private String pnServer;
	private String paymentServer;
	private String paymentServerTest;

	/**
	 * Returns mbNewsDomain, which setMbNewsDomain writes; the getter drops the mb prefix.
	 */
	public String getNewsDomain() {
		return mbNewsDomain;
	}

	public void setMbNewsDomain(String mbNewsDomain) {
		this.mbNewsDomain = mbNewsDomain;
	}

	/**
	 * Returns mbWebsiteDomain, which setMbWebsiteDomain writes.
	 */
	public String getWebsiteDomain() {
		return mbWebsiteDomain;
	}

	public void setMbWebsiteDomain(String mbWebsiteDomain) {
		this.mbWebsiteDomain = mbWebsiteDomain;
	}

	public String getRemoteDomain() {
		return remoteDomain;
	}

	public void setRemoteDomain(String remoteDomain) {
		this.remoteDomain = remoteDomain;
	}

	public String getRemoteServer() {
		return remoteServer;
	}

	public void setRemoteServer(String remoteServer) {
		this.remoteServer = remoteServer;
	}

	public String getRemoteServerDebug() {
		return remoteServerDebug;
	}

	public void setRemoteServerDebug(String remoteServerDebug) {
		this.remoteServerDebug = remoteServerDebug;
	}

	public String getPnServer() {
		return pnServer;
	}

	public void setPnServer(String pnServer) {
		this.pnServer = pnServer;
	}

	public String getPaymentServer() {
		return paymentServer;
	}

	public void setPaymentServer(String paymentServer) {
		this.paymentServer = paymentServer;
	}

	public String getPaymentServerTest() {
		return paymentServerTest;
	}

	public void setPaymentServerTest(String paymentServerTest) {
		this.paymentServerTest = paymentServerTest;
	}
}
