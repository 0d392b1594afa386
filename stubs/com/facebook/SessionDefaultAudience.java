// Stand-in for the Facebook Android SDK 3.x com.facebook.SessionDefaultAudience (see Session).
package com.facebook;

public enum SessionDefaultAudience {
	ONLY_ME, FRIENDS, EVERYONE
}
