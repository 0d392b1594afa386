/*
 * Turns each result message from ExchangeRequestListener into UI on the handler's thread. It first
 * cancels the owner's progress dialog and puts a fresh builder with a dismissing OK button into
 * the owner's shared dialogBuilder. The message code then either sets a failure title, lets
 * MarketListView.showExchangeResult fill or show the result, or forwards a reload to the activity.
 * The builder is shown, non-cancelable, only when the chosen branch leaves isShowDialog true.
 */
package com.fensaria.muzibox.view.market;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import com.fensaria.muzibox.MuziMain;
import com.fensaria.muzibox.R;

/**
 * Codes come from ExchangeRequestListener: -999 failure, 1 exchange result, 2 market list reloaded.
 */
final class ExchangeHandler extends Handler
{
	private MarketListView owner;
	ExchangeHandler(MarketListView environ){
		super();
		this.owner = environ;
	}
	
	@Override
	public final void handleMessage(Message msg)
	{
		owner.progressDialog.cancel();	//progress "圈圈"
		boolean isShowDialog = true;
		owner.dialogBuilder = new AlertDialog.Builder(owner.getContext());
		owner.dialogBuilder.setPositiveButton(R.string.com_sure, new DismissListener());			
		
		switch(msg.what)
		{
		case -999:
			owner.dialogBuilder.setTitle(R.string.marketlist_exchange_failed);	//title
			break;
		
		case 1:		
			isShowDialog = MarketListView.showExchangeResult(owner);
			break;
			
		case 2:	//重新下載市集資料成功
			((MuziMain)owner.getActivity()).onActivityResult(112, 201, null);
			isShowDialog = false;
			break;  
		}
		
		if(isShowDialog)
		{
			owner.dialogBuilder.setCancelable(false);
			// If showing the dialog throws, the exception is dropped and the message is still
			// passed on.
			try
			{
				owner.dialogBuilder.show();
			}
			catch(Exception e)
			{
				
			}
		}
		
		super.handleMessage(msg);
	}
};
