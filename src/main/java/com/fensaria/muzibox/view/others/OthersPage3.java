/*
 * About screen that shows the running version, labels and wires four buttons, and prebuilds the
 * update dialog. A version check goes from AboutButtonListener through platform.Post to
 * VersionRequestListener, which stores versionInfo and posts to AboutHandler. The handler and
 * UpdateClickListener then read versionInfo and the dialogs kept here. These package-visible
 * fields are the state those helpers share.
 */
package com.fensaria.muzibox.view.others;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.TextView;

import com.fensaria.commonmodel.IGS_Common;
import com.fensaria.muzibox.R;
import com.fensaria.muzibox.api.CodecRegistry;
import com.fensaria.muzibox.model.UpdateInfo;
import com.fensaria.muzibox.utils.HttpOnRequestListener;
import com.fensaria.muzibox.utils.PlatformUtils;
import com.fensaria.muzibox.utils.PreferenceStore;
import com.fensaria.muzibox.utils.TagLogger;
import com.fensaria.muzibox.view.AppActivity;

import java.util.HashMap;

public class OthersPage3  extends AppActivity{
	private TextView versionText=null;
	private AlertDialog.Builder updateDialogBuilder=null;
	AlertDialog  updateDialog=null;
	ProgressDialog loadingDialog=null;
	/**
	 * Null until a check decodes; in the code shown, only VersionRequestListener writes it, just
	 * before it posts message 1.
	 */
	UpdateInfo versionInfo=null;		
	
	TagLogger logger=null;
	PreferenceStore preferences=null;

	HttpOnRequestListener responseListener=new VersionRequestListener(this);

	/**
	 * Created while the activity is being constructed, so it binds to that thread's looper, and
	 * replies posted from the request listener are handled there.
	 */
	Handler responseHandler=new AboutHandler(this);

	CodecRegistry dataManager=null;
	PlatformUtils platform=null;

	private HashMap buttons = new HashMap();
	public OthersPage3(){
		platform=PlatformUtils.getInstance();
		dataManager=CodecRegistry.getInstance();
		logger=new TagLogger(this);
		IGS_Common.getInstance();
	}
	
	 @Override
	 public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);	
	        logger.logError("onCreate");       
	        preferences=new PreferenceStore(this); 
	        setContentView(R.layout.others_page3);
			setTitle(R.string.others_about);	
			this.loadingDialog=new ProgressDialog(this);
			this.loadingDialog.setMessage(getString(R.string.loading));
	        // Keys 0 to 3 must stay consecutive from zero, because the loop below looks buttons up
	        // by index up to size minus one.
	        buttons.put(0, (Button) this.findViewById(R.id.others_page3_btn1));
	        buttons.put(1, (Button) this.findViewById(R.id.others_page3_btn2));
	        buttons.put(2, (Button) this.findViewById(R.id.others_page3_btn3));	
	        buttons.put(3, (Button) this.findViewById(R.id.others_page3_btn4));	
	        versionText=(TextView)this.findViewById(R.id.others_page3_text_version);	
	        // softVer is also the running version that AboutHandler compares against, so the label
	        // and the check agree.
	        versionText.setText(platform.softVer);		
			String url=preferences.getAsString("URL_MB_WEBSITE_DOMAIN");
			if(url.length()>0){
				((Button)buttons.get(1)).setText(url);
				
			}else{
				((Button)buttons.get(1)).setText(R.string.OfficialSite_Link);}
			
			updateDialogBuilder=new AlertDialog.Builder(this);
			updateDialogBuilder.setTitle(R.string.version_update); 
			updateDialogBuilder.setNegativeButton(R.string.com_close, new CancelDialogListener());
			updateDialogBuilder.setPositiveButton(R.string.com_sure, new UpdateClickListener(this));			
			// build the update dialog once and keep it hidden until a newer version is found
			updateDialog=updateDialogBuilder.show();		
			updateDialog.cancel(); 	

			// All four buttons share the same listener logic, which tells them apart by view id.
			for (int i=0;i<buttons.size();i++){
				((Button)buttons.get(i)).setOnClickListener(new AboutButtonListener(this));
			}		
	 }

	 @Override
	 protected void onDestroy() {
	  super.onDestroy();
	  logger.logError("onDestroy");
	 }	 

	 @Override
	 protected void onPause() {
	  super.onPause();	  
	  logger.logError("onPause");
	 }	
}
