/*
 * Shows the user's profile and lets the user bind, rebind or unbind Facebook, QQ and Sina Weibo
 * accounts. Preferences act as the shared store: a non-empty "FB_Token", "QQ_Token" or
 * "Sina_Token" marks that account as bound, and the buttons, the options menu and every modify
 * request read that test. onCreate posts a user-info fetch. initUserInfo reads the fetched
 * userInfo, stores it, styles the buttons and logs into the selected account. connectToServer and
 * disconnectFromServer post the profile with the current selection, and setConnectBtnStatus reads
 * modifyResult to restyle the affected button before refreshUserView saves the selector. userInfo
 * and modifyResult must be set before the methods that read them run.
 */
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
 * accounts. selection picks the account an action applies to, and 0 means no account is selected.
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
	
	/**
	 * Drawn by refreshUserView; set here only to the default picture when the selected account is
	 * unbound.
	 */
	Bitmap photoBitmap = null;
	
	AlertDialog.Builder dialogBuilder = null;
	PreferenceStore prefs = null;
	
	TagLogger logger = new TagLogger(this);
	
	/**
	 * Holds the three menu titles in the order Facebook, QQ, Weibo; onOptionsItemSelected looks up
	 * a picked item's title here only to log its position.
	 */
	private List menuTitles = new ArrayList();
	
	/**
	 * Written to nameText by refreshUserView; set here only to the stored user name when the
	 * selected account is unbound.
	 */
	String displayName = "";
	
	boolean bindingInProgress = false;
	
	boolean canRefresh = true;
	DelayedAction idleTimer = new DelayedAction(new TimerTickListener(this), 1000);
	
	// 1 Facebook, 2 QQ, 3 Sina; 4 and 5 while editing e-mail or nickname
	int selection = -1;
	// 1 bind, 0 unbind
	int bindMode = -1;
	
	FacebookAuth facebookHelper = null;
	QqAuth qqHelper = null;
	WeiboAuth  sinaHelper = null;
	
	/**
	 * Index 0 is Facebook, 1 is QQ and 2 is Sina, one less than the selection codes. This class
	 * only ever sets entries to true.
	 */
	boolean[] boundFlags = new boolean[3];
	
	/**
	 * Copied from the stored uuid in initUserInfo when the matching token is non-empty.
	 */
	String facebookUuid = "";
	String qqUuid = "";
	String sinaUuid = "";
	
	CodecRegistry apiManager = CodecRegistry.getInstance();
	UserInfo userInfo = null;
	ModifyUserInfo modifyResult = null;
	
	PlatformUtils platform = null;
	
	/**
	 * Each handler and the listener below is built with this activity, so the code they run can
	 * reach these fields.
	 */
	Handler profileLoadHandler = new ProfileLoadHandler(this);
	Handler socialBindHandler = new SocialBindHandler(this);
	Handler iconHandler = new IconHandler(this);
	HttpOnRequestListener serverListener = new ServerResponseListener(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		logger.logError("onCreate:");
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.others_page0);
		setTitle(R.string.others_playerinfo);
		
		prefs = new PreferenceStore(this);
		facebookHelper = new FacebookAuth(this);
		qqHelper = new QqAuth(this);
		sinaHelper = new WeiboAuth(this);
		
		menuTitles.add(getResources().getString(R.string.FacebookIcon));		// icon 0 : facebook
		menuTitles.add(getResources().getString(R.string.QQIcon));			// icon 1 : QQ
		menuTitles.add(getResources().getString(R.string.WeiboIcon));				// 2 : weibo
		
		// initializing loadingDialog
		loadingDialog = new ProgressDialog(this);
		loadingDialog.setMessage(getString(R.string.loading));
		loadingDialog.setCancelable(false);
		
		loadingView = (LoadingView) findViewById(R.id.loadingView);
		// The loading view is visible from the start and is hidden by initUserInfo or
		// refreshUserView; its send click goes to a RefreshClickListener.
		loadingView.show().setSendClickListener(new RefreshClickListener(this));
		
		platform = PlatformUtils.getInstance();
		// Posted before the views below are looked up; the body is a quoted empty string, and the
		// answer goes to serverListener.
		platform.Post(platform.Cmd.fetchMgUserInfoAction, "\"\"", 14, serverListener);
		
		// assigning its child views
		photoView = (ImageView) findViewById(R.id.others_page0_photo);
		
		nameLayout = (RelativeLayout) findViewById(R.id.others_page0_layout4);
		// The name row, the e-mail row and each bind button get their own ProfileClickListener
		// instance.
		nameLayout.setOnClickListener(new ProfileClickListener(this));
		nameText = (TextView) findViewById(R.id.others_page0_text1);
		
		// Shows the stored name and e-mail at once; initUserInfo later replaces both with the
		// server's values.
		nameText.setText( prefs.getAsString("PREF_UserName") );
		
		emailLayout = (RelativeLayout) findViewById(R.id.others_page0_layout5);
		emailLayout.setOnClickListener(new ProfileClickListener(this));
		emailText = (TextView) findViewById(R.id.others_page0_text2);
		
		emailText.setText( prefs.getAsString("PREF_UserEmail") );
		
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
		logger.logError("onActivityResult:");
		
		logger.logError("requestCode:" + Integer.toString(requestCode));
		
		logger.logError("resultCode:" + Integer.toString(resultCode));
		
		// A null result is only logged here; cases 4 and 5 check for it themselves, and cases 1 to
		// 3 pass it on as it is.
		if(data == null) {
			logger.logError("data == null");
		}
		
		// Dispatches on selection, not requestCode. selection must therefore name the flow before
		// its activity is launched.
		switch(selection) {
		case 1:
		{
			if(resultCode == RESULT_OK) {
				// The Facebook session sees the result only on RESULT_OK; any other result code
				// only shows the failure toast.
				Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
			} else {
				Toast.makeText(this, R.string.others_social_failed, Toast.LENGTH_SHORT).show();
			}
			
			break;
		}
		
		// QQ
		case 2:
		{
			// QQ and Sina receive every result whatever its code and handle the result code
			// themselves.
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
			if(data != null) {
				// The same "content" extra goes to the view and to the stored e-mail, so the two
				// stay equal.
				emailText.setText(data.getStringExtra("content"));
				prefs.putString("PREF_UserEmail" , data.getStringExtra("content"));
			}
			
			break;
		}
		
		// Edit nickname
		case 5:
		{
			if(data != null) {
				nameText.setText(data.getStringExtra("content"));
				prefs.putString("PREF_UserName" , data.getStringExtra("content"));
			}
			
			break;
		}
		
		default:
			break;
		}
	}
	
	final void refreshUserView() {
		logger.logError("updateUserIcon:");
		
		// Saves selection as the selected account. That includes 0 when setConnectBtnStatus has
		// just unbound the selected account.
		prefs.putInt("SocialSelector", selection);
		
		photoView.setImageBitmap(photoBitmap);
		nameText.setText(displayName);
		
		// Hides the loading view once the picture and name are drawn.
		loadingView.setVisibility(View.GONE);
	}
	
	// sends the stored profile and every bound account to the server
	void connectToServer() {
		logger.logError("connectToServer:");
		// The dialog opened here is closed by setConnectBtnStatus through cancel;
		// disconnectFromServer does not open it itself.
		loadingDialog.show();
		
		// The request is wrapped in a one-element list because that is the form
		// CodecRegistry.encode is given here.
		ModifyUserInfo userRequest = new ModifyUserInfo();
		List requestList = new ArrayList();
		
		userRequest.setUserName(prefs.getAsString("PREF_UserName"));
		userRequest.setUserEmail(prefs.getAsString("PREF_UserEmail"));
		// The selector sent is the account this flow is about, so binding account 2 sends selector
		// 2.
		userRequest.setSocialSelector(selection);
		
		// An account is included only when its stored token is non-empty; uuid and expiry go along
		// with the token.
		if( prefs.getAsString("FB_Token").length() > 0 ) {
			logger.logError("FB_Token > 0");
			userRequest.setFbUuid(prefs.getAsString("FB_UUID"));
			userRequest.setFbToken(prefs.getAsString("FB_Token"));
			userRequest.setFbExpires(prefs.getAsString("FB_Expires"));
		}
		
		if( prefs.getAsString("QQ_Token").length() > 0 ) {
			logger.logError("QQ_UUID > 0");
			userRequest.setQqUuid(prefs.getAsString("QQ_UUID"));
			userRequest.setQqToken(prefs.getAsString("QQ_Token"));
			userRequest.setQqExpires(prefs.getAsString("QQ_Expires"));
		}
		
		if( prefs.getAsString("Sina_Token").length() > 0 ) {
			logger.logError("Sina_UUID > 0");
			userRequest.setSinaUuid(prefs.getAsString("Sina_UUID"));
			userRequest.setSinaToken(prefs.getAsString("Sina_Token"));
			userRequest.setSinaExpires(prefs.getAsString("Sina_Expires"));
		}
		
		requestList.add(userRequest);
		
		String requestBody = CodecRegistry.encode(platform.Cmd.modifyMgUserInfoAction, requestList);
		platform.Post(platform.Cmd.modifyMgUserInfoAction, requestBody, 14, serverListener);
		logger.logError("POST CNET_CMD_MODIFY_MG_USER_INFO");
	}
	
	// sends the profile with the current account's uuid reset to "0"
	void disconnectFromServer() {
		logger.logError("disConnectToServer:");
		
		ModifyUserInfo userRequest = new ModifyUserInfo();
		List requestList = new ArrayList();
		
		userRequest.setUserName(prefs.getAsString("PREF_UserName"));
		userRequest.setUserEmail(prefs.getAsString("PREF_UserEmail"));
		
		// Unbinding the selected account sends selector 0. For example, stored 2 and selection 2
		// sends 0, while stored 1 and selection 3 keeps 1.
		if( prefs.getInt("SocialSelector") == selection ) {
			userRequest.setSocialSelector(0);
		} else {
			userRequest.setSocialSelector(prefs.getInt("SocialSelector"));
		}
		
		// The account being unbound is still copied here with its token; only its uuid is replaced
		// in the switch below.
		if( prefs.getAsString("FB_Token").length() > 0 ) {
			logger.logError("FB_Token > 0");
			userRequest.setFbUuid(prefs.getAsString("FB_UUID"));
			userRequest.setFbToken(prefs.getAsString("FB_Token"));
			userRequest.setFbExpires(prefs.getAsString("FB_Expires"));
		}
		
		if( prefs.getAsString("QQ_Token").length() > 0 ) {
			logger.logError("QQ_UUID > 0");
			userRequest.setQqUuid(prefs.getAsString("QQ_UUID"));
			userRequest.setQqToken(prefs.getAsString("QQ_Token"));
			userRequest.setQqExpires(prefs.getAsString("QQ_Expires"));
		}
		
		if( prefs.getAsString("Sina_Token").length() > 0 ) {
			logger.logError("Sina_UUID > 0");
			userRequest.setSinaUuid(prefs.getAsString("Sina_UUID"));
			userRequest.setSinaToken(prefs.getAsString("Sina_Token"));
			userRequest.setSinaExpires(prefs.getAsString("Sina_Expires"));
		}
		
		// Replaces the uuid copied above with "0" for the account named by selection, leaving its
		// token and expiry as copied.
		switch(selection) {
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
		
		String requestBody = CodecRegistry.encode(platform.Cmd.modifyMgUserInfoAction, requestList);
		platform.Post(platform.Cmd.modifyMgUserInfoAction, requestBody, 14, serverListener);
		logger.logError("POST CNET_CMD_MODIFY_MG_USER_INFO");
	}
	
	// stores the server's user info and updates the bind buttons
	void initUserInfo() {
		logger.logError("initUserInfo:");
		
		// When the result is non-zero, no fields, preferences or buttons change; only the menu
		// rebuild and the hiding of the loading view run.
		if( userInfo.getResult() == 0 ) {
			logger.logError("FB_UUID:" + userInfo.getFbUuid());
			logger.logError("FB_Expires:" + userInfo.getFbExpires());
			logger.logError("QQ_UUID:" + userInfo.getQqUuid());
			logger.logError("QQ_Expires:" + userInfo.getQqExpires());
			logger.logError("Sina_UUID:" + userInfo.getSinaUuid());
			logger.logError("Sina_Expires:" + userInfo.getSinaExpires());
			
			emailText.setText(userInfo.getUserEmail());
			nameText.setText(userInfo.getUserName());
			
			// The server's values overwrite every stored profile and account field, including
			// empty tokens for unbound accounts.
			prefs.putString("PREF_UserEmail", userInfo.getUserEmail());
			prefs.putString("PREF_UserName", userInfo.getUserName());
			prefs.putString("FB_UUID", userInfo.getFbUuid());
			prefs.putString("FB_Token", userInfo.getFbToken());
			prefs.putString("FB_Expires", userInfo.getFbExpires());
			prefs.putString("QQ_UUID", userInfo.getQqUuid());
			prefs.putString("QQ_Token", userInfo.getQqToken());
			prefs.putString("QQ_Expires", userInfo.getQqExpires());
			prefs.putString("Sina_UUID", userInfo.getSinaUuid());
			prefs.putString("Sina_Token", userInfo.getSinaToken());
			prefs.putString("Sina_Expires", userInfo.getSinaExpires());
			prefs.putInt("SocialSelector", userInfo.getSocialSelector());
			prefs.putInt("PREF_UserMoney", userInfo.getMoney());
			prefs.putString("PREF_UserVipDate", userInfo.getVipDate());
			
			// selection takes the server's selector, so the login below loads that account.
			selection = userInfo.getSocialSelector();
			
			// A non-empty token marks the account as bound: the red button style and the update
			// text are applied, and the matching boundFlags entry is set.
			if( prefs.getAsString("FB_Token").length() > 0 ) {
				logger.logError("FB_Token>0");
				facebookUuid = prefs.getAsString("FB_UUID");
				facebookButton.setBackgroundResource(R.drawable.xml_mb_app_p001_rbutton);
				facebookButton.setText(R.string.others_social_update_bind_btn);
				facebookButton.setTextColor(getResources().getColor(R.color.White));
				boundFlags[0] = true;
			} else {
				// Only Facebook and Sina get a session check when no token is stored; both checks
				// report to socialBindHandler.
				facebookHelper.checkSession(socialBindHandler, false);
			}
			
			if( prefs.getAsString("QQ_Token").length() > 0 ) {
				logger.logError("QQ_Token>0");
				qqUuid = prefs.getAsString("QQ_UUID");
				qqButton.setBackgroundResource(R.drawable.xml_mb_app_p001_rbutton);
				qqButton.setText(R.string.others_social_update_bind_btn);
				qqButton.setTextColor(getResources().getColor(R.color.White));
				boundFlags[1] = true;
			}
			
			if( prefs.getAsString("Sina_Token").length() > 0 ) {
				logger.logError("Sina_Token>0");
				sinaUuid = prefs.getAsString("Sina_UUID");
				weiboButton.setBackgroundResource(R.drawable.xml_mb_app_p001_rbutton);
				weiboButton.setText(R.string.others_social_update_bind_btn);
				weiboButton.setTextColor(getResources().getColor(R.color.White));
				boundFlags[2] = true;
			} else {
				sinaHelper.checkSession(socialBindHandler, false);
			}
			
			// Logs in with the stored credentials of the server's selected account, and
			// profileLoadHandler receives the result; when no account is selected, only the
			// loading view is hidden.
			switch(selection) {
			case 1:
				facebookHelper.login(prefs.getAsString("FB_UUID"), profileLoadHandler);
				break;
			case 2:
				qqHelper.login(prefs.getAsString("QQ_Token"), prefs.getAsString("QQ_UUID"), profileLoadHandler);
				break;
			case 3:
				sinaHelper.login(prefs.getAsString("Sina_Token"), prefs.getAsString("Sina_UUID"), profileLoadHandler);
				break;
			default:
				loadingView.setVisibility(View.GONE);
				break;
			}
		}
		
		// Rebuilds the menu so that onCreateOptionsMenu reads the tokens just stored.
		getSherlock().dispatchInvalidateOptionsMenu();
		loadingView.setVisibility(View.GONE);
	}
	
	// updates the bind button of the current account after the server answered
	void setConnectBtnStatus() {
		logger.logError("setConnectBtnStatus:");
		
		Button button = null;
		
		// A non-zero result code only closes the dialog, leaving buttons, preferences and
		// selection unchanged.
		if( modifyResult.getResultCode() == 0 ) {
			switch(selection) {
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
			
			// When selection is outside 1..3, nothing is updated and the dialog stays open.
			if( button != null ) {
				loadingDialog.cancel();
				
				// bindMode 0 means unbind: the white style and the bind text are applied, and the
				// account's token is cleared, so the menu and later requests treat the account as
				// unbound.
				switch(bindMode) {
				case 0:
					button.setBackgroundResource(R.drawable.xml_mb_app_p001_wbutton);
					button.setText(R.string.others_social_bind_btn);
					button.setTextColor(getResources().getColor(R.color.Black));
					
					switch(selection) {
					case 1:
						// Only the token is cleared; uuid and expiry stay stored, but every reader
						// checks the token first.
						prefs.putString("FB_Token", "");
						break;
					case 2:
						prefs.putString("QQ_Token", "");
						break;
					case 3:
						prefs.putString("Sina_Token", "");
						break;
					default:
						break;
					}
					
					// Unbinding the selected account falls back to the stored user name and the
					// default picture, with no account selected. Otherwise selection returns to
					// the stored selector, so refreshUserView saves the same value again.
					if( prefs.getInt("SocialSelector") == selection ) {
						selection = 0;
						displayName = prefs.getAsString("PREF_UserName");
						photoBitmap = BitmapFactory.decodeResource(getResources(),
								R.drawable.mb_app_p001_basicpic_001);
					} else {
						selection = prefs.getInt("SocialSelector");
					}
					break;
					
				// bindMode 1 means bind: the button gets the red style and the update text, and
				// selection keeps the bound account.
				case 1:
					button.setBackgroundResource(R.drawable.xml_mb_app_p001_rbutton);
					button.setText(R.string.others_social_update_bind_btn);
					button.setTextColor(getResources().getColor(R.color.White));
					break;
					
				default:
					break;
				}
				
				// The menu is rebuilt first, then refreshUserView saves selection as the selector.
				getSherlock().dispatchInvalidateOptionsMenu();
				refreshUserView();
			}
		} else {
			loadingDialog.cancel();
		}
	}
	
	/**
	 * Each call starts a new thread running PictureLoader with the URL and handler and returns at
	 * once; the loader reports to the given handler.
	 */
	public final void loadPictureFromUrl(String picUrl, Handler taskHandler) {
		logger.logError("LoadUrlPic");
		Thread oThread = new Thread(new PictureLoader(this, picUrl, taskHandler));
		oThread.start();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		logger.logError("onCreateOptionsMenu");
		
		super.onCreateOptionsMenu(menu);
		
		// The submenu has an empty title, and its item is always shown as the overflow icon that
		// opens the account list.
		SubMenu accountMenu = menu.addSubMenu("");
		MenuItem overflowItem = accountMenu.getItem();
		overflowItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		overflowItem.setIcon(R.drawable.ic_menu_moreoverflow_normal_holo_dark);
		
		MenuInflater inflater = getSupportMenuInflater();
		inflater.inflate(R.menu.others_page0, accountMenu);
		
		// Counts the accounts hidden for having an empty token. When all 3 are hidden, the arrow
		// is shown and the overflow icon hidden; otherwise the arrow is hidden.
		int restrictedCounter = 0;
		
		if( prefs.getAsString("FB_Token").length() <= 0 ) {
			accountMenu.findItem(R.id.others_page0_fb).setVisible(false);
			restrictedCounter++;
		}
		
		if( prefs.getAsString("QQ_Token").length() <= 0 ) {
			accountMenu.findItem(R.id.others_page0_qq).setVisible(false);
			restrictedCounter++;
		}
		
		if( prefs.getAsString("Sina_Token").length() <= 0 ) {
			accountMenu.findItem(R.id.others_page0_sina).setVisible(false);
			restrictedCounter++;
		}
		
		if(restrictedCounter < 3) {
			arrowView.setVisibility(View.GONE);
		} else {
			arrowView.setVisibility(View.VISIBLE);
			overflowItem.setVisible(false);
		}
		
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		logger.logError("onOptionsItemSelected");
		
		int indexOfItemSelected = -1;
		
		// The title index is only logged; the switch below uses the item id.
		indexOfItemSelected = menuTitles.indexOf(item.getTitle());
		logger.logError("indexOf:" + item.getTitle());
		logger.logError("indexOf:" + indexOfItemSelected);
		logger.logError("items order:" + item.getOrder());
		
		// bindMode becomes 1 for every item, including one that matches no case below.
		bindMode = 1;
		
		
		switch(item.getItemId()) {
		case R.id.others_page0_fb:
			selection = 1;
			bindingInProgress = true;
			// The menu lists only bound accounts, so this logs in again with one of them and makes
			// it the current selection.
			facebookHelper.login( prefs.getAsString("FB_UUID"), profileLoadHandler);
			// The dialog is shown right after the login call is made, not before it.
			loadingDialog.show();
			
			break;
			
		case R.id.others_page0_qq:
			selection = 2;
			bindingInProgress = true;
			qqHelper.login(prefs.getAsString("QQ_Token") , prefs.getAsString("QQ_UUID") , profileLoadHandler);
			
			loadingDialog.show();
			break;
			
		case R.id.others_page0_sina:
			selection = 3;
			bindingInProgress = true;
			sinaHelper.login( prefs.getAsString("Sina_Token") , prefs.getAsString("Sina_UUID") , profileLoadHandler);
			
			loadingDialog.show();
			break;
			
		default:
			break;
		}
		
		// Returns true for every item, handled or not.
		return true;
	}
}
