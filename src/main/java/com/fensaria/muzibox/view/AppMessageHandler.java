/*
 * Stores the replies of three server requests in the activity's preferences, keyed by message
 * code: 0 the song list, 1 the market list, 2 a Base64 server configuration whose domains and
 * server addresses are written as five separate entries. A reply is stored only when the bundle
 * has a RESPONSE string that AppActivity.isChecksumValid accepts, and only its text from index 33
 * onward is kept.
 */
package com.fensaria.muzibox.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.fensaria.muzibox.model.ServerConfig;
import com.fensaria.muzibox.utils.ResourceReader;

import java.util.List;

final class AppMessageHandler extends Handler {

    /** Reference to the Activity. */
    private AppActivity activity;

    /**
     * 建構式
     */
    AppMessageHandler(final AppActivity activityIn) {
        this.activity = activityIn;
    }

    @Override
    public final void handleMessage(final Message msg) {
        boolean valid;
        
        Bundle bundle = msg.getData();
        String response = bundle.getString("RESPONSE");
        // The check runs once before the switch, so every case shares the same validity result.
        valid = AppActivity.isChecksumValid(response);

        switch (msg.what) {
            case 0:
                if (bundle.containsKey("RESPONSE") && valid) {
                    this.activity.prefs.putString("PREF_SongList", response.substring(33, response.length()));
                }
                break;
            case 1:
                if (bundle.containsKey("RESPONSE") && valid) {
                    this.activity.prefs.putString("MarketList", response.substring(33, response.length()));
                }
                break;
            case 2:
                if (bundle.containsKey("RESPONSE") && valid) {
                    final List<ServerConfig> list;
                    final ServerConfig config;
                    final String jsonStr;

                    new ResourceReader(this.activity);
                    jsonStr = ResourceReader.decodeBase64(response.substring(33, response.length()));
                    // The decoded JSON is turned into ServerConfig objects by the model under the
                    // urlKey command; only the first is used, and an empty list leaves all five
                    // stored entries unchanged.
                    list = this.activity.model.decode(this.activity.platform.Cmd.urlKey, jsonStr);

                    config = (list.size() > 0) ? list.get(0) : null;
                    if (config != null) {
                        this.activity.prefs.putString("URL_MB_NEWS_DOMAIN", config.getNewsDomain());
                        this.activity.prefs.putString("URL_MB_WEBSITE_DOMAIN", config.getWebsiteDomain());
                        this.activity.prefs.putString("URL_REMOTE_DOMAIN", config.getRemoteDomain());
                        this.activity.prefs.putString("URL_REMOTE_SERVER", config.getRemoteServer());
                        this.activity.prefs.putString("URL_REMOTE_SERVER_DEBUG", config.getRemoteServerDebug());
                    }
                }
                break;
            default:
                break;
        }
    }

}
