// Stand-in for the Facebook Android SDK 3.x com.facebook.internal.SessionTracker: keeps a status
// callback on one session, or, when none is given, on whatever session is the active one.
package com.facebook.internal;

import android.content.Context;

import com.facebook.Session;

public class SessionTracker {
	private final Session.StatusCallback callback;
	private Session session;
	private Session registered = null;
	private boolean tracking = false;

	public SessionTracker(Context context, Session.StatusCallback callback, Session session, boolean startTracking) {
		this.callback = callback;
		this.session = session;
		if (startTracking) {
			startTracking();
		}
	}

	public Session getSession() {
		return session != null ? session : Session.getActiveSession();
	}

	public Session getOpenSession() {
		Session current = getSession();
		return current != null && current.isOpened() ? current : null;
	}

	public void setSession(Session session) {
		this.session = session;
		follow();
	}

	public boolean isTracking() {
		return tracking;
	}

	public void startTracking() {
		tracking = true;
		if (!Session.TRACKERS.contains(this)) {
			Session.TRACKERS.add(this);
		}
		follow();
	}

	public void stopTracking() {
		tracking = false;
		Session.TRACKERS.remove(this);
		if (registered != null) {
			registered.removeCallback(callback);
		}
		registered = null;
	}

	/** Moves the callback to the tracked session, called when it or the active session changes. */
	public void follow() {
		Session current = tracking ? getSession() : null;
		if (current == registered) {
			return;
		}
		if (registered != null) {
			registered.removeCallback(callback);
		}
		registered = current;
		if (current != null) {
			current.addCallback(callback);
		}
	}
}
