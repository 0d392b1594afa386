/*
 * Login screen activity. onCreate prepares device information, the platform helper and its text
 * converters. It then either signs in automatically and opens MuziMain, or resets preferences,
 * loads server addresses from a raw resource and shows an advertisement. In both cases it then
 * requests three remote files and registers for push, and the handlers built in the constructor
 * receive the responses. The login button checks field lengths, encodes the credentials and posts
 * them through PlatformUtils, and requestListener receives the reply.
 */
package com.fensaria.muzibox;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fensaria.commonmodel.IGS_Common;
import com.fensaria.muzibox.api.CodecRegistry;
import com.fensaria.muzibox.model.ServerConfig;
import com.fensaria.muzibox.model.LoginInfo;
import com.fensaria.muzibox.utils.DelayedAction;
import com.fensaria.muzibox.utils.HttpOnRequestListener;
import com.fensaria.muzibox.utils.IdEncoder;
import com.fensaria.muzibox.utils.Md5Hasher;
import com.fensaria.muzibox.utils.PlatformUtils;
import com.fensaria.muzibox.utils.PreferenceStore;
import com.fensaria.muzibox.utils.ResourceReader;
import com.fensaria.muzibox.utils.TagLogger;
import com.fensaria.muzibox.view.Advertisement;
import com.fensaria.muzibox.view.HttpRequest;
import com.fensaria.muzibox.view.createaccount.CreateAccountView;

import java.util.ArrayList;
import java.util.List;

public class MuziApp extends Activity {
	
	PreferenceStore prefs;
	private ProgressDialog progressDialog = null;
	
	TagLogger logger;
	PlatformUtils platform;
	CodecRegistry apiClient;
	LoginInfo account;
	ResourceReader resourceReader;
	private RelativeLayout resendPwdLayout = null;
	AlertDialog alertDialog;
	DelayedAction refreshTimer;
	boolean loggedIn;
	String regId;	
	public IGS_Common common;	
	

	private Handler responseHandler;
	public HttpOnRequestListener requestListener;
	Handler uiHandler;
	Handler updateHandler;
	public MuziApp() {
		this.prefs = null;
		this.logger = new TagLogger(this);
		this.platform = null;
		this.apiClient = CodecRegistry.getInstance();
		this.account = null;
		this.resourceReader = null;
		this.alertDialog = null;
		// sendRegIdToServer only starts this timer. The work belongs to a CollectInfoTask for this
		// activity, created with the value 5000L.
		this.refreshTimer = new DelayedAction(
				new CollectInfoTask(this), 5000L);
		this.loggedIn = false;
		this.regId = "";
		this.responseHandler = new MuziAppResponseHandler(this);
		this.requestListener = new HttpResponseListener(this);
		this.uiHandler = new LoginResultHandler(this);
		this.updateHandler = new RegIdHandler(this);
	}
	/**
	 * An empty message leaves only the icon and title. msg must not be null, because its length is
	 * read.
	 */
	final AlertDialog createAlert(int imageResource,
			String title, String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(imageResource);
		builder.setTitle(title);
		if (msg.length() > 0) {
			builder.setMessage(msg);
		}
		builder.setPositiveButton(
				getResources().getString(R.string.com_sure),
				new NoOpClickListener());
		return builder.create();
	}

	// Expects a 32-character hash, one separator character, then the hashed text
	static boolean verifyChecksum(String response) {
		boolean valid = false;
		// For a 40-character response, the hash is characters 0 to 31, the separator at index 32
		// is skipped, and characters 33 to 39 are hashed. equals is case-sensitive, so the hash
		// must match Md5Hasher's output exactly.
		if (response != null && response.length() >= 33) {
			String hash = response.substring(0, 32);
			String payload = response.substring(33, response.length());
			if (hash.equals(new Md5Hasher().md5(payload))) {
				valid = true;
			}
		}
		return valid;
	}

	static void setLoggedIn(MuziApp app) {
		app.loggedIn = true;
	}

	/** Sends the push registration id (regId) to the push server once signed in. */
	final void sendRegIdToServer() {
		this.refreshTimer.start();
	}

	public final void fetchUserInfo() {
		String json = this.apiClient
				.encode(this.platform.Cmd.fetchMbUserInfoAction, null);
		this.platform.Post("fetchMbUserInfo",
				json, 14, this.requestListener);
	}

