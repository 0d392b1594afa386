/*
 * Turns a user toggle into a modifyMbUserInfoVipSwitch request with body {"switch":1} or
 * {"switch":0}. It computes the new PREF_Feature value into featureFlags for VipHandler to store
 * once the server confirms.
 */
package com.fensaria.muzibox.view.others;

import android.widget.CompoundButton;

final class VipSwitchListener implements CompoundButton.OnCheckedChangeListener  {
	private OthersPage4 page=null;
	
	VipSwitchListener(OthersPage4 p){
		this.page=p;
	}

		@Override
		public final void onCheckedChanged(CompoundButton arg0, boolean arg1) {
			this.page.logger.logError("XOnCheckedChangeListener:");
		// Skipped while VipHandler flips the box after a confirmed change.
		if(this.page.ignoreCheckChange==false){
			int state = this.page.preferences.getAsInt("PREF_Feature");
		    String json="";
			this.page.loadingDialog.show();
			if(arg1){
				 page.logger.logError("isChecked");
				 json="{\"switch\":"+Integer.toString(1)+"}";
				 // Sets bit 0x20 only: 0x45 becomes 0x65.
				 state=state|0x20;
				 page.featureFlags=state; 	  				 
			}else{
				page.logger.logError("notChecked");
				 json="{\"switch\":"+Integer.toString(0)+"}";
				 // Clears bit 0x20 only: 0x65 becomes 0x45.
				 state=state&~0x20;				 
				 page.featureFlags=state;
			}
			// keep the old state until the server confirms the change
			page.vipCheckBox.setChecked(!arg1);
			page.platform.Post(page.platform.Cmd.modifyMbUserInfoVipSwitchAction,json, 14,page.requestListener);
		}
		}
	
}
