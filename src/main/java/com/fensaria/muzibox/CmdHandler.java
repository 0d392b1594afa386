/*
 * Runs on the Handler's thread and turns integer message codes into UI changes on MuziMain. It
 * refreshes the options menu, shows the news and band badges, and reports a purchase result. Codes
 * 2, 3, 4 and 6 are the ones MuziMainResponseListener sends after an HTTP reply. That listener
 * stores bandInfo or payment on MuziMain before sending, and cases 3 and 6 read those values back.
 */
package com.fensaria.muzibox;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

final class CmdHandler extends Handler {
	private MuziMain main;
		
	CmdHandler(MuziMain main) {
		this.main = main;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		this.main.logger.log("CmdHandler:" + msg.what);
		this.main.logger.log("message ard1:" + msg.arg1);
		
		switch (msg.what) {			
			case 1:
				// Code 1 refreshes the menu only for the tab now shown; for example, arg1 2 with
				// currentTab 0 is ignored.
				if (msg.arg1==main.currentTab)
					main.supportInvalidateOptionsMenu();
				break;			
			case 4:
				main.supportInvalidateOptionsMenu();
				break;
			case 2:
				TextView txtOther = (TextView)main.findViewById(R.id.TextView_other_badge);
				txtOther.setVisibility(View.VISIBLE);
				if (main.newsView!=null) {
					main.newsView.setNewsVisible(true);
				}				
				break;
			case 3:
				// The badge is raised only when the reply succeeded (result 0) and reports at
				// least one new group or new song badge; the preference records that it was
				// raised.
				if (main.bandInfo.getResult()==0 && (main.bandInfo.hasNewGroupBadge() || main.bandInfo.hasNewSongBadge())) {
					main.prefs.putBoolean("PREF_BAND_Show", true);
					TextView txtBand = (TextView)main.findViewById(R.id.TextView_band_badge);
					txtBand.setVisibility(View.VISIBLE);
				}
				break;
			case 6:
				// Payment code 0 is success. Codes -25 and -24 skip the dialog but still clear the
				// transaction. Any other code leaves PREF_Transaction_IAB untouched.
				switch (main.payment.getCode()) {
				case 0: {
					AlertDialog.Builder builder = new AlertDialog.Builder(main);
					// The new balance is saved before the dialog is built, so it is kept even if
					// showing the dialog fails.
					main.prefs.putInt("PREF_UserMoney", main.payment.getMoney());
					builder.setTitle(R.string.marketlist_purchase_succeed_title);
					builder.setMessage(String.format(
							main.getString(R.string.marketlist_purchase_succeed_msg), 
							String.valueOf(main.payment.getAmount())));
					builder.setPositiveButton(R.string.com_sure, null);
					// An exception from show() is swallowed, so control still falls through and
					// the stored transaction is still cleared.
					try {
						builder.show();
					}
					catch (Exception e) {
						
					}	
				}
				// falls through: the stored transaction is cleared as well
				case -25:
				case -24:
					// Once this value is empty, IabSyncTask.onStop stops restarting
					// transactionTimer.
					main.prefs.putString("PREF_Transaction_IAB", "");
					break;
				}
				break;
		}
		super.handleMessage(msg);
	}
}
