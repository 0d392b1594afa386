package com.fensaria.commonmodel;

/**
 * One product of the in-app billing manager's list, by its store id.
 */
public final class SkuItem {
	public String sku;

	public SkuItem(String sku) {
		this.sku = sku;
	}
}
