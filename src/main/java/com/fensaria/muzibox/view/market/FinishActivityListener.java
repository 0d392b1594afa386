/*
 * OK listener for a successful exchange: it closes the dialog and also finishes the activity when
 * the activity's Intent has IS_FINISH set to true.
 */
package com.fensaria.muzibox.view.market;

import android.content.DialogInterface;

//購買成功後的監聽器
final class FinishActivityListener implements DialogInterface.OnClickListener
{
	private MarketListView owner;
	FinishActivityListener(MarketListView environ){
		super();
		this.owner = environ;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		//Intent帶有IS_FINISH時就關掉自己
		if(owner.getActivity().getIntent().getBooleanExtra("IS_FINISH", false)){
			owner.getActivity().finish();
		}
		dialog.cancel();
	}
} //FinishActivityListener
