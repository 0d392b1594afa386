package com.fensaria.commonmodel;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.android.gcm.GCMRegistrar;

/**
 * Hands a push registration id to the handler given to IGS_Common.registerPush (what 0, "regID"),
 * which sends it on to the push server.
 */
public final class PushNotifier {
	static Handler handler = null;

	private PushNotifier() {
	}

	public static void register(Context context, String regId) {
		GCMRegistrar.setRegisteredOnServer(context, true);
		if (handler != null) {
			Message msg = handler.obtainMessage(0);
			Bundle b = new Bundle();
			b.putString("regID", regId);
			msg.setData(b);
			handler.sendMessage(msg);
		}
	}

	public static void unregister(Context context, String regId) {
		GCMRegistrar.setRegisteredOnServer(context, false);
	}
}
