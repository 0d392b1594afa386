package com.fensaria.muzibox.social;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.fensaria.muzibox.R;
import com.fensaria.muzibox.utils.PlatformUtils;
import com.fensaria.muzibox.utils.PreferenceStore;
import com.tencent.tauth.Tencent;

import org.json.JSONObject;

/**
 * QQ sign-in for binding a QQ account, and QQ profiles, through the Tencent client. A completed
 * sign-in stores QQ_UUID, QQ_Token and QQ_Expires in the preferences and then sends BIND (33) to
 * the handler given. A host Activity forwards its results to getAuthClient().onActivityResult.
 */
public final class QqAuth {
	/** Message sent when a sign-in is stored and ready to be bound. */
	public static final int BIND = 33;
	/** Message what of a profile (see login). */
	public static final int PROFILE = 2;

	private final Context context;
	private final PreferenceStore prefs;
	private final Tencent tencent;

	public QqAuth(final Context context) {
		this.context = context;
		this.prefs = new PreferenceStore(context);
		this.tencent = Tencent.createInstance(context.getString(R.string.qq_app_id), context);
	}

	public final Tencent getAuthClient() {
		return tencent;
	}

	/**
	 * With signIn true, signs in to QQ and sends BIND once the sign-in is stored. With false, signs
	 * out of QQ, clearing the stored token when it is that sign-in's; nothing is sent.
	 */
	public final void authorize(final Handler handler, final boolean signIn) {
		if (!signIn) {
			if (tencent.isSessionValid() && prefs.getAsString("QQ_Token").equals(tencent.getAccessToken())) {
				prefs.putString("QQ_Token", "");
			}
			tencent.logout(context);
			return;
		}
		tencent.login((Activity) context, "get_user_info", new Tencent.IUiListener() {
			@Override
			public void onComplete(final Object response) {
				final JSONObject reply = (JSONObject) response;
				if (reply.optInt("ret", -1) != 0) {
					return;
				}
				prefs.putString("QQ_UUID", reply.optString("openid"));
				prefs.putString("QQ_Token", reply.optString("access_token"));
				prefs.putString("QQ_Expires", Long.toString(System.currentTimeMillis() + reply.optLong("expires_in") * 1000));
				handler.sendEmptyMessage(BIND);
			}

			@Override
			public void onError(final Tencent.UiError error) {
			}

			@Override
			public void onCancel() {
			}
		});
	}

	/** Loads the profile of the QQ user with this token and openid and sends it as PROFILE. */
	public final void login(final String token, final String uuid, final Handler handler) {
		tencent.getUserInfo(token, uuid, new Tencent.IUiListener() {
			@Override
			public void onComplete(final Object response) {
				SocialProfile.post(handler, PROFILE, PlatformUtils.getInstance().Cmd.socialQqKey, response.toString(), uuid);
			}

			@Override
			public void onError(final Tencent.UiError error) {
			}

			@Override
			public void onCancel() {
			}
		});
	}
}
