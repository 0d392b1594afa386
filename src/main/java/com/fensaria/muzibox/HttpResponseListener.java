/*
 * Turns a finished HTTP request into one message for app.uiHandler. The command name picks a
 * decoder through apiClient. A usable result sets msg.what to 0x101 (login decoded and stored in
 * app.account), 0x201 (user info with result 0, saved to prefs) or 0x102 (password resend with
 * code 0). Anything else leaves the default 0x901. The request is logged before any of this.
 */
package com.fensaria.muzibox;

import android.os.Message;

import com.fensaria.muzibox.model.LoginInfo;
import com.fensaria.muzibox.model.UserInfo;
import com.fensaria.muzibox.utils.HttpOnRequestListener;

import java.util.ArrayList;
import java.util.List;

final class HttpResponseListener implements HttpOnRequestListener
{
	private MuziApp app;
	
	HttpResponseListener(MuziApp app){
		this.app = app;
	}
	
	@Override
	public final void RequestCompleted(int errcode, String cmd, String jsonString){
		app.logger.logError("HttpOnRequest:");
		app.logger.logError("cmd:" + cmd);
		app.logger.logError("jsonData:" + jsonString);
		app.logger.logError("errcode:" + Integer.toString(errcode));

		List<String> codecKeys = new ArrayList<String>();
		codecKeys.add("loginMgAccount");
		codecKeys.add("fetchMbUserInfo");
		codecKeys.add("resendPwdMgAccount");		
		// indexOf gives the case number; a command not in the list yields -1, which matches no
		// case and so sends 0x901, as does any negative errcode.
		int methodIndex = codecKeys.indexOf(cmd);
		Message msg = new Message();
		msg.what = 0x901;
		if (errcode >= 0){
			switch (methodIndex){
				case 0: //loginMgAccount
					
					@SuppressWarnings({ "unchecked"})
					List<LoginInfo> loginResults = app.apiClient.decode(app.platform.Cmd.loginMgAccountAction, jsonString);
					if (loginResults.size() > 0){
						// Only the first decoded entry is kept; an empty list leaves app.account
						// unchanged and sends 0x901.
						app.account = loginResults.get(0);
						msg.what = 0x101;
					}
					break;
				case 1: //fetchMbUserInfo
					
					@SuppressWarnings({ "unchecked"})
					List<UserInfo> uiinfoResults = app.apiClient.decode(app.platform.Cmd.fetchMbUserInfoAction, jsonString);
					if (uiinfoResults.size() > 0){
						UserInfo uiInfo = uiinfoResults.get(0);
						if (uiInfo.getResult() == 0){	
							app.prefs.putString("PREF_UserInfo", jsonString);
							app.prefs.putString("PREF_Feature", uiInfo.getFeature());
							app.prefs.putString("PREF_IdGroup", uiInfo.getIdGroup());
							msg.what = 0x201;
						}											
					}					
					break;
				case 2: //resendPwdMgAccount
					
					@SuppressWarnings({ "unchecked"})
					List<Integer> pwdintResults = app.apiClient.decode(app.platform.Cmd.resendPwdMgAccountAction, jsonString);
					if (pwdintResults.size() > 0 ){
						// Only result 0 is a success; any other code sends 0x901.
						if (pwdintResults.get(0).intValue() == 0){
							msg.what = 0x102;
						}
					}					
					
					
					break;
			}
		}
		app.uiHandler.sendMessage(msg);
		
	}

}
