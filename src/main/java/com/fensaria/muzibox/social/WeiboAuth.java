package com.fensaria.muzibox.social;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.fensaria.muzibox.utils.PlatformUtils;
import com.fensaria.muzibox.utils.PreferenceStore;
import com.weibo.sdk.android.sso.SsoHandler;

/**
 * Sina Weibo sign-in for binding a Weibo account, and Weibo profiles, through the Weibo SSO
 * handler. A completed sign-in stores Sina_UUID, Sina_Token and Sina_Expires in the preferences
 * and then sends BIND (49) to the handler given. A host Activity forwards its results to
 * getSsoHandler().authorizeCallBack.
 */
public final class WeiboAuth {
	/** Message sent when a sign-in is stored and ready to be bound. */
	public static final int BIND = 49;
	/** Message what of a profile (see login). */
	public static final int PROFILE = 3;

	private final PreferenceStore prefs;
	private final SsoHandler ssoHandler;

	public WeiboAuth(final Context context) {
		this.prefs = new PreferenceStore(context);
		this.ssoHandler = new SsoHandler(context);
	}

	public final SsoHandler getSsoHandler() {
		return ssoHandler;
	}

	/**
	 * With signIn true, signs in to Weibo and sends BIND once the sign-in is stored. With false,
	 * signs out of the Weibo session kept on the device, clearing the stored token when it is that
	 * session's; nothing is sent.
	 */
	public final void authorize(final Handler handler, final boolean signIn) {
		if (!signIn) {
			if (ssoHandler.isSessionValid() && prefs.getAsString("Sina_Token").equals(ssoHandler.getToken())) {
				prefs.putString("Sina_Token", "");
			}
			ssoHandler.logout();
			return;
		}
		ssoHandler.authorize(new SsoHandler.AuthListener() {
			@Override
			public void onComplete(final Bundle values) {
				store(values.getString("uid"), values.getString("access_token"),
						System.currentTimeMillis() + Long.parseLong(values.getString("expires_in")) * 1000);
				handler.sendEmptyMessage(BIND);
			}

			@Override
			public void onCancel() {
			}

			@Override
			public void onError(final String message) {
			}
		});
	}

	/**
	 * Reports the Weibo session kept on the device, without any sign-in screen: when one is valid
	 * it is stored and BIND is sent; otherwise, with signIn true, a sign-in starts.
	 */
	public final void checkSession(final Handler handler, final boolean signIn) {
		if (ssoHandler.isSessionValid()) {
			store(ssoHandler.getUid(), ssoHandler.getToken(), ssoHandler.getExpiresTime());
			handler.sendEmptyMessage(BIND);
		} else if (signIn) {
			authorize(handler, true);
		}
	}

	private void store(final String uid, final String token, final long expires) {
		prefs.putString("Sina_UUID", uid);
		prefs.putString("Sina_Token", token);
		prefs.putString("Sina_Expires", Long.toString(expires));
	}

	/** Loads the profile of the Weibo user with this token and uid and sends it as PROFILE. */
	public final void login(final String token, final String uuid, final Handler handler) {
		ssoHandler.showUser(token, uuid, new SsoHandler.RequestListener() {
			@Override
			public void onComplete(final String response) {
				SocialProfile.post(handler, PROFILE, PlatformUtils.getInstance().Cmd.socialSinaKey, response, uuid);
			}
		});
	}
}
