// Stand-in for the Facebook Android SDK 3.x com.facebook.FacebookRequestError: a Graph API error.
package com.facebook;

import org.json.JSONException;
import org.json.JSONObject;

public final class FacebookRequestError {
	private final int errorCode;
	private final String errorType;
	private final String errorMessage;

	FacebookRequestError(int errorCode, String errorType, String errorMessage) {
		this.errorCode = errorCode;
		this.errorType = errorType;
		this.errorMessage = errorMessage;
	}

	public RuntimeException getException() {
		return new RuntimeException(errorMessage);
	}

	/** The error as the Graph API sends it: {"error": {"message", "type", "code"}}. */
	public JSONObject getRequestResultBody() {
		try {
			return new JSONObject().put("error",
					new JSONObject().put("message", errorMessage).put("type", errorType).put("code", errorCode));
		} catch (JSONException e) {
			return new JSONObject();
		}
	}
}
