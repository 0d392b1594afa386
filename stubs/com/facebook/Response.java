// Stand-in for the Facebook Android SDK 3.x com.facebook.Response: a reply made by Request.
package com.facebook;

import com.facebook.model.GraphObject;

import org.json.JSONObject;

public class Response {
	private final JSONObject body;
	private final FacebookRequestError error;

	Response(JSONObject body, FacebookRequestError error) {
		this.body = body;
		this.error = error;
	}

	public final FacebookRequestError getError() {
		return error;
	}

	public final GraphObject getGraphObject() {
		if (body == null) {
			return null;
		}
		return new GraphObject() {
			@Override
			public JSONObject getInnerJSONObject() {
				return body;
			}
		};
	}
}
