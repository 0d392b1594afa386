package com.fensaria.muzibox.view.others;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.SubMenu;
import com.facebook.Session;
import com.fensaria.muzibox.R;
import com.fensaria.muzibox.api.CodecRegistry;
import com.fensaria.muzibox.model.ModifyUserInfo;
import com.fensaria.muzibox.model.UserInfo;
import com.fensaria.muzibox.social.WeiboAuth;
import com.fensaria.muzibox.social.FacebookAuth;
import com.fensaria.muzibox.social.QqAuth;
import com.fensaria.muzibox.utils.DelayedAction;
import com.fensaria.muzibox.utils.HttpOnRequestListener;
import com.fensaria.muzibox.utils.PlatformUtils;
import com.fensaria.muzibox.utils.PreferenceStore;
import com.fensaria.muzibox.utils.TagLogger;
import com.fensaria.muzibox.view.AppActivity;
import com.fensaria.muzibox.view.CustomView.LoadingView;

import java.util.ArrayList;
import java.util.List;

/**
 * Profile screen: shows name, e-mail and avatar, and binds or unbinds Facebook, QQ and Sina Weibo
 * accounts. tempValue picks the account an action applies to, and 0 means no account is selected.
 * The stored "SocialSelector" preference keeps the selected account between actions.
 */
public class OthersPage0 extends AppActivity {
	
	TextView emailText = null;
	
	TextView nameText = null;
	
	private RelativeLayout emailLayout = null;
	private RelativeLayout nameLayout = null;
	
	private ImageView photoView = null;
	
	Button facebookButton = null;
	Button qqButton = null;
	Button weiboButton = null;
	
	ProgressDialog loadingDialog = null;
	
	private ImageView arrowView = null;
	LoadingView loadingView = null;
	
	Bitmap photoBitmap = null;
	
	AlertDialog.Builder dialogBuilder = null;
	PreferenceStore prefs5 = null;
	
	TagLogger logger10 = new TagLogger(this);
	
	private List menuTitles = new ArrayList();
	
	String displayName = "";
	
	boolean bindingInProgress = false;
	
	boolean canRefresh = true;
	DelayedAction idleTimer = new DelayedAction(new TimerTickListener(this), 1000);
	
	// 1 Facebook, 2 QQ, 3 Sina; 4 and 5 while editing e-mail or nickname
	int tempValue = -1;
	// 1 bind, 0 unbind
	int bindMode = -1;
	
	FacebookAuth facebookHelper = null;
	QqAuth qqHelper = null;
	WeiboAuth  sinaHelper = null;
	
	/**
	 * Index 0 is Facebook, 1 is QQ and 2 is Sina, one less than the tempValue codes. This class
	 * only ever sets entries to true.
	 */
	boolean[] boundFlags = new boolean[3];
	
	String facebookUuid = "";
	String qqUuid = "";
	String sinaUuid = "";
	
	CodecRegistry apiManager = CodecRegistry.getInstance();
	UserInfo userInfo = null;
	ModifyUserInfo modifyResult = null;
	
	PlatformUtils platform11 = null;
	
	Handler profileLoadHandler = new ProfileLoadHandler(this);
	Handler socialBindHandler = new SocialBindHandler(this);
	Handler iconHandler = new IconHandler(this);
	HttpOnRequestListener serverListener = new ServerResponseListener(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		logger10.logError("onCreate:");
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.others_page0);
		setTitle(R.string.others_playerinfo);
		
		prefs5 = new PreferenceStore(this);
		facebookHelper = new FacebookAuth(this);
		qqHelper = new QqAuth(this);
		sinaHelper = new WeiboAuth(this);
		
		// Order must stay Facebook, QQ, Weibo, because onOptionsItemSelected looks a title up by
		// its index in this list.
		menuTitles.add(getResources().getString(R.string.FacebookIcon));		// icon 0 : facebook
		menuTitles.add(getResources().getString(R.string.QQIcon));			// icon 1 : QQ
		menuTitles.add(getResources().getString(R.string.WeiboIcon));				// 2 : weibo
		
		// initializing loadingDialog
		loadingDialog = new ProgressDialog(this);
		loadingDialog.setMessage(getString(R.string.loading));
		// Not cancelable, so it stays up until setConnectBtnStatus cancels it.
		loadingDialog.setCancelable(false);
		
		loadingView = (LoadingView) findViewById(R.id.loadingView);
		loadingView.show2().setSendClickListener(new RefreshClickListener(this));
		
		platform11 = PlatformUtils.getInstance();
		platform11.Post(platform11.Cmd.fetchMgUserInfoAction, "\"\"", 14, serverListener);
		
