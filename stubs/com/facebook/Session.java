// Stand-in for the Facebook Android SDK 3.x Session (com.facebook.Session), with the members this
// app calls. No Facebook app or network is used: opening a session signs in this device's local
// stand-in user (an id made once and kept in the stand-in's own preferences) with a token made
// locally, keeps the token as the SDK's token cache does, and reports each state change to the
// session's callbacks on the main thread.
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.facebook.internal.SessionTracker;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Session {
	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	/** Token lifetime of a local sign-in: 60 days. */
	private static final long LIFETIME = 60L * 24 * 3600 * 1000;
	private static final SecureRandom RANDOM = new SecureRandom();
	private static Session activeSession = null;
	/** Trackers that follow the active session. */
	public static final List<SessionTracker> TRACKERS = new ArrayList<SessionTracker>();

	private final Context context;
	private final List<StatusCallback> callbacks = new ArrayList<StatusCallback>();
	private SessionState state = SessionState.CREATED;
	private String accessToken = null;
	private Date expirationDate = null;

	Session(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static final class Builder {
		private final Context context;

		public Builder(Context context) {
			this.context = context;
		}

		/** The local sign-in needs no app id. */
		public Builder setApplicationId(String applicationId) {
			return this;
		}

		public Session build() {
			return new Session(context);
		}
	}

	public static final class OpenRequest {
		final Activity activity;
		StatusCallback callback = null;
		SessionDefaultAudience audience = SessionDefaultAudience.FRIENDS;
		SessionLoginBehavior behavior = SessionLoginBehavior.SSO_WITH_FALLBACK;
		List permissions = null;

		public OpenRequest(Activity activity) {
			this.activity = activity;
		}

		public OpenRequest setCallback(StatusCallback callback) {
			this.callback = callback;
			return this;
		}

		public OpenRequest setDefaultAudience(SessionDefaultAudience audience) {
			this.audience = audience;
			return this;
		}

		public OpenRequest setPermissions(List permissions) {
			this.permissions = permissions;
			return this;
		}

		public OpenRequest setLoginBehavior(SessionLoginBehavior behavior) {
			this.behavior = behavior;
			return this;
		}
	}

	public static Session getActiveSession() {
		return activeSession;
	}

	public static void setActiveSession(Session session) {
		activeSession = session;
		for (SessionTracker tracker : new ArrayList<SessionTracker>(TRACKERS)) {
			tracker.follow();
		}
	}

	/** Opens, without any UI, a session from the cached token; null when none is cached. */
	public static Session openActiveSessionFromCache(Context context) {
		SharedPreferences cache = cache(context);
		if (!cache.contains("token") || cache.getLong("expires", 0) < System.currentTimeMillis()) {
			return null;
		}
		Session session = new Session(context);
		session.accessToken = cache.getString("token", null);
		session.expirationDate = new Date(cache.getLong("expires", 0));
		session.state = SessionState.OPENED;
		setActiveSession(session);
		return session;
	}

	private static SharedPreferences cache(Context context) {
		return context.getSharedPreferences("com.facebook.standin", Context.MODE_PRIVATE);
	}

	/** The id of this device's stand-in Facebook user, made on first use. */
	static String userId(Context context) {
		SharedPreferences cache = cache(context);
		if (!cache.contains("userId")) {
			cache.edit().putString("userId", Long.toString(100000000000L + RANDOM.nextInt(900000000))).commit();
		}
		return cache.getString("userId", "");
	}

	Context getContext() {
		return context;
	}

	public final boolean isOpened() {
		return state.isOpened();
	}

	public final boolean isClosed() {
		return state.isClosed();
	}

	public final SessionState getState() {
		return state;
	}

	public final String getAccessToken() {
		return accessToken;
	}

	public final Date getExpirationDate() {
		return expirationDate;
	}

	public final void addCallback(StatusCallback callback) {
		if (callback != null && !callbacks.contains(callback)) {
			callbacks.add(callback);
		}
	}

	public final void removeCallback(StatusCallback callback) {
		callbacks.remove(callback);
	}

	public final void openForRead(OpenRequest request) {
		open(request);
	}

	public final void openForPublish(OpenRequest request) {
		open(request);
	}

	/** The local sign-in: OPENING now, OPENED with a new token on the main thread's next turn. */
	private void open(OpenRequest request) {
		if (state != SessionState.CREATED) {
			throw new UnsupportedOperationException("Cannot call open on a session in state " + state);
		}
		addCallback(request.callback);
		setState(SessionState.OPENING, null);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (state != SessionState.OPENING) {
					return;
				}
				userId(context);
				accessToken = Long.toHexString(RANDOM.nextLong()) + Long.toHexString(RANDOM.nextLong());
				expirationDate = new Date(System.currentTimeMillis() + LIFETIME);
				cache(context).edit().putString("token", accessToken).putLong("expires", expirationDate.getTime()).commit();
				setState(SessionState.OPENED, null);
			}
		});
	}

	/** The local sign-in needs no activity, so no result is ever pending here. */
	public final boolean onActivityResult(Activity currentActivity, int requestCode, int resultCode, Intent data) {
		return false;
	}

	public final void closeAndClearTokenInformation() {
		cache(context).edit().remove("token").remove("expires").commit();
		accessToken = null;
		expirationDate = null;
		setState(SessionState.CLOSED, null);
	}

	private void setState(SessionState newState, Exception exception) {
		state = newState;
		for (StatusCallback callback : new ArrayList<StatusCallback>(callbacks)) {
			callback.call(this, newState, exception);
		}
	}
}
