// Stand-in for the Sina Weibo SDK's SSO handler (com.weibo.sdk.android.sso.SsoHandler), with what
// the app's social package calls. No Weibo app or network is used: authorize signs in this
// device's local stand-in Weibo user (a uid made once and kept in the stand-in's own preferences)
// with an access token made locally and keeps it as the SDK's token keeper does; showUser answers
// the users/show reply (the fields WeiboUserParser reads) for that user's current token, or the
// API's token error for any other token. Replies come on the main thread.
package com.weibo.sdk.android.sso;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;

public class SsoHandler {
	public interface AuthListener {
		void onComplete(Bundle values);

		void onCancel();

		void onError(String message);
	}

	public interface RequestListener {
		void onComplete(String response);
	}

	/** Token lifetime of a local sign-in, in seconds (30 days). */
	private static final long LIFETIME = 30L * 24 * 3600;
	private static final SecureRandom RANDOM = new SecureRandom();

	private final SharedPreferences cache;
	private final Handler main = new Handler(Looper.getMainLooper());

	public SsoHandler(Context context) {
		this.cache = context.getSharedPreferences("com.weibo.standin", Context.MODE_PRIVATE);
	}

	private String localUid() {
		if (!cache.contains("uid")) {
			cache.edit().putString("uid", Long.toString(1000000000L + RANDOM.nextInt(1000000000))).commit();
		}
		return cache.getString("uid", "");
	}

	/** Signs the local user in and answers uid, access_token and expires_in (seconds). */
	public void authorize(final AuthListener listener) {
		final Bundle values = new Bundle();
		values.putString("uid", localUid());
		values.putString("access_token", "2.00" + Long.toHexString(RANDOM.nextLong()) + Long.toHexString(RANDOM.nextLong()));
		values.putString("expires_in", Long.toString(LIFETIME));
		cache.edit().putString("token", values.getString("access_token"))
				.putLong("expires", System.currentTimeMillis() + LIFETIME * 1000).commit();
		main.post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(values);
			}
		});
	}

	/** The local sign-in needs no activity, so there is no pending result to take. */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}

	public boolean isSessionValid() {
		return cache.contains("token") && cache.getLong("expires", 0) > System.currentTimeMillis();
	}

	public String getUid() {
		return isSessionValid() ? localUid() : null;
	}

	public String getToken() {
		return isSessionValid() ? cache.getString("token", null) : null;
	}

	/** Expiry time in milliseconds since the epoch. */
	public long getExpiresTime() {
		return cache.getLong("expires", 0);
	}

	public void logout() {
		cache.edit().remove("token").remove("expires").commit();
	}

	/** The users/show reply for the user of the given uid and token. */
	public void showUser(String accessToken, String uid, final RequestListener listener) {
		final boolean valid = isSessionValid() && localUid().equals(uid) && cache.getString("token", "").equals(accessToken);
		final String name = "Weibo User " + localUid().substring(6);
		final String id = uid;
		main.post(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject reply = valid
							? new JSONObject().put("id", Long.parseLong(id)).put("screen_name", name).put("name", name)
									.put("gender", "n").put("avatar_large", "")
							: new JSONObject().put("error", "invalid_access_token").put("error_code", 21332);
					listener.onComplete(reply.toString());
				} catch (JSONException e) {
					listener.onComplete("{\"error\":\"" + e.getMessage() + "\",\"error_code\":10001}");
				}
			}
		});
	}
}
