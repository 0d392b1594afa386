/*
 * Receives push-messaging callbacks for the app's sender id and passes registration changes to
 * PushNotifier. An unregistration is forwarded only when GCMRegistrar records the device as
 * registered on the server.
 */
package com.fensaria.comm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;
import com.fensaria.commonmodel.AppRegistry;
import com.fensaria.commonmodel.PushNotifier;

public class GCMIntentService extends GCMBaseIntentService {

	public GCMIntentService() {
		// The base service registers under this sender id, so it must match the id that
		// MainActivity passes to GCMRegistrar.register.
		super(AppRegistry.senderId);
	}

	@Override
	protected final boolean onRecoverableError(Context context, String regId) {
		return super.onRecoverableError(context, regId);
	}

	@Override
	protected final void onDeletedMessages(Context context, int total) {
	}

	@Override
	protected final void onUnregistered(Context context, String regId) {
		if (GCMRegistrar.isRegisteredOnServer(context)) {
			PushNotifier.unregister(context, regId);
		}
	}

	@Override
	protected final void onRegistered(Context context, String regId) {
		PushNotifier.register(context, regId);
	}

	@Override
	protected final void onMessage(Context context, Intent intent) {
		Bundle extras = intent.getExtras();
		String message = extras.getString("message");
		String title = extras.getString("title");
	}
}
