package com.fensaria.muzibox.social;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.internal.Utility;
import com.facebook.model.GraphUser;
import com.fensaria.muzibox.utils.PlatformUtils;
import com.fensaria.muzibox.utils.PreferenceStore;

/**
 * Facebook sign-in for binding a Facebook account, and Facebook profiles. A completed sign-in
 * stores FB_UUID, FB_Token and FB_Expires in the preferences and then sends BIND (17) to the
 * handler given, which posts the binding to the server. The active Session is the SDK's, so a
 * host Activity forwards its results with Session.getActiveSession().onActivityResult.
 */
public final class FacebookAuth {
	/** Message sent when a sign-in is stored and ready to be bound. */
	public static final int BIND = 17;
	/** Message what of a profile (see login). */
	public static final int PROFILE = 1;

	private final Context context;
	private final PreferenceStore prefs;

	public FacebookAuth(final Context context) {
		this.context = context;
		this.prefs = new PreferenceStore(context);
	}

	/** The picture of a Facebook user, by user id. */
	public static String getAvatarUrl(final String uid) {
		return "http://graph.facebook.com/" + uid + "/picture?type=large";
	}

	/**
	 * With signIn true, signs in (or takes the session already open) and sends BIND once it is
	 * stored. With false, signs out of the Facebook session kept on the device, clearing the stored
	 * token when it is that session's; nothing is sent.
	 */
	public final void authorize(final Handler handler, final boolean signIn) {
		Session session = Session.getActiveSession();
		if (session == null || session.isClosed()) {
			session = Session.openActiveSessionFromCache(context);
		}
		if (!signIn) {
			if (session != null && session.isOpened()) {
				if (prefs.getAsString("FB_Token").equals(session.getAccessToken())) {
					prefs.putString("FB_Token", "");
				}
				session.closeAndClearTokenInformation();
			}
			return;
		}
		if (session != null && session.isOpened()) {
			report(session, handler);
			return;
		}
		session = new Session.Builder(context).setApplicationId(Utility.getMetadataApplicationId(context)).build();
		Session.setActiveSession(session);
		session.openForRead(new Session.OpenRequest((Activity) context).setCallback(new Session.StatusCallback() {
			@Override
			public void call(final Session opened, final SessionState state, final Exception exception) {
				if (state.isOpened()) {
					opened.removeCallback(this);
					report(opened, handler);
				}
			}
		}));
	}

	/**
	 * Reports the Facebook session kept on the device, without any sign-in screen: when one is
	 * open it is stored and BIND is sent; otherwise, with signIn true, a sign-in starts.
	 */
	public final void checkSession(final Handler handler, final boolean signIn) {
		Session session = Session.getActiveSession();
		if (session == null || !session.isOpened()) {
			session = Session.openActiveSessionFromCache(context);
		}
		if (session != null && session.isOpened()) {
			report(session, handler);
		} else if (signIn) {
			authorize(handler, true);
		}
	}

	/** Stores the session's user id, token and expiry, then sends BIND. */
	private void report(final Session session, final Handler handler) {
		Request.executeBatchAsync(Request.newMeRequest(session, new Request.GraphUserCallback() {
			@Override
			public void onCompleted(final GraphUser user, final Response response) {
				if (user == null) {
					return;
				}
				prefs.putString("FB_UUID", user.getId());
				prefs.putString("FB_Token", session.getAccessToken());
				prefs.putString("FB_Expires", Long.toString(session.getExpirationDate().getTime()));
				handler.sendEmptyMessage(BIND);
			}
		}));
	}

	/** Loads the profile of a Facebook user and sends it to the handler as PROFILE. */
	public final void login(final String uuid, final Handler handler) {
		Session session = Session.getActiveSession();
		if (session == null) {
			session = new Session.Builder(context).build();
		}
		Request.executeBatchAsync(Request.newGraphPathRequest(session, uuid, new Request.Callback() {
			@Override
			public void onCompleted(final Response response) {
				final String json = response.getGraphObject() != null ? response.getGraphObject().getInnerJSONObject()
						.toString() : response.getError().getRequestResultBody().toString();
				SocialProfile.post(handler, PROFILE, PlatformUtils.getInstance().Cmd.socialFbKey, json, uuid);
			}
		}));
	}
}
