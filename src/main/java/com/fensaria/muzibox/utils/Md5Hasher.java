/*
 * MD5 of a string's default-charset bytes, as 32 lowercase hex characters. digest() resets the
 * shared MessageDigest, so successive calls are independent, but one instance must not be used
 * from two threads at once.
 */
package com.fensaria.muzibox.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Hasher {

	private StringBuffer hexBuffer = null;

	private MessageDigest digest = null;

	public Md5Hasher() {
		try {
			digest = MessageDigest.getInstance("MD5");

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
	}

	public final String md5(String rawText) {

		this.digest.update(rawText.getBytes());

		byte[] bytes = this.digest.digest();

		this.hexBuffer = new StringBuffer("");

		for (int i = 0; i < bytes.length; i++) {
			int badBytes = bytes[i];
			// Adding 256 maps a signed byte to 0–255, so -1 becomes 255 ("ff"). Values under 16
			// get a leading "0", keeping every byte two digits long.
			if (badBytes < 0) {
				badBytes += 256;
			}
			if (badBytes < 16) {
				this.hexBuffer.append("0");
			}
			this.hexBuffer.append(Integer.toHexString(badBytes));
		}

		return this.hexBuffer.toString();
	}
}
