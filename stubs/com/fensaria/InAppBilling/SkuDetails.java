// Stand-in for Google Play in-app billing: one product as the store lists it (see IabHelper).
package com.fensaria.InAppBilling;

public class SkuDetails {
	private final String sku;
	private final String price;

	SkuDetails(String sku, String price) {
		this.sku = sku;
		this.price = price;
	}

	public String getSku() {
		return sku;
	}

	public String getPrice() {
		return price;
	}
}
