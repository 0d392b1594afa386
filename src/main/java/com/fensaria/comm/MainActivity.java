/*
 * Activity that loads shared device and app information, makes sure the device has a push
 * registration id, and drives in-app billing from buttons. The init button must be pressed before
 * the purchase buttons. It gives the InAppBillingManager singleton a handler, the product list and
 * this activity, then starts its setup. The purchase buttons then buy by index into that list, and
 * onActivityResult lets the billing manager look at each result first.
 */
package com.fensaria.comm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.View;

import com.google.android.gcm.GCMRegistrar;
import com.fensaria.commonmodel.AppRegistry;
import com.fensaria.commonmodel.IGS_Common;
import com.fensaria.commonmodel.InAppBillingManager;
import com.fensaria.commonmodel.SkuItem;
import com.fensaria.muzibox.R;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity {
	public MainActivity()
	{
		CommModule t = new CommModule();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		String test = getResources().getString(R.string.google_play_msg);
		Log.e("test", "bbb="+test);
		
		IGS_Common igs_common = IGS_Common.getInstance();
		
		// init runs before the three load and read calls below, which fill fields such as clientId
		// that is read just after them.
		IGS_Common.init(this);
		igs_common.loadAppInfo();
		igs_common.loadSystemInfo();
		igs_common.readDeviceId(getContentResolver());
		
		String cid = igs_common.clientId;

		InAppBillingManager.getInstance();

		// The device and manifest checks run before the stored id is read. When no id is stored
		// yet, the empty string comes back and a registration starts, and the new id arrives later
		// in the push service's onRegistered.
		GCMRegistrar.checkDevice(this);
		GCMRegistrar.checkManifest(this);
		String reg = GCMRegistrar.getRegistrationId(this);		
		Log.e("debug","regId="+reg);
		if(reg.equals(""))
		{			
			// not registered yet: register with the sender id
			GCMRegistrar.register(this, new String[] {AppRegistry.senderId});
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}
	
	public void onButtonClickedInit(View v)
	{
		// Billing over the two test products of R.array.iab_test_skus.
		List skus = new ArrayList();
		for (String sku : getResources().getStringArray(R.array.iab_test_skus)) {
			skus.add(new SkuItem(sku));
		}
		InAppBillingManager manager = InAppBillingManager.getInstance();
		manager.setHandler(new Handler());
		manager.setSkuList(skus);
		manager.init(this);
		manager.startSetup();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	   // Pass on the activity result to the helper for handling
	   if (InAppBillingManager.getInstance().handleActivityResult(requestCode, resultCode, data)) {
	       // not handled by the helper, so handle it here
	       super.onActivityResult(requestCode, resultCode, data);
	   }
	}
	
	public void onButtonClicked(View v)	{
		InAppBillingManager.getInstance().purchase(0);
		Log.e("test", "onButtonClicked");
	}
	
	public void onButtonClicked2(View v) {
		InAppBillingManager.getInstance().purchase(1);
		Log.e("test", "onButtonClicked2");
	}
}
