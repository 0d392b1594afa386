// Stand-in for the Facebook Android SDK 3.x com.facebook.SessionState (see Session).
package com.facebook;

public enum SessionState {
	CREATED, OPENING, OPENED, CLOSED;

	public boolean isOpened() {
		return this == OPENED;
	}

	public boolean isClosed() {
		return this == CLOSED;
	}
}
