// Stand-in for Google Play in-app billing: the signature data kept per purchase id until the
// receipt has been handed on (see IabHelper; no purchase is made, so none is kept).
package com.fensaria.InAppBilling;

import java.util.HashMap;
import java.util.Map;

public final class PayChecker {
	private static final Map<String, String> signData = new HashMap<String, String>();

	private PayChecker() {
	}

	public static void removeSignData(String id) {
		signData.remove(id);
	}
}
