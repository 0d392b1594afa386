/*
 * Handles the positive button of the dialog CommandHandler shows after a first successful bind. It
 * cancels the dialog, then either starts MuziMain and finishes the activity when the launching
 * intent has isRegister set to true, or swaps the current step for DonePage's view in place.
 */
package com.fensaria.muzibox.view.createaccount;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;

import com.fensaria.muzibox.MuziMain;

final class BindSuccessListener implements OnClickListener {
	private CommandHandler handler = null;
	
	BindSuccessListener(CommandHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		dialog.cancel();

		final SocialBindPage page = this.handler.page;
		// getBooleanExtra defaults to false, so an intent without the extra takes the in-place
		// DonePage branch.
		if (page.getActivity().getIntent().getBooleanExtra("isRegister", false)) {
			page.getActivity().startActivity(new Intent(page.getContext(), MuziMain.class));
			page.getActivity().finish();
		} else {
			page.contentLayout.removeAllViews();
			page.stepView = new DonePage(page.getContext()).getView();
			page.contentLayout.addView(page.stepView);
			page.progressText.setBackgroundResource(page.progressBackgroundDone);
		}
	}
}
