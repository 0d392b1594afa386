/*
 * Turns MarketPage2 request results into UI. Every message cancels the progress dialog and
 * rebuilds page.dialogBuilder with a confirm button that cancels the dialog. A failure gets an
 * exchange-failed title, and a reloaded list closes the page with result 201. An exchange result
 * leaves the showing of the dialog to MarketPage2.shouldShowDialog.
 */
package com.fensaria.muzibox.view.market;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import com.fensaria.muzibox.R;

/**
 * The MarketPage2 message handler.
 *
 */
final class MarketPage2Handler extends Handler {
	private MarketPage2 page;

	/**
	 * Constructor
	 * 
	 * @param page the instance of {@link MarketPage2}
	 */
	MarketPage2Handler(final MarketPage2 page) {
		this.page = page;
	}

	@Override
	public final void handleMessage(final Message msg) {
		page.progressDialog.cancel();
		boolean show = true;
		page.dialogBuilder = new AlertDialog.Builder(page);
		
		page.dialogBuilder.setPositiveButton(R.string.com_sure, new DismissOnClickListener());
		
		switch(msg.what) {
			case 1: // exchange result received
				show = MarketPage2.shouldShowDialog(page);
				break;
				
			case -999: // request failed
				page.dialogBuilder.setTitle(R.string.marketlist_exchange_failed);
				break;
				
			case 2: // market list reloaded
				page.setResult(201);
				page.finish();
				show = false;
				break;
				
			default:
				break;
		}
		if(show) {
			page.dialogBuilder.setCancelable(false);
			try{
				// Any exception from showing is ignored, so super.handleMessage still runs.
				page.dialogBuilder.show();
			} catch(Exception e) {
			}
		}
		super.handleMessage(msg);
	}
}
