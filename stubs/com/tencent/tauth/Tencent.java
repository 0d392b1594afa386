// Stand-in for the Tencent Open SDK client (com.tencent.tauth.Tencent, QQ sign-in), with what the
// app's social package calls. No QQ app or network is used: login signs in this device's local
// stand-in QQ user (an openid made once and kept in the stand-in's own preferences) with an access
// token made locally, and getUserInfo answers the user-info reply (the fields QqUserParser reads)
// for that user's current token, or the SDK's token error for any other token. Replies come on the
// main thread.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;

public class Tencent {
	public interface IUiListener {
		void onComplete(Object response);

		void onError(UiError error);

		void onCancel();
	}

	public static final class UiError {
		public final int errorCode;
		public final String errorMessage;

		public UiError(int errorCode, String errorMessage) {
			this.errorCode = errorCode;
			this.errorMessage = errorMessage;
		}
	}

	/** Token lifetime of a local sign-in, in seconds (90 days). */
	private static final long LIFETIME = 90L * 24 * 3600;
	private static final SecureRandom RANDOM = new SecureRandom();

	private final SharedPreferences cache;
	private final Handler main = new Handler(Looper.getMainLooper());

	private Tencent(Context context) {
		this.cache = context.getSharedPreferences("com.tencent.standin", Context.MODE_PRIVATE);
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(context);
	}

	private String localOpenId() {
		if (!cache.contains("openid")) {
			cache.edit().putString("openid", String.format("%016X%016X", RANDOM.nextLong(), RANDOM.nextLong())).commit();
		}
		return cache.getString("openid", "");
	}

	/** Signs the local user in and answers the login reply: ret, openid, access_token, expires_in. */
	public int login(Activity activity, String scope, final IUiListener listener) {
		final String openId = localOpenId();
		final String token = String.format("%016X%016X", RANDOM.nextLong(), RANDOM.nextLong());
		final long expires = System.currentTimeMillis() + LIFETIME * 1000;
		cache.edit().putString("token", token).putLong("expires", expires).commit();
		main.post(new Runnable() {
			@Override
			public void run() {
				try {
					listener.onComplete(new JSONObject().put("ret", 0).put("openid", openId).put("access_token", token)
							.put("expires_in", Long.toString(LIFETIME)));
				} catch (JSONException e) {
					listener.onError(new UiError(-4, e.getMessage()));
				}
			}
		});
		return 0;
	}

	public void logout(Context context) {
		cache.edit().remove("token").remove("expires").commit();
	}

	public boolean isSessionValid() {
		return cache.contains("token") && cache.getLong("expires", 0) > System.currentTimeMillis();
	}

	public String getAccessToken() {
		return isSessionValid() ? cache.getString("token", null) : null;
	}

	/** The local sign-in needs no activity, so there is no pending result to take. */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	/** The get_user_info reply for the user of the given openid and token. */
	public void getUserInfo(String accessToken, String openId, final IUiListener listener) {
		final boolean valid = isSessionValid() && localOpenId().equals(openId)
				&& cache.getString("token", "").equals(accessToken);
		final String nickname = "QQ User " + localOpenId().substring(28);
		main.post(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject reply = valid
							? new JSONObject().put("ret", 0).put("msg", "").put("nickname", nickname).put("gender", "")
									.put("figureurl", "").put("figureurl_2", "").put("figureurl_qq_1", "")
									.put("figureurl_qq_2", "").put("is_yellow_vip", "0").put("yellow_vip_level", "0")
							: new JSONObject().put("ret", 100016).put("msg", "access token check failed");
					listener.onComplete(reply);
				} catch (JSONException e) {
					listener.onError(new UiError(-4, e.getMessage()));
				}
			}
		});
	}
}
