/*
 * Sends the device's push registration details as a POST to the collectInfo endpoint of
 * URL_PN_SERVER, but only while the user is logged in; replies go to app.updateHandler. onStop
 * retries the send when onStart sent nothing, and the sent flag stops a completed send from
 * repeating there.
 */
package com.fensaria.muzibox;

import android.provider.Settings;

import com.fensaria.muzibox.view.BaseCallback;
import com.fensaria.muzibox.view.HttpRequest;

import java.util.HashMap;
import java.util.Map;

final class CollectInfoTask extends BaseCallback {
	private MuziApp app;
	private boolean sent = false;
	
	CollectInfoTask(MuziApp context) {
		this.app = context;
    }
	
	@Override
	public final void onStart() {
		// While logged out nothing is sent and sent stays false, so the next onStop tries again.
		if (app.loggedIn) {
			Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
			Map<String, String> params = new HashMap<String, String>();
			params.put("gameCode", "0");
			params.put("project", "MuziBox"); 
			params.put("uuid", app.common.uuid); 
			params.put("locale", app.getString(R.string.local));
			params.put("platform", "Android");
			// The registration id held in app.regId is sent under the key token.
			params.put("token", app.regId);
			params.put("verSoft", app.platform.softVer);
			HttpRequest httpRequest = 
					new HttpRequest(app.prefs.getAsString("URL_PN_SERVER") +
							"collectInfo",
							"POST",
							-1,
							app.updateHandler,
							params);
			httpRequest.execute();
			// The flag is set only after execute() returns; if it throws, sent stays false.
			sent = true;
			app.logger.log("推播送出");
		}
	}
	
	@Override
	public final void onStop() {
		if (!sent) {
			this.onStart();
		}
	}
}
