/*
 * Handles the four buttons of OthersPage3 by view id. The first starts a version check, whose
 * reply reaches AboutHandler through VersionRequestListener. The second and third open WebSite
 * with a URL list and a title resource. The fourth offers an e-mail report through a chooser. Each
 * click builds a fresh Intent and list.
 */
package com.fensaria.muzibox.view.others;

import android.content.Intent;
import android.view.View;

import com.fensaria.muzibox.R;
import com.fensaria.muzibox.view.WebSite;

import java.util.ArrayList;

final class AboutButtonListener implements View.OnClickListener {
	private OthersPage3 page=null;
	AboutButtonListener(OthersPage3 p){
		this.page=p;
	}	
	@Override
	public final void onClick(final View view) {
		// Only the two WebSite cases set this; the version check starts no activity and the e-mail
		// case starts its own chooser.
		boolean startWeb = false;
		Intent intent=new Intent() ;
		ArrayList<String> list=new ArrayList<String>();
		switch (view.getId()){
			case R.id.others_page3_btn1:// version check
               // While the loading dialog is showing, a check is already pending, so a second tap
               // sends nothing.
               if(page.loadingDialog.isShowing()==false){
				this.page.loadingDialog.show();
				page.platform.Post(page.platform.Cmd.checkMbVersionAction,"\"\"",0,page.responseListener);
               }
               break;  
			case R.id.others_page3_btn2: {// official site
				startWeb = true;
				// A non-empty stored domain wins over the built-in link, which matches the label
				// OthersPage3 gives this button.
				String url=this.page.preferences.getAsString("URL_MB_WEBSITE_DOMAIN");
				if(url.length()>0)
					list.add(url);
				else
					list.add(this.page.getString(R.string.OfficialSite_Link));
				intent.putStringArrayListExtra("URL", list);	
				intent.putExtra("title", R.string.others_web_official);	
				intent.setClass(this.page, WebSite.class);				
				break;
			}
			case R.id.others_page3_btn3: {// privacy policy and terms
				startWeb = true;
				  String locale   = this.page.getResources().getString(R.string.local);			    
				  // Both tabs use the locale taken from resources; privacy goes into the list
				  // first and terms second.
				  String privacyURL=String.format("http://www.site.example/policy.php?hl=%s&tab=%s",locale,"privacy");  
				  String termURL=String.format("http://www.site.example/policy.php?hl=%s&tab=%s",locale,"term");  
				  list.add(privacyURL);
				  list.add(termURL);
				  intent.putStringArrayListExtra("URL", list);
				  
   			    intent.putExtra("title", R.string.others_about_license);	
				intent.setClass(this.page, WebSite.class);				
				break;
			}
			case R.id.others_page3_btn4:{// report by e-mail
				 Intent email = new Intent(Intent.ACTION_SEND);  
    		     email.setType("text/plain");  
    		     email.putExtra(Intent.EXTRA_EMAIL, new String[]{this.page.getString(R.string.official_email)}); 
    		     email.putExtra(Intent.EXTRA_SUBJECT, this.page.getString(R.string.email_subject));  
    		     email.putExtra(Intent.EXTRA_TEXT, this.page.getString(R.string.email_content));
    		     this.page.startActivityForResult(Intent.createChooser(email, this.page.getString(R.string.official_report)),0);  				 
    		     break;
			}
		}
	    if(startWeb){
	    	this.page.startActivity(intent);
	    }		
	 }		
}
