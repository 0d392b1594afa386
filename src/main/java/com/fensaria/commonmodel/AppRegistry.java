package com.fensaria.commonmodel;

/**
 * The push settings shared by the GCM services: the sender id they register with, and the
 * activity a notification opens.
 */
public final class AppRegistry {
	public static String senderId = "YOUR_GCM_SENDER_ID";
	public static Class appClass = null;

	private AppRegistry() {
	}

	public static void setAppClass(Class cls) {
		appClass = cls;
	}
}
