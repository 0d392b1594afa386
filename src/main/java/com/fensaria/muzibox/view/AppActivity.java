/*
 * Base SherlockActivity for the app's screens. The constructor wires shared singletons, a
 * PreferenceStore and an AppMessageHandler. onCreate restarts the app when the system recreates an
 * activity, and applies the theme and progress feature before the parent setup. On each resume it
 * checks whether the device language differs from the one stored under PREF_LocalLang. If it does,
 * it stores the new language and requests three localized data files, whose replies reach the
 * handler.
 */
package com.fensaria.muzibox.view;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.KeyEvent;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.Window;
import com.fensaria.commonmodel.IGS_Common;
import com.fensaria.muzibox.MuziBox;
import com.fensaria.muzibox.MuziMain;
import com.fensaria.muzibox.R;
import com.fensaria.muzibox.api.CodecRegistry;
import com.fensaria.muzibox.utils.PlatformUtils;
import com.fensaria.muzibox.utils.PreferenceStore;
import com.fensaria.muzibox.utils.Md5Hasher;
import com.fensaria.muzibox.utils.TagLogger;

public class AppActivity extends SherlockActivity {

	/**  constructor and attributes */
	private IGS_Common common = null;
	public PlatformUtils platform = null;
	public PreferenceStore prefs = null;
	CodecRegistry model = null;
	public TagLogger logger = null;
	public Handler handler;

	public AppActivity() {
		this.logger = new TagLogger(this);
		this.common = IGS_Common.getInstance();
		this.platform = PlatformUtils.getInstance();
		// PreferenceStore only keeps the Context here; preferences are read later, once the
		// activity is attached.
		this.prefs = new PreferenceStore(this);
		this.model = CodecRegistry.getInstance();
		this.handler = new AppMessageHandler(this);
	}

	// The first 32 characters must equal the hash of the text after index 32.
	static boolean isChecksumValid(String data) {
		// Example: a 40-character string is split into a checksum at 0..31 and content from 33 on.
		// The character at 32 acts as a separator and is not checked. Null or anything shorter
		// than 33 characters is invalid.
		boolean valid = false;
		if (data != null && data.length() >= 33) {
			String checksum = data.substring(0, 32);
			String content = data.substring(33, data.length());
			if (checksum.equals(new Md5Hasher().md5(content))) {
				valid = true;
			}
		}
		return valid;
	}

	@Override
	public void closeOptionsMenu() {
		// ActionBarSherlock gets the first chance to handle the menu; the platform handles it only
		// if Sherlock did not.
		if (!getSherlock().dispatchCloseOptionsMenu()) {
			super.closeOptionsMenu();
		}
	}
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		return super.dispatchKeyEvent(event);
	}
	
	@Override
	public MenuInflater getSupportMenuInflater() {
		return super.getSupportMenuInflater();
	}
	@Override
	public void invalidateOptionsMenu() {
		super.invalidateOptionsMenu();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		this.logger.logDebug("AppActivity onActivityResult");
	}
	@Override
    public void onConfigurationChanged(Configuration newConfig) {
       super.onConfigurationChanged(newConfig);
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// A saved state means the system is recreating this activity. The app instead relaunches
		// MuziBox and ends the process, so the rest of onCreate never runs in that case.
		if (savedInstanceState != null) {
			// Restart app
			Intent intent = new Intent(this, MuziBox.class);
			this.startActivity(intent);
			System.exit(0);
		}

		// finish() does not return early; the setup below still runs, which keeps super.onCreate
		// called as Android requires.
		if (MuziMain.activityCreated) {
			this.finish();
		}
		
    	// The theme and window feature are set before super.onCreate so they are in place before
    	// subclasses call setContentView.
    	this.setTheme(R.style.Theme_Styled);
    	
		this.requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		super.onCreate(savedInstanceState);
		
		this.logger.logDebug("AppActivity onCreate");
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		this.logger.logDebug("AppActivity onCreateOptionsMenu");
		// Hides the indeterminate progress indicator requested in onCreate; returning true lets
		// the menu be shown.
		setSupportProgressBarIndeterminateVisibility(false);
        return true;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void onPanelClosed(int featureId, android.view.Menu menu) {
		super.onPanelClosed(featureId, menu);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		this.logger.logDebug("AppActivity onPause");
	}
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
	}
	@Override
	protected void onPostResume() {
		super.onPostResume();
	}
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}
	@Override
	protected void onResume() {
		super.onResume();
		this.logger.logDebug("AppActivity onResume");

		this.common.refreshLocale();

		// PreferenceStore returns "" for a missing key, so a first run also counts as a locale
		// change.
		if (!prefs.getString("PREF_LocalLang").equals(this.common.localLang)) { // Locale changed
    		String Localizable_Info = this.getResources().getString(R.string.Localizable_Info);
			String appServer = PreferenceManager.getDefaultSharedPreferences(this).getString("URL_APP_SERVER", getString(R.string.url_app_server));
			this.platform.SetLocale(this.common.localLang);  // set new local
			prefs.putString("PREF_LocalLang", this.common.localLang);  // store new LocalLang

			// The numbers 0, 1 and 2 tag the song list, market list and URL list replies so the
			// handler can tell them apart.
			new HttpRequest(appServer + Localizable_Info + "mb_song_list.bson", "get", 0, handler).execute();
			new HttpRequest(appServer + Localizable_Info + "mb_market_list.bson", "get", 1, handler).execute();
			new HttpRequest(appServer + Localizable_Info + "url.bson", "get", 2, handler).execute();
			
		}
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	@Override
	protected void onStart() {
		super.onStart();
	}
	@Override
	protected void onStop() {
		super.onStop();
	}
	@Override
	protected void onTitleChanged(CharSequence title, int color) {
		super.onTitleChanged(title, color);
	}


	@Override
	public void openOptionsMenu() {
		if (!getSherlock().dispatchOpenOptionsMenu()) {
			super.openOptionsMenu();
		}
	}

	@Override
	public void supportInvalidateOptionsMenu() {
		super.supportInvalidateOptionsMenu();
	}
}
