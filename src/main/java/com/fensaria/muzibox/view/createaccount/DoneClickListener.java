/*
 * Click handler for DonePage's done button: it starts MuziMain from the page's activity, then
 * finishes that activity so pressing back does not return to the account flow.
 */
package com.fensaria.muzibox.view.createaccount;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.fensaria.muzibox.MuziMain;

final class DoneClickListener implements OnClickListener {
	private DonePage page;
	
	DoneClickListener (DonePage page) {
		this.page = page;
	}
	
	@Override
	public final void onClick(final View v) {
		page.getActivity().startActivity(new Intent(page.getContext(), MuziMain.class));
		page.getActivity().finish();
	}

}
