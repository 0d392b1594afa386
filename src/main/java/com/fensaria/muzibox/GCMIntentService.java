/*
 * Push-messaging service that passes registration changes to PushNotifier and turns incoming
 * messages and deleted-message notices into a status-bar notification. Both paths go through
 * showNotification, which opens the activity class held in AppRegistry when the notification is
 * tapped.
 */
package com.fensaria.muzibox;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;
import com.fensaria.commonmodel.AppRegistry;
import com.fensaria.commonmodel.PushNotifier;

public class GCMIntentService extends GCMBaseIntentService {

	public GCMIntentService() {
		super(AppRegistry.senderId);
	}

	@Override
	protected final boolean onRecoverableError(Context context, String regId) {
		return super.onRecoverableError(context, regId);
	}

	@Override
	protected final void onDeletedMessages(Context context, int total) {
		// Only a count is available here and no message text, so a fixed string is shown instead.
		String message = "\u807d\u8aaa\u6709\u901a\u77e5";
		showNotification(context,message);
	}

	@SuppressWarnings("deprecation")
	private static void showNotification(Context context, String message) {        		        
		// Falls back to MuziApp as the activity to open when no class has been registered yet.
		if(AppRegistry.appClass==null){
			AppRegistry.setAppClass(MuziApp.class);
		}
        long when = System.currentTimeMillis();
        NotificationManager notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        String title = context.getString(R.string.app_name);
        Intent notificationIntent;
        notificationIntent = new Intent(context, AppRegistry.appClass);
        // SINGLE_TOP together with CLEAR_TOP reuses an existing instance of that activity and
        // closes the activities above it, instead of stacking a new one.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
                                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent intent =
                PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new Notification.Builder(context).setSmallIcon(R.drawable.ic_launcher)
                .setTicker(message).setWhen(when).setContentTitle(title).setContentText(message)
                .setContentIntent(intent).getNotification();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        // The fixed id 0 means each new notification replaces the previous one rather than adding
        // another, and auto-cancel removes it once it is tapped.
        notificationManager.notify(0, notification);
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
		// Only the message extra is shown; the notification title is always the app name.
		showNotification(context, message);
	}

}
