/*
 * Turns a decimal id string into hex with its digit count in the top byte.
 */
package com.fensaria.muzibox.utils;

public final class IdEncoder {

	private static final IdEncoder INSTANCE = new IdEncoder();

	private IdEncoder() {
	}

	public static IdEncoder getInstance() {
		return INSTANCE;
	}

	/**
	 * Example: "42" gives 42 | (2 << 56), printed as 20000000000002a. An empty id gives "0".
	 */
	public static String encodeId(String id) {
		if (id.length() == 0) {
			return "0";
		}
		long encodedId = Long.parseLong(id);
		long length = id.length();
		long bitLength = Long.valueOf(length << 56);
		return Long.toHexString(encodedId | bitLength);
	}
}