		// assigning its child views
		photoView = (ImageView) findViewById(R.id.others_page0_photo);
		
		nameLayout = (RelativeLayout) findViewById(R.id.others_page0_layout4);
		nameLayout.setOnClickListener(new ProfileClickListener(this));
		nameText = (TextView) findViewById(R.id.others_page0_text1);
		
		// These values come from preferences until initUserInfo overwrites them with the server's
		// answer.
		nameText.setText( prefs5.getAsString("PREF_UserName") );
		
		emailLayout = (RelativeLayout) findViewById(R.id.others_page0_layout5);
		emailLayout.setOnClickListener(new ProfileClickListener(this));
		emailText = (TextView) findViewById(R.id.others_page0_text2);
		
		emailText.setText( prefs5.getAsString("PREF_UserEmail") );
		
		facebookButton = (Button) findViewById(R.id.others_page0_btn_fb);
		facebookButton.setOnClickListener(new ProfileClickListener(this));
		
		qqButton = (Button) findViewById(R.id.others_page0_btn_qq);
		qqButton.setOnClickListener(new ProfileClickListener(this));
		
		weiboButton = (Button) findViewById(R.id.others_page0_btn_weibo);
		weiboButton.setOnClickListener(new ProfileClickListener(this));
		
		arrowView = (ImageView) findViewById(R.id.others_page0_arrow1);
		
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		logger10.logError("onActivityResult:");
		
		logger10.logError("requestCode:" + Integer.toString(requestCode));
		
		logger10.logError("resultCode:" + Integer.toString(resultCode));
		
		if(data == null) {
			logger10.logError("data == null");
		}
		
