/*
 * Feeds intents to GCMIntentService through deliver(), which creates the service and starts it
 * directly. One run takes the registration intent that signing in started, delivers it, and polls
 * the server's recorded registrations for the same token. The other delivers a RECEIVE intent with
 * a message and reads the notification that is posted.
 */
package com.fensaria.muzibox.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.fensaria.muzibox.GCMIntentService;
import com.fensaria.muzibox.TestSupport;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.GameServer;

/** Push: the registration id reaches the push server once signed in; a pushed message notifies. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

	/** Runs the app's GCM service on an intent, as the system does for GCM's intents. */
	private static void deliver(Intent intent) {
		// Starts the service with flags 0 and start id 1 after creating it.
		Robolectric.buildService(GCMIntentService.class, intent).create().startCommand(0, 1);
	}

	@Test
	public void registrationIdReachesCollectInfoOnceSignedIn() throws Exception {
		Application context = RuntimeEnvironment.getApplication();
		TestSupport.signIn();
		GameServer server = TestSupport.server();
		// The service started by sign-in carries the registration_id that the server is later
		// expected to receive.
		Intent registration = shadowOf(context).getNextStartedService();
		String regId = registration.getStringExtra("registration_id");
		deliver(registration);
		assertTrue(TestSupport.waitFor(() -> {
			// Only the entry with this token is checked; its project must be "MuziBox", and
			// entries for other tokens are passed over.
			for (Map<String, String> sent : server.registrations()) {
				if (regId.equals(sent.get("token"))) {
					return "MuziBox".equals(sent.get("project"));
				}
			}
			return false;
		}));
	}

	@Test
	public void pushedMessageShowsANotification() throws Exception {
		Application context = RuntimeEnvironment.getApplication();
		deliver(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", "Band practice tonight"));
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		assertTrue(TestSupport.waitFor(() -> shadowOf(manager).size() > 0));
		// The first posted notification carries the pushed message as its text and the app name as
		// its title.
		Notification shown = shadowOf(manager).getAllNotifications().get(0);
		assertEquals("Band practice tonight", shadowOf(shown).getContentText().toString());
		assertEquals("MuziBox", shadowOf(shown).getContentTitle().toString());
	}
}
