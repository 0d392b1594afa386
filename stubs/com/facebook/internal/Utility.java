// Stand-in for the Facebook Android SDK 3.x com.facebook.internal.Utility: reads the app id from
// the manifest's meta-data com.facebook.sdk.ApplicationId.
package com.facebook.internal;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class Utility {
	private Utility() {
	}

	public static String getMetadataApplicationId(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			return info.metaData == null ? null : info.metaData.getString("com.facebook.sdk.ApplicationId");
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
