/*
 * VIP service screen: onCreate shows the loading view and requests user info. VipRequestListener
 * decodes replies into userInfo or switchResult and posts to VipHandler, which sets up or updates
 * the checkbox. Toggling the box goes through VipSwitchListener, and VipRetryListener repeats the
 * user-info request.
 */
package com.fensaria.muzibox.view.others;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.widget.CheckBox;

import com.fensaria.muzibox.R;
import com.fensaria.muzibox.api.CodecRegistry;
import com.fensaria.muzibox.model.UserInfo;
import com.fensaria.muzibox.model.SwitchResult;
import com.fensaria.muzibox.utils.HttpOnRequestListener;
import com.fensaria.muzibox.utils.PlatformUtils;
import com.fensaria.muzibox.utils.PreferenceStore;
import com.fensaria.muzibox.utils.TagLogger;
import com.fensaria.muzibox.view.AppActivity;
import com.fensaria.muzibox.view.CustomView.LoadingView;

public class OthersPage4 extends AppActivity {
	CheckBox vipCheckBox=null;
	SwitchResult switchResult=null;
	CodecRegistry dataManager=null;
	UserInfo userInfo=null;
	/**
	 * Holds the PREF_Feature value to store once the server confirms a switch change; after the
	 * user-info reply it holds only bit 0x20.
	 */
	int featureFlags=0;
	LoadingView loadingView=null;
	ProgressDialog loadingDialog=null;
	/**
	 * True while VipHandler flips the checkbox itself, so that VipSwitchListener sends no request
	 * for that change.
	 */
	boolean ignoreCheckChange=false;
	 
	TagLogger logger=null;
	/**
	 * Sent unchanged by the first request and by each retry.
	 */
	String requestBody="\"\"";
	
	PlatformUtils platform=null;
	PreferenceStore preferences=null;
	
	HttpOnRequestListener requestListener=null;
	Handler responseHandler=null;

	public OthersPage4(){
		this.dataManager=CodecRegistry.getInstance();
		this.logger=new TagLogger(this);
		this.preferences=new PreferenceStore(this);
		this.requestListener=new VipRequestListener(this);
		this.responseHandler=new VipHandler(this);
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
		logger.logError("onCreate:");
        super.onCreate(savedInstanceState);        
        setContentView(R.layout.others_page4);
		setTitle(R.string.others_vipservice);	
		this.loadingDialog=new ProgressDialog(this);
		this.loadingDialog.setMessage(getString(R.string.loading));
	
		this.loadingView=(LoadingView)this.findViewById(R.id.loadingView);
		this.loadingView.show().setSendClickListener(new VipRetryListener(this));
		
		vipCheckBox=(CheckBox)this.findViewById(R.id.others_page4_checkbox);
		
		platform=PlatformUtils.getInstance();
		platform.Post(platform.Cmd.fetchMgUserInfoAction,this.requestBody,14, requestListener);
    }
}
