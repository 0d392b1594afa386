// Stand-in for Google Play in-app billing: one purchase (see IabHelper; none is ever made).
package com.fensaria.InAppBilling;

/**
 * Takes fields as given; the Play helper's Purchase parses them from purchase JSON.
 */
public class Purchase {
	private final String orderId;
	private final String sku;
	private final String developerPayload;
	private final String originalJson;
	private final String signature;

	Purchase(String orderId, String sku, String developerPayload, String originalJson, String signature) {
		this.orderId = orderId;
		this.sku = sku;
		this.developerPayload = developerPayload;
		this.originalJson = originalJson;
		this.signature = signature;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getSku() {
		return sku;
	}

	public String getDeveloperPayload() {
		return developerPayload;
	}

	public String getOriginalJson() {
		return originalJson;
	}

	public String getSignature() {
		return signature;
	}
}
