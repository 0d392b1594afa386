/*
 * Reacts to the what codes set by HttpResponseListener. For 0x101 it checks app.account's result
 * code: on 0 it marks the app logged in, copies the account fields to prefs, and either opens
 * MuziMain or calls app.fetchUserInfo. A 0x201 then chooses between MuziMain and account creation
 * by whether an email is stored. 0x102, 0x901 and failed logins end in a dialog. Every branch
 * except the fetchUserInfo one hides the loading view.
 */
package com.fensaria.muzibox;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;

import com.fensaria.muzibox.view.createaccount.CreateAccountView;

final class LoginResultHandler extends Handler
{
	private MuziApp app;
	
	LoginResultHandler(MuziApp app){
		this.app = app;
	}
	
	@Override
	public final void handleMessage(Message msg){
		switch (msg.what){
			case 0x201:
				app.showLoading(false);
				// An empty stored email sends the user to CreateAccountView in register mode; the
				// soft keyboard is hidden first, from the window that holds focus.
				if (app.prefs.getAsString("PREF_UserEmail").length() > 0){
					app.startActivity(new Intent(app, MuziMain.class));
					app.finish();

				}else{
					//輸入email＆password
					InputMethodManager inputMan = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
					inputMan.hideSoftInputFromWindow(app.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					Intent intent = new Intent();
					intent.putExtra("isRegister", true);
					intent.setClass(app, CreateAccountView.class);
					app.startActivityForResult(intent, 11111111);
					
				}
				break;
			case 0x101:
				boolean isChecked = false;
				switch (app.account.getResultCode()){
					case 0:
						//login ok					    
						MuziApp.setLoggedIn(app);
				        app.prefs.putString("PREF_Token", app.account.getToken());
				        app.prefs.putString("PREF_Session", app.account.getSession());
				        app.prefs.putString("PREF_UserName", app.account.getUserName());
				        app.prefs.putString("PREF_UserEmail", app.account.getUserEmail());
				        app.prefs.putString("PREF_UserMoney", app.account.getUserMoney());
				        app.prefs.putString("PREF_UserVipDate", app.account.getUserVipDate());
						app.prefs.putString("FB_UUID", app.account.getFbUuid());
						app.prefs.putString("FB_Token", app.account.getFbToken());
						app.prefs.putString("FB_Expires", app.account.getFbExpires());
			
						app.prefs.putString("QQ_UUID", app.account.getQqUuid());
						app.prefs.putString("QQ_Token", app.account.getQqToken());
						app.prefs.putString("QQ_Expires", app.account.getQqExpires());
			
						app.prefs.putString("Sina_UUID", app.account.getSinaUuid());
						app.prefs.putString("Sina_Token", app.account.getSinaToken());
						app.prefs.putString("Sina_Expires", app.account.getSinaExpires());
						app.prefs.putString("SocialSelector", app.account.getSocialSelector());
						app.prefs.putString("PREF_Activited", app.account.getActivated());
			        	app.prefs.putString("MarketFlag", app.account.getMarketFlag());
			
						
				        // The auto-login choice is read from the login screen's checkbox at this
				        // moment and saved, so this needs that layout to be the one showing.
				        CheckBox cb = (CheckBox) app.findViewById(R.id.checkBox_AutoLogin);
				        isChecked = cb.isChecked();					        
				        app.prefs.putBoolean("PREF_AutoLogin", isChecked);
				        
				        
				        // An account with PREF_Activited 0 goes straight to MuziMain, which then
				        // shows its activation view; otherwise app.fetchUserInfo runs and the
				        // loading view is left showing.
				        if (app.prefs.getAsInt("PREF_Activited") == 0){
				        	app.startActivity(new Intent(app, MuziMain.class));
				        	app.finish();
				        	
							app.showLoading(false);		
				        } else {
				        	app.fetchUserInfo();
				        }
						break;
					// Result code -3 gets the specific login error text; every other non-zero code
					// gets the generic error-code alert with an empty message.
					case -3:
						
						String message = app.getResources().getString(R.string.login_error_msg);
						String title = app.getResources().getString(R.string.login_error_title);
						app.alertDialog = app.createAlert(R.drawable.information_icon, title, message);
						// A failure to show the dialog is swallowed, so the loading view below is
						// still hidden.
						try {
							app.alertDialog.show();
						}catch (Exception e){
							
						}
						app.showLoading(false);		
						break;
					default:
						app.showLoading(false);
						
						String hint = app.getResources().getString(R.string.com_errorcode);
						app.alertDialog = app.createAlert(R.drawable.warning_icon, hint, "");
						try {
							app.alertDialog.show();
						}catch (Exception e){
							
						}						
						break;
				}
				break;
			case 0x102:
				app.showLoading(false);
				// The resend notice has one button, whose CancelClickListener cancels the dialog.
				AlertDialog.Builder builder = new AlertDialog.Builder(app);
				builder.setPositiveButton(R.string.com_sure, new CancelClickListener());
				builder.setTitle(R.string.login_failed_resend_pwd);
				try {
					builder.show();
				}catch (Exception e){
					
				}			
				break;
			case 0x901:
				
				app.showLoading(false);
		        String hint= app.getResources().getString(R.string.com_errorcode);
				app.alertDialog = app.createAlert(R.drawable.warning_icon, hint, "");
				try {
					app.alertDialog.show();
				}catch (Exception e){
					
				}
				break;
		} // end of message.what		
		super.handleMessage(msg);
	}
}