	public final void showLoading(boolean showLoadingView) {
		// The dialog is created once and reused. The user cannot cancel it, so it stays up until
		// showLoading(false) is called.
		if (this.progressDialog == null) {
			this.progressDialog = new ProgressDialog(this);
			this.progressDialog.setMessage(getString(R.string.loading));
			this.progressDialog.setCancelable(false);
		}
		if (showLoadingView) {
			this.progressDialog.show();
		} else {
			this.progressDialog.cancel();
		}
	}

	public void btn_create_onClick(View Sender) {
		prefs.rewritePrefs();
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		Intent i = new Intent();
		i.setClass(this, CreateAccountView.class);
		// Request code 11111111 is matched in onActivityResult, where result 222222 from the
		// account screen also finishes this activity.
		startActivityForResult(i, 11111111);
	}

	public void btn_login_onClick(View v) {
		boolean valid = true;
		String account = ((TextView) findViewById(R.id.editAccount)).getText().toString();
		String password = ((TextView) findViewById(R.id.editPassword)).getText().toString();
		
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		
		// Only the first failing rule is reported. An account under 6 characters, such as abc12,
		// alerts without the password being checked; otherwise a password under 4 characters
		// alerts. Either case sends no request.
		if (account.length() < 6) {
			valid = false;
			alertDialog = createAlert(R.drawable.information_icon,
					getResources().getString(R.string.login_account_not_enough_title),
					getResources().getString(R.string.login_account_not_enough_msg));
			alertDialog.show();
		} else if (password.length() < 4) {
			valid = false;
			alertDialog = createAlert(R.drawable.information_icon,
					getResources().getString(R.string.login_password_not_enough_title),
					getResources().getString(R.string.login_password_not_enough_msg));
			alertDialog.show();
		}
		
		if (valid) {
			IdEncoder encoder = IdEncoder.getInstance();
			// Both values are encoded before anything is stored or sent, so PREF_Account holds the
			// encoded account rather than the typed text.
			account = encoder.encodeId(account);
			IdEncoder.getInstance();
			password = encoder.encodeId(password);
			prefs.putString("PREF_Account", account);
			List<LoginInfo> fromHost = new ArrayList<LoginInfo>();
			LoginInfo ua = new LoginInfo();
			ua.setAccount(account);
			ua.setPassword(password);
			// These device and app fields come from the IGS_Common instance that onCreate loaded.
			ua.setDeviceId(this.common.deviceId);
			ua.setClientId(this.common.clientId);
			ua.setAppKey(this.common.appKey);
			ua.setStoreType(this.common.storeType);
			ua.setLocale(this.common.locale);
			fromHost.add(ua);
			String json = this.apiClient.encode(this.platform.Cmd.loginMgAccountAction,
					fromHost);
			// Request id 14 and requestListener are the same as in fetchUserInfo's post.
			this.platform.Post(this.platform.Cmd.loginMgAccountAction, json,
					14, this.requestListener);
			showLoading(true);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		this.logger.logDebug(Integer.toString(requestCode));
		this.logger.logDebug(Integer.toString(resultCode));
		
		switch (requestCode) {
		case 11111111:
			if (resultCode == 222222) {
				finish();
			}
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		this.logger.logError("onCreate");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_muzi_app);
		
	 	TextView tv = (TextView) findViewById(R.id.editPassword);
	 	tv.setTransformationMethod(PasswordTransformationMethod
				.getInstance());
		
		this.prefs = new PreferenceStore(this);
		this.resourceReader = new ResourceReader(this);
		this.apiClient.init();
		
		this.resendPwdLayout = (RelativeLayout) findViewById(R.id.muziapp_resend_pwd_layout);		
		this.resendPwdLayout.setOnClickListener(new ResendPwdClickListener(this));

		// IGS_Common is initialised with the application context and loaded before the platform
		// setup below, which reads common.locale.
		this.common = IGS_Common.getInstance();
		IGS_Common.init(this.getApplicationContext());
		this.common.loadAppInfo();
		this.common.readDeviceId(getContentResolver());
		
		this.common.loadSystemInfo();		
		this.platform = PlatformUtils.getInstance();
		this.platform.Init(getApplicationContext());
		this.platform.SetSystem(2);
		this.platform.SetGameCode(0);
		this.platform.SetLocale(this.common.locale);
		this.platform.readAssetEmojiXml(getAssets(), "emoji.xml");
		this.prefs.putString("PREF_LocalLang",
				this.common.locale);
		String gb2big = this.resourceReader.readRawText(R.raw.big5);
		String filterText = this.resourceReader.readRawText(R.raw.filter_text);
		String big2gb = this.resourceReader.readRawText(R.raw.gb2312);
		// Counter is the number of pieces after splitting on the three-character sequence carriage
		// return, tab, newline. Text a, that sequence, then b gives 2, and trailing empty pieces
		// are dropped.
		int Counter = filterText.split("\r\t\n").length;
		this.platform.ConverterInit(gb2big, filterText, Counter, big2gb);
		String ConnectionInfo = getResources().getString(R.string.Localizable_Info);
		// A URL_APP_SERVER value in the default shared preferences overrides the url_app_server
		// resource. The advertisement image and the three requests below are built from it.
		String appServer = PreferenceManager.getDefaultSharedPreferences(this).getString("URL_APP_SERVER", getString(R.string.url_app_server));
		String appVersion = this.prefs
				.getAsString("PREF_AppVersion");
		Boolean isAutoLogin = false;
		// Auto-login is considered only when the stored version equals softVer, so the first
		// launch after a version change always shows the login form.
		if (appVersion.equals(this.platform.softVer)) {
			isAutoLogin = this.prefs
					.getAsBoolean("PREF_AutoLogin");
		}
		if (isAutoLogin) {
			setLoggedIn(this);
			this.prefs.putString("PREF_GroupList", "");
			Intent i = new Intent(this, MuziMain.class);
			startActivity(i);

			// finish does not end this method: the three requests and the push registration after
			// the if-else still run.
			finish();
		} else {
			this.prefs.rewritePrefs();
			SharedPreferences settings = getSharedPreferences("userpref.pref", Context.MODE_PRIVATE);
			
			// A non-empty PREF_Transaction_IAB in userpref.pref is copied into prefs before that
			// file is cleared, so the value survives the reset.
			if (settings.getString("PREF_Transaction_IAB", "").length() > 0) {
				this.prefs.putString("PREF_Transaction_IAB", settings.getString("PREF_Transaction_IAB", ""));
			}
			settings.edit().clear().commit();
			String urlRaw = this.resourceReader.readRawTextDecoded(R.raw.url, true);
			
			List<ServerConfig> fromServer = this.apiClient.decode(this.platform.Cmd.urlKey, urlRaw);
			
			ServerConfig serverInfo = null;
			// Only the first decoded server entry is used; if none was decoded, the URL
			// preferences are not written here.
			if (fromServer.size() > 0) {
				serverInfo = fromServer.get(0);
			}
			if (serverInfo != null) {
				this.prefs.putString("URL_MB_NEWS_DOMAIN", serverInfo.getNewsDomain());
				this.prefs.putString("URL_MB_WEBSITE_DOMAIN", serverInfo.getWebsiteDomain());
				this.prefs.putString("URL_REMOTE_DOMAIN", serverInfo.getRemoteDomain());
				this.prefs.putString("URL_REMOTE_SERVER", serverInfo.getRemoteServer());
				this.prefs.putString("URL_REMOTE_SERVER_DEBUG", serverInfo.getRemoteServerDebug());					            
				this.prefs.putString("URL_PN_SERVER", serverInfo.getPnServer());
				this.prefs.putString("URL_PAYMENT_SERVER", serverInfo.getPaymentServer());
				this.prefs.putString("URL_PAYMENT_SERVER_TEST", serverInfo.getPaymentServerTest());
			}
			// Storing softVer here lets a later launch of the same version qualify for auto-login.
			this.prefs.putString("PREF_AppVersion", this.platform.softVer);
			// The advertisement is skipped when this activity was started with a logout extra.
			if (getIntent().getStringExtra("logout") == null) {
				Intent i = new Intent();
				ArrayList<String> urlList = new ArrayList<String>();
				urlList.add(appServer+ConnectionInfo+"mb_ad01.jpg");
				i.putStringArrayListExtra("URL", urlList);
		    	i.setClass(this, Advertisement.class);
		    	startActivity(i);
			}
		}
		// Each request carries its own number, 0, 1 or 2, and reports to the same responseHandler.
		new HttpRequest(appServer+ConnectionInfo+"mb_song_list.bson", "get", 0,
				this.responseHandler).execute();
		new HttpRequest(appServer+ConnectionInfo+"mb_market_list.bson", "get", 1,
				this.responseHandler).execute();
		new HttpRequest(appServer+ConnectionInfo+"url.bson", "get", 2,
				this.responseHandler).execute();
				
		// Push registration reports back through updateHandler.
		this.common.registerPush(this.updateHandler, MuziApp.class);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
