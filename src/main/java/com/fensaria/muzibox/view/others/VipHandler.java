/*
 * Applies VipRequestListener results to OthersPage4 after closing its loading dialog. Message 1
 * sets up the checkbox from user info, message 2 confirms a switch change, and message 3 ends the
 * loading state.
 */
package com.fensaria.muzibox.view.others;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class VipHandler extends Handler {
	private OthersPage4 page = null;

	VipHandler(OthersPage4 p) {
		page = p;
	}

	@Override
	public final void handleMessage(Message msg) {
		page.logger.logError("CmdHandler:");
		page.loadingDialog.cancel();
		switch (msg.what) {
		case 1: {// user info received
			if (page.userInfo.getResult()== 0) {
			page.logger.logError("initUserInfo:");
			if(page.userInfo.getVipFlag()!=0){
					// Keeps only bit 0x20 of the stored flags: 0x65 gives 0x20, so the box starts
					// checked, while 0x45 gives 0 and the box stays unchecked.
					page.featureFlags=page.preferences.getAsInt("PREF_Feature")& 0x20; 
					page.logger.logError("ischecked:"+Integer.toString(page.featureFlags));
					if(page.featureFlags>0){    					 
	    					 page.vipCheckBox.setChecked(true);
	    			}
	    			// Attached after the initial setChecked, so setting up the box sends no switch
	    			// request.
	    			page.vipCheckBox.setOnCheckedChangeListener(new VipSwitchListener(page));	
			}else{
				page.vipCheckBox.setEnabled(false);	
			}
			page.loadingView.setVisibility(View.GONE);
			}else{
				page.loadingView.setLoading(false);
			}
			break;
		}
		case 2: {// server confirmed the switch change
		    page.logger.logError("comfirmChkBox:");
			int state = page.switchResult.getStatus();
			// A nonzero status skips this block, leaving the box and PREF_Feature unchanged.
			if (state == 0) {    				
    				 // flip the box without triggering the change listener
    				 page.ignoreCheckChange=true;
    				 if(page.vipCheckBox.isChecked()){
    					 page.vipCheckBox.setChecked(false); 
    				 }else{
    					 page.vipCheckBox.setChecked(true);  
    				 }
    				 page.preferences.putInt("PREF_Feature",page.featureFlags);
    				 page.ignoreCheckChange=false;
			}
			break;
		}
		case 3: {// request failed
			page.loadingView.setLoading(false);
			break;
		}
	
		}
		super.handleMessage(msg);
	}

}
