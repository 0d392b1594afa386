/*
 * Stores the result of three startup downloads, keyed by msg.what: 2 for the server URL set, 0 for
 * the song list and 1 for the market list. A reply is used only when the bundle has RESPONSE and
 * MuziApp.verifyChecksum accepts it. In that case the text after its first 33 characters is saved,
 * overwriting the prefs. Otherwise a copy bundled under res/raw fills only the prefs that are
 * still empty, so an earlier good download is kept.
 */
package com.fensaria.muzibox;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.fensaria.muzibox.model.ServerConfig;

import java.util.List;

final class MuziAppResponseHandler extends Handler
{
	private MuziApp app;
	
	MuziAppResponseHandler(MuziApp app){
		this.app = app;
	}
	
	@Override
	public final void handleMessage(Message msg){
		boolean rslt;
		int cmd = msg.what;
		Bundle b = msg.getData();
		String raw = b.getString("RESPONSE");
		
		// The checksum is computed before the switch for every message, including what values that
		// no case handles.
		rslt = MuziApp.verifyChecksum(raw);
		switch (cmd){
			case 2:
				if (b.containsKey("RESPONSE") && rslt){
					raw = raw.substring(33, raw.length());
					
					// Only the URL set goes through resourceReader.decodeBase64 before it is
					// parsed. The song and market lists are stored as received, and MuziMain runs
					// decodeBase64 on MarketList when it reads it.
					raw = app.resourceReader.decodeBase64(raw);
					
					@SuppressWarnings("unchecked")
					List<ServerConfig> list = app.apiClient.decode(app.platform.Cmd.urlKey, raw);
					ServerConfig config = null;
					if (list.size() > 0){
						config = list.get(0);
					}
					// With no decoded entry the URL prefs are left as they were.
					if (config != null){
						app.prefs.putString("URL_MB_NEWS_DOMAIN", config.getNewsDomain());
						app.prefs.putString("URL_MB_WEBSITE_DOMAIN", config.getWebsiteDomain());
						app.prefs.putString("URL_REMOTE_DOMAIN", config.getRemoteDomain());
						app.prefs.putString("URL_REMOTE_SERVER", config.getRemoteServer());
						app.prefs.putString("URL_REMOTE_SERVER_DEBUG", config.getRemoteServerDebug());
						app.prefs.putString("URL_PN_SERVER", config.getPnServer());
						app.prefs.putString("URL_PAYMENT_SERVER", config.getPaymentServer());
						app.prefs.putString("URL_PAYMENT_SERVER_TEST", config.getPaymentServerTest());		
					}

				}else{
					String url = app.resourceReader.readRawTextDecoded(R.raw.url, true);		
					@SuppressWarnings("unchecked")
					List<ServerConfig> list = app.apiClient.decode(app.platform.Cmd.urlKey, url);

					if (list.size() > 0){
						ServerConfig config = list.get(0);
						// Each URL key is filled separately, so a key left empty by a download
						// with a blank field is still filled from the bundled file.
						if (app.prefs.getAsString("URL_MB_NEWS_DOMAIN").length() == 0){
							app.prefs.putString("URL_MB_NEWS_DOMAIN", config.getNewsDomain());
						}
						if (app.prefs.getAsString("URL_MB_WEBSITE_DOMAIN").length() == 0){
							app.prefs.putString("URL_MB_WEBSITE_DOMAIN", config.getWebsiteDomain());
						}
						if (app.prefs.getAsString("URL_REMOTE_DOMAIN").length() == 0){
							app.prefs.putString("URL_REMOTE_DOMAIN", config.getRemoteDomain());
						}
						if (app.prefs.getAsString("URL_REMOTE_SERVER").length() == 0){
							app.prefs.putString("URL_REMOTE_SERVER", config.getRemoteServer());
						}
						if (app.prefs.getAsString("URL_REMOTE_SERVER_DEBUG").length() == 0){
							app.prefs.putString("URL_REMOTE_SERVER_DEBUG", config.getRemoteServerDebug());
						}
						if (app.prefs.getAsString("URL_PN_SERVER").length() == 0){
							app.prefs.putString("URL_PN_SERVER", config.getPnServer());
						}
						if (app.prefs.getAsString("URL_PAYMENT_SERVER").length() == 0){
							app.prefs.putString("URL_PAYMENT_SERVER", config.getPaymentServer());
						}
						if (app.prefs.getAsString("URL_PAYMENT_SERVER_TEST").length() == 0){
							app.prefs.putString("URL_PAYMENT_SERVER_TEST", config.getPaymentServerTest());
						}
					}
				}
				// The refresh timer starts after either path, so it starts even when the download
				// failed.
				app.refreshTimer.start();
				break;
			case 0:
				if (b.containsKey("RESPONSE") && rslt){
					raw = raw.substring(33, raw.length());
					app.prefs.putString("PREF_SongList", raw);
				}else{
					if (app.prefs.getAsString("PREF_SongList").length() == 0 ){
						raw = app.resourceReader.readRawTextDecoded(R.raw.mb_song_list, false);
						app.prefs.putString("PREF_SongList", raw);
					}
				}
				break;
			case 1:
				if (b.containsKey("RESPONSE") && rslt){
					raw = raw.substring(33, raw.length());
					app.prefs.putString("MarketList", raw);
				}else{
					if (app.prefs.getAsString("MarketList").length() == 0){
						raw = app.resourceReader.readRawTextDecoded(R.raw.mb_market_list, false);
						app.prefs.putString("MarketList", raw);
					}
				}
				break;
		}
	}
}
