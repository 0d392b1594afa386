// Stand-in for the Facebook Android SDK 3.x com.facebook.internal.SessionAuthorizationType.
package com.facebook.internal;

public enum SessionAuthorizationType {
	READ, PUBLISH
}
