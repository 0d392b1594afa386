// Stand-in for the GCM client library's GCMRegistrar (Google Cloud Messaging): no Google service is
// reached. register() gives the device a registration id of its own and hands it to the app's
// <package>.GCMIntentService, as the GCM service's REGISTRATION reply would.
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public final class GCMRegistrar {
	static final String PREFS = "com.google.android.gcm";

	private GCMRegistrar() {
	}

	/** Every device supports the stand-in. */
	public static void checkDevice(Context context) {
	}

	/** The app must declare its GCMIntentService, which receives the registration. */
	public static void checkManifest(Context context) {
		Intent service = new Intent().setClassName(context, context.getPackageName() + ".GCMIntentService");
		if (context.getPackageManager().resolveService(service, 0) == null) {
			throw new IllegalStateException("No service " + context.getPackageName() + ".GCMIntentService");
		}
	}

	/** The stored registration id, "" when the device is not registered. */
	public static String getRegistrationId(Context context) {
		return prefs(context).getString("regId", "");
	}

	public static void register(Context context, String... senderIds) {
		String regId = "standin-" + UUID.randomUUID();
		prefs(context).edit().putString("regId", regId).commit();
		context.startService(new Intent(GCMBaseIntentService.REGISTRATION)
				.setClassName(context, context.getPackageName() + ".GCMIntentService")
				.putExtra("registration_id", regId));
	}

	public static boolean isRegisteredOnServer(Context context) {
		return prefs(context).getBoolean("onServer", false);
	}

	public static void setRegisteredOnServer(Context context, boolean flag) {
		prefs(context).edit().putBoolean("onServer", flag).commit();
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
