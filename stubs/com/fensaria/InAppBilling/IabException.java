// Stand-in for Google Play in-app billing: a failed billing call (see IabHelper).
package com.fensaria.InAppBilling;

public class IabException extends Exception {
	private final IabResult result;

	public IabException(int response, String message) {
		super(message);
		this.result = new IabResult(response, message);
	}

	public IabResult getResult() {
		return result;
	}
}