		// Dispatches on tempValue, not requestCode. tempValue must therefore name the flow before
		// its activity is launched.
		switch(tempValue) {
		case 1:
		{
			// A cancelled or failed Facebook login only shows a toast, and the session never
			// receives that result.
			if(resultCode == RESULT_OK) {
				Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
			} else {
				Toast.makeText(this, R.string.others_social_failed, Toast.LENGTH_SHORT).show();
			}
			
			break;
		}
		
		// QQ
		case 2:
		{
			qqHelper.getAuthClient().onActivityResult(requestCode, resultCode, data);
			break;
		}
		
		// sina weibo
		case 3:
		{
			sinaHelper.getSsoHandler().authorizeCallBack(requestCode, resultCode, data);
			break;
		}
		
		// Edit e-mail
		case 4:
		{
			// A null intent leaves both the label and the stored value unchanged.
			if(data != null) {
				emailText.setText(data.getStringExtra("content"));
				prefs5.putString("PREF_UserEmail" , data.getStringExtra("content"));
			}
			
			break;
		}
		
		// Edit nickname
		case 5:
		{
			if(data != null) {
				nameText.setText(data.getStringExtra("content"));
				prefs5.putString("PREF_UserName" , data.getStringExtra("content"));
			}
			
			break;
		}
		
		default:
			break;
		}
	}
	
	final void refreshUserView() {
		logger10.logError("updateUserIcon:");
		
		// Saves tempValue as the selected account. That includes 0 when setConnectBtnStatus has
		// just unbound the selected account.
		prefs5.putInt("SocialSelector", tempValue);
		
		photoView.setImageBitmap(photoBitmap);
		nameText.setText(displayName);
		
		loadingView.setVisibility(View.GONE);
	}
	
	// sends the stored profile and every bound account to the server
	void connectToServer() {
		logger10.logError("connectToServer:");
		loadingDialog.show();
		
		ModifyUserInfo userRequest = new ModifyUserInfo();
		List requestList = new ArrayList();
		
		userRequest.setUserName(prefs5.getAsString("PREF_UserName"));
		userRequest.setUserEmail(prefs5.getAsString("PREF_UserEmail"));
		// The account being bound becomes the selected account in the request.
		userRequest.setSocialSelector(tempValue);
		
		// Only accounts with a non-empty stored token are sent. An unbound account's uuid, token
		// and expiry stay unset in the request.
		if( prefs5.getAsString("FB_Token").length() > 0 ) {
			logger10.logError("FB_Token > 0");
			userRequest.setFbUuid(prefs5.getAsString("FB_UUID"));
			userRequest.setFbToken(prefs5.getAsString("FB_Token"));
			userRequest.setFbExpires(prefs5.getAsString("FB_Expires"));
		}
		
		if( prefs5.getAsString("QQ_Token").length() > 0 ) {
			logger10.logError("QQ_UUID > 0");
			userRequest.setQqUuid(prefs5.getAsString("QQ_UUID"));
			userRequest.setQqToken(prefs5.getAsString("QQ_Token"));
			userRequest.setQqExpires(prefs5.getAsString("QQ_Expires"));
		}
		
		if( prefs5.getAsString("Sina_Token").length() > 0 ) {
			logger10.logError("Sina_UUID > 0");
			userRequest.setSinaUuid(prefs5.getAsString("Sina_UUID"));
			userRequest.setSinaToken(prefs5.getAsString("Sina_Token"));
			userRequest.setSinaExpires(prefs5.getAsString("Sina_Expires"));
		}
		
		requestList.add(userRequest);
		
		String requestBody = CodecRegistry.encode(platform11.Cmd.modifyMgUserInfoAction, requestList);
		platform11.Post(platform11.Cmd.modifyMgUserInfoAction, requestBody, 14, serverListener);
		logger10.logError("POST CNET_CMD_MODIFY_MG_USER_INFO");
	}
	
	// sends the profile with the current account's uuid reset to "0"
	void disconnectFromServer() {
		logger10.logError("disConnectToServer:");
		
		ModifyUserInfo userRequest = new ModifyUserInfo();
		List requestList = new ArrayList();
		
		userRequest.setUserName(prefs5.getAsString("PREF_UserName"));
		userRequest.setUserEmail(prefs5.getAsString("PREF_UserEmail"));
		
		// Unbinding the selected account sends selector 0. Unbinding any other account keeps the
		// stored selector.
		if( prefs5.getInt("SocialSelector") == tempValue ) {
			userRequest.setSocialSelector(0);
		} else {
			userRequest.setSocialSelector(prefs5.getInt("SocialSelector"));
		}
		
		if( prefs5.getAsString("FB_Token").length() > 0 ) {
			logger10.logError("FB_Token > 0");
			userRequest.setFbUuid(prefs5.getAsString("FB_UUID"));
			userRequest.setFbToken(prefs5.getAsString("FB_Token"));
			userRequest.setFbExpires(prefs5.getAsString("FB_Expires"));
		}
		
		if( prefs5.getAsString("QQ_Token").length() > 0 ) {
			logger10.logError("QQ_UUID > 0");
			userRequest.setQqUuid(prefs5.getAsString("QQ_UUID"));
			userRequest.setQqToken(prefs5.getAsString("QQ_Token"));
			userRequest.setQqExpires(prefs5.getAsString("QQ_Expires"));
		}
		
		if( prefs5.getAsString("Sina_Token").length() > 0 ) {
			logger10.logError("Sina_UUID > 0");
			userRequest.setSinaUuid(prefs5.getAsString("Sina_UUID"));
			userRequest.setSinaToken(prefs5.getAsString("Sina_Token"));
			userRequest.setSinaExpires(prefs5.getAsString("Sina_Expires"));
		}
		
		// Runs after the token blocks so that "0" overrides the uuid copied from preferences for
		// the account being unbound. That account's token and expiry are still sent.
		switch(tempValue) {
		case 1:
			userRequest.setFbUuid("0");
			break;
		case 2:
			userRequest.setQqUuid("0");
			break;
		case 3:
			userRequest.setSinaUuid("0");
			break;
		default:
			break;
		}
		
		requestList.add(userRequest);
		
		String requestBody = CodecRegistry.encode(platform11.Cmd.modifyMgUserInfoAction, requestList);
		platform11.Post(platform11.Cmd.modifyMgUserInfoAction, requestBody, 14, serverListener);
		logger10.logError("POST CNET_CMD_MODIFY_MG_USER_INFO");
	}
	
	// stores the server's user info and updates the bind buttons
	void initUserInfo() {
		logger10.logError("initUserInfo:");
		
		// Any non-zero result skips all storing and button updates. The loading view is still
		// hidden below.
		if( userInfo.getResult() == 0 ) {
			logger10.logError("FB_UUID:" + userInfo.getFbUuid());
			logger10.logError("FB_Expires:" + userInfo.getFbExpires());
			logger10.logError("QQ_UUID:" + userInfo.getQqUuid());
			logger10.logError("QQ_Expires:" + userInfo.getQqExpires());
			logger10.logError("Sina_UUID:" + userInfo.getSinaUuid());
			logger10.logError("Sina_Expires:" + userInfo.getSinaExpires());
			
			emailText.setText(userInfo.getUserEmail());
			nameText.setText(userInfo.getUserName());
			
			// Server values overwrite every stored field. A token returned empty marks that
			// account unbound from here on.
			prefs5.putString("PREF_UserEmail", userInfo.getUserEmail());
			prefs5.putString("PREF_UserName", userInfo.getUserName());
			prefs5.putString("FB_UUID", userInfo.getFbUuid());
			prefs5.putString("FB_Token", userInfo.getFbToken());
			prefs5.putString("FB_Expires", userInfo.getFbExpires());
			prefs5.putString("QQ_UUID", userInfo.getQqUuid());
			prefs5.putString("QQ_Token", userInfo.getQqToken());
			prefs5.putString("QQ_Expires", userInfo.getQqExpires());
			prefs5.putString("Sina_UUID", userInfo.getSinaUuid());
			prefs5.putString("Sina_Token", userInfo.getSinaToken());
			prefs5.putString("Sina_Expires", userInfo.getSinaExpires());
			prefs5.putInt("SocialSelector", userInfo.getSocialSelector());
			prefs5.putInt("PREF_UserMoney", userInfo.getMoney());
			prefs5.putString("PREF_UserVipDate", userInfo.getVipDate());
			
			// tempValue takes the server's selector, so the login below loads that account.
			tempValue = userInfo.getSocialSelector();
			
			if( prefs5.getAsString("FB_Token").length() > 0 ) {
				logger10.logError("FB_Token>0");
				facebookUuid = prefs5.getAsString("FB_UUID");
				facebookButton.setBackgroundResource(R.drawable.xml_mb_app_p001_rbutton);
				facebookButton.setText(R.string.others_social_update_bind_btn);
				facebookButton.setTextColor(getResources().getColor(R.color.White));
				boundFlags[0] = true;
			} else {
				// With no stored token, an existing session is checked instead and reported to
				// socialBindHandler.
				facebookHelper.checkSession(socialBindHandler, false);
			}
			
			if( prefs5.getAsString("QQ_Token").length() > 0 ) {
				logger10.logError("QQ_Token>0");
				qqUuid = prefs5.getAsString("QQ_UUID");
				qqButton.setBackgroundResource(R.drawable.xml_mb_app_p001_rbutton);
				qqButton.setText(R.string.others_social_update_bind_btn);
				qqButton.setTextColor(getResources().getColor(R.color.White));
				boundFlags[1] = true;
			}
			
			if( prefs5.getAsString("Sina_Token").length() > 0 ) {
				logger10.logError("Sina_Token>0");
				sinaUuid = prefs5.getAsString("Sina_UUID");
				weiboButton.setBackgroundResource(R.drawable.xml_mb_app_p001_rbutton);
				weiboButton.setText(R.string.others_social_update_bind_btn);
				weiboButton.setTextColor(getResources().getColor(R.color.White));
				boundFlags[2] = true;
			} else {
				sinaHelper.checkSession(socialBindHandler, false);
			}
			
			// Logs in with the selected account and sends its profile to profileLoadHandler. With
			// no selection there is nothing to load.
			switch(tempValue) {
			case 1:
				facebookHelper.login(prefs5.getAsString("FB_UUID"), profileLoadHandler);
				break;
			case 2:
				qqHelper.login(prefs5.getAsString("QQ_Token"), prefs5.getAsString("QQ_UUID"), profileLoadHandler);
				break;
			case 3:
				sinaHelper.login(prefs5.getAsString("Sina_Token"), prefs5.getAsString("Sina_UUID"), profileLoadHandler);
				break;
			default:
				loadingView.setVisibility(View.GONE);
				break;
			}
		}
		
		// Rebuilds the options menu so it matches the tokens just stored.
		getSherlock().dispatchInvalidateOptionsMenu();
		loadingView.setVisibility(View.GONE);
	}
	
	// updates the bind button of the current account after the server answered
	void setConnectBtnStatus() {
		logger10.logError("setConnectBtnStatus:");
		
		Button button = null;
		
		// A failed result only closes the dialog. Buttons, tokens and selector stay as they were.
		if( modifyResult.getResultCode() == 0 ) {
			switch(tempValue) {
			case 1:
				button = facebookButton;
				break;
			case 2:
				button = qqButton;
				break;
			case 3:
				button = weiboButton;
				break;
			default:
				break;
			}
			
			// When tempValue is outside 1..3, nothing is updated and the dialog stays open.
			if( button != null ) {
				loadingDialog.cancel();
				
				switch(bindMode) {
				case 0:
					button.setBackgroundResource(R.drawable.xml_mb_app_p001_wbutton);
					button.setText(R.string.others_social_bind_btn);
					button.setTextColor(getResources().getColor(R.color.Black));
					
					switch(tempValue) {
					case 1:
						// Clearing the token is what marks the account unbound for the menu, the
						// buttons and later requests.
						prefs5.putString("FB_Token", "");
						break;
					case 2:
						prefs5.putString("QQ_Token", "");
						break;
					case 3:
						prefs5.putString("Sina_Token", "");
						break;
					default:
						break;
					}
					
					// Unbinding the selected account falls back to the stored user name and the
					// default picture, with no account selected. Otherwise tempValue returns to
					// the stored selector, so refreshUserView saves the same value again.
					if( prefs5.getInt("SocialSelector") == tempValue ) {
						tempValue = 0;
						displayName = prefs5.getAsString("PREF_UserName");
						photoBitmap = BitmapFactory.decodeResource(getResources(),
								R.drawable.mb_app_p001_basicpic_001);
					} else {
						tempValue = prefs5.getInt("SocialSelector");
					}
					break;
					
				case 1:
					button.setBackgroundResource(R.drawable.xml_mb_app_p001_rbutton);
					button.setText(R.string.others_social_update_bind_btn);
					button.setTextColor(getResources().getColor(R.color.White));
					break;
					
				default:
					break;
				}
				
				// The menu is rebuilt first, then refreshUserView saves tempValue as the selector.
				getSherlock().dispatchInvalidateOptionsMenu();
				refreshUserView();
			}
		} else {
			loadingDialog.cancel();
		}
	}
	
	public final void loadPictureFromUrl(String picUrl, Handler taskHandler) {
		logger10.logError("LoadUrlPic");
		// Each call starts a new thread for the download.
		Thread oThread = new Thread(new PictureLoader(this, picUrl, taskHandler));
		oThread.start();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		logger10.logError("onCreateOptionsMenu");
		
		super.onCreateOptionsMenu(menu);
		
		SubMenu subMenu1 = menu.addSubMenu("");
		MenuItem subMenuItem1 = subMenu1.getItem();
		subMenuItem1.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		subMenuItem1.setIcon(R.drawable.ic_menu_moreoverflow_normal_holo_dark);
		
		MenuInflater inflater = getSupportMenuInflater();
		inflater.inflate(R.menu.others_page0, subMenu1);
		
		int restrictedCounter = 0;
		
		// Only accounts with a stored token get a menu entry. Each hidden entry adds one to
		// restrictedCounter.
		if( prefs5.getAsString("FB_Token").length() <= 0 ) {
			subMenu1.findItem(R.id.others_page0_fb).setVisible(false);
			restrictedCounter++;
		}
		
		if( prefs5.getAsString("QQ_Token").length() <= 0 ) {
			subMenu1.findItem(R.id.others_page0_qq).setVisible(false);
			restrictedCounter++;
		}
		
		if( prefs5.getAsString("Sina_Token").length() <= 0 ) {
			subMenu1.findItem(R.id.others_page0_sina).setVisible(false);
			restrictedCounter++;
		}
		
		// With all three hidden, the overflow item itself is hidden and the arrow shows. With at
		// least one bound account, the arrow is hidden.
		if(restrictedCounter < 3) {
			arrowView.setVisibility(View.GONE);
		} else {
			arrowView.setVisibility(View.VISIBLE);
			subMenuItem1.setVisible(false);
		}
		
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		logger10.logError("onOptionsItemSelected");
		
		int indexOfItemSelected = -1;
		
		// The index is only logged. The branch below goes by item id.
		indexOfItemSelected = menuTitles.indexOf(item.getTitle());
		logger10.logError("indexOf:" + item.getTitle());
		logger10.logError("indexOf:" + indexOfItemSelected);
		logger10.logError("items order:" + item.getOrder());
		
		// Set for every item, unknown ids included, so the next modify answer is handled as a
		// bind.
		bindMode = 1;
		
		
		switch(item.getItemId()) {
		case R.id.others_page0_fb:
			tempValue = 1;
			bindingInProgress = true;
			// The menu lists only bound accounts, so this logs in again with one of them and makes
			// it the current tempValue.
			facebookHelper.login( prefs5.getAsString("FB_UUID"), profileLoadHandler);
			loadingDialog.show();
			
			break;
			
		case R.id.others_page0_qq:
			tempValue = 2;
			bindingInProgress = true;
			qqHelper.login(prefs5.getAsString("QQ_Token") , prefs5.getAsString("QQ_UUID") , profileLoadHandler);
			
			loadingDialog.show();
			break;
			
		case R.id.others_page0_sina:
			tempValue = 3;
			bindingInProgress = true;
			sinaHelper.login( prefs5.getAsString("Sina_Token") , prefs5.getAsString("Sina_UUID") , profileLoadHandler);
			
			loadingDialog.show();
			break;
			
		default:
			break;
		}
		
		return true;
	}
}
