/*
 * Runs on the page's handler after VersionRequestListener posts. Message 1 means versionInfo was
 * decoded; any other code only closes the loading dialog. With status 0 it splits the running and
 * latest versions into three numbers and compares them in order. It shows the prebuilt update
 * dialog when the latest version is higher, and otherwise an up-to-date notice.
 */
package com.fensaria.muzibox.view.others;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import com.fensaria.muzibox.R;

final class AboutHandler extends Handler {
 private OthersPage3 page=null;
 AboutHandler(OthersPage3 p){
  this.page=p;
 }

 @Override
 public final void handleMessage(Message msg) {
  page.loadingDialog.cancel();
  switch(msg.what){
   case 1:{// version info received
    if (this.page.versionInfo.getStatus()== 0) {
    	 String version = page.platform.softVer; 
    	 String latestVersion = this.page.versionInfo.getVersion();

    	 // compare major, minor and patch numbers against the latest version
    	 boolean needUpdate=false;
    	 // Example: running 1.2.3 against latest 1.3.0 ties on major and is lower on minor, so the
    	 // update dialog shows. Running 2.0.0 against 1.9.9 is higher on major, so needUpdate
    	 // stays false and the up-to-date notice appears.
    	 int[] versionParts=new VersionParser(version).parseVersion();
    	 int[] latestParts=new VersionParser(latestVersion).parseVersion();
    	 if(versionParts[0]<latestParts[0]){
    		 needUpdate=true;
    		 try {
				this.page.updateDialog.show();
    		 }catch (Exception ex) { }
    	 }else if(versionParts[0]==latestParts[0]){
    		 if(versionParts[1]<latestParts[1]){
    			 needUpdate=true;
    			 try {
    				 this.page.updateDialog.show();
    			 }catch (Exception ex) { }
    		 }
    		 else if (versionParts[1]==latestParts[1]){
    			 if(versionParts[2]<latestParts[2]){
    				 needUpdate=true;	
    				 try {
    					 this.page.updateDialog.show();
    				 }catch (Exception ex) { }
    			 }else{
    				 needUpdate=false;
    			 }       
    		 }
    	 }
 		if(needUpdate==false){
 				AlertDialog.Builder builder=new AlertDialog.Builder(this.page);
 				builder.setTitle(R.string.version_checkOK);
 				builder.setPositiveButton(R.string.com_sure, new DismissDialogListener());
 				try {
 						builder.show();
 				}catch (Exception ex) { }		
 			}
    	}
   break;
   }
  }
  super.handleMessage(msg);
 }
}
