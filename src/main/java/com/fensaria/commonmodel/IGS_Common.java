package com.fensaria.commonmodel;

import android.content.ContentResolver;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;

import com.google.android.gcm.GCMRegistrar;

import java.util.Locale;

/**
 * App-wide device and locale values shared by the login, purchase and push code.
 */
public final class IGS_Common {
	private static IGS_Common instance = null;
	private static Context context = null;

	public String deviceId = "";
	public String clientId = "";
	public String appKey = "";
	public String storeType = "GooglePlay";
	public String locale = "";
	public String localLang = "";
	public String uuid = "";
	public String macAddress = "";
	public String dev = "";

	private IGS_Common() {
	}

	public static IGS_Common getInstance() {
		if (instance == null)
			instance = new IGS_Common();
		return instance;
	}

	public static void init(Context appContext) {
		context = appContext;
		getInstance().refreshLocale();
		getInstance().locale = getInstance().localLang;
	}

	public void loadAppInfo() {
		clientId = context.getPackageName();
	}

	public void loadSystemInfo() {
		dev = Build.MODEL;
		WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		if (wifi != null && wifi.getConnectionInfo() != null && wifi.getConnectionInfo().getMacAddress() != null) {
			macAddress = wifi.getConnectionInfo().getMacAddress();
		}
	}

	public void readDeviceId(ContentResolver resolver) {
		String id = Settings.Secure.getString(resolver, Settings.Secure.ANDROID_ID);
		deviceId = id == null ? "" : id;
		uuid = deviceId;
	}

	/** The language as the server and the word filter name it: zh-Hant, zh-Hans or the language code. */
	public void refreshLocale() {
		Locale current = Locale.getDefault();
		String country = current.getCountry();
		if (!"zh".equals(current.getLanguage())) {
			localLang = current.getLanguage();
		} else if ("TW".equals(country) || "HK".equals(country) || "MO".equals(country)) {
			localLang = "zh-Hant";
		} else {
			localLang = "zh-Hans";
		}
	}

	/**
	 * Registers the device for push messages; the registration id reaches the handler as what 0
	 * with "regID", and a notification opens appClass.
	 */
	public void registerPush(Handler handler, Class<?> appClass) {
		AppRegistry.setAppClass(appClass);
		PushNotifier.handler = handler;
		GCMRegistrar.checkDevice(context);
		GCMRegistrar.checkManifest(context);
		String regId = GCMRegistrar.getRegistrationId(context);
		if (regId.length() == 0) {
			GCMRegistrar.register(context, AppRegistry.senderId);
		} else {
			PushNotifier.register(context, regId);
		}
	}
}
