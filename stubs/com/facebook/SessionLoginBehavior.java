// Stand-in for the Facebook Android SDK 3.x com.facebook.SessionLoginBehavior (see Session).
package com.facebook;

public enum SessionLoginBehavior {
	SSO_WITH_FALLBACK, SSO_ONLY, SUPPRESS_SSO
}
