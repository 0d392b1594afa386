// Stand-in for the Facebook Android SDK 3.x com.facebook.Request: answers Graph API requests from
// the stand-in's local user (see Session) on the main thread, with no network. "me" needs an open
// session; a user id path answers the public profile of the local user, and any other path (or
// "me" without an open session) gets a Graph API error.
package com.facebook;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphObject;
import com.facebook.model.GraphUser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each reply is built by execute when the posted batch runs, so callbacks fire in request order.
 */
public class Request {
	public interface Callback {
		void onCompleted(Response response);
	}

	public interface GraphUserCallback {
		void onCompleted(GraphUser user, Response response);
	}

	private final Session session;
	private final String graphPath;
	private final Callback callback;

	private Request(Session session, String graphPath, Callback callback) {
		this.session = session;
		this.graphPath = graphPath;
		this.callback = callback;
	}

	public static Request newMeRequest(Session session, final GraphUserCallback callback) {
		return new Request(session, "me", new Callback() {
			@Override
			public void onCompleted(Response response) {
				GraphObject object = response.getGraphObject();
				callback.onCompleted(object == null ? null : new User(object.getInnerJSONObject()), response);
			}
		});
	}

	public static Request newGraphPathRequest(Session session, String graphPath, Callback callback) {
		return new Request(session, graphPath, callback);
	}

	/**
	 * Returns nothing, where the SDK's version returns the RequestAsyncTask it starts.
	 */
	public static void executeBatchAsync(final Request... requests) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				for (Request request : requests) {
					Response response = request.execute();
					if (request.callback != null) {
						request.callback.onCompleted(response);
					}
				}
			}
		});
	}

	private Response execute() {
		try {
			boolean open = session != null && session.isOpened();
			Context context = session == null ? null : session.getContext();
			if ("me".equals(graphPath) && !open) {
				return new Response(null, new FacebookRequestError(2500, "OAuthException",
						"An active access token must be used to query information about the current user."));
			}
			String id = context == null ? null : Session.userId(context);
			if (id == null || !("me".equals(graphPath) || id.equals(graphPath))) {
				return new Response(null, new FacebookRequestError(100, "GraphMethodException", "Unsupported get request."));
			}
			// Fixed profile: id 100000123456 gives name Facebook User 3456; link and gender stay
			// empty, where the Graph API sends the real user's.
			return new Response(new JSONObject().put("id", id).put("name", "Facebook User " + id.substring(id.length() - 4))
					.put("first_name", "Facebook").put("last_name", "User").put("username", "user." + id)
					.put("link", "").put("gender", "").put("locale", "en_US"), null);
		} catch (JSONException e) {
			return new Response(null, new FacebookRequestError(1, "JSONException", e.getMessage()));
		}
	}

	private static final class User implements GraphUser {
		private final JSONObject json;

		User(JSONObject json) {
			this.json = json;
		}

		@Override
		public JSONObject getInnerJSONObject() {
			return json;
		}

		@Override
		public String getId() {
			return json.optString("id", null);
		}

		@Override
		public String getName() {
			return json.optString("name", null);
		}
	}
}
