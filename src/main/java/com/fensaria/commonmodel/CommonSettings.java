package com.fensaria.commonmodel;

/**
 * Store values sent with each in-app purchase receipt: the store type, the sandbox flag and the
 * developer number.
 */
public final class CommonSettings {
	public int storeType = 1;
	public int sandbox = 0;
	public int devNo = 0;
}
