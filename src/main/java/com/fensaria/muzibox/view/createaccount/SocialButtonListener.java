/*
 * Click handler shared by the four SocialBindPage buttons, dispatching on the view id. For a
 * network button it records selectedSocial. If that network is not yet bound, it shows a
 * confirmation dialog whose positive button starts authorization; otherwise it sets bindStage to 1
 * and authorizes at once. The next button leaves the flow for MuziMain or the in-place DonePage,
 * with the same branch BindSuccessListener uses.
 */
package com.fensaria.muzibox.view.createaccount;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.fensaria.muzibox.MuziMain;
import com.fensaria.muzibox.R;

final class SocialButtonListener implements OnClickListener {
	SocialBindPage page;
	
	SocialButtonListener(SocialBindPage page) {
		this.page = page;
	}
	
	@Override
	public final void onClick(final View v) {
		this.page.logger.logError("XOnClickListener onClick:");

		// Only the unbound-network branches set this, so for other clicks the dialog built below
		// is never shown.
		boolean showBindTip = false;
		final AlertDialog.Builder bindTip = new AlertDialog.Builder(page.getContext());
		// A null listener means the cancel button just dismisses.
		bindTip.setNegativeButton(R.string.com_cancel, null);

		//-- Custom dialog body
		final View view = page.getInflater().inflate(R.layout.com_soical_connect_tip, null);
		bindTip.setTitle(R.string.others_socialAccount_bind_title);
		bindTip.setView(view);
		switch (v.getId()) {
			case R.id.CA_page2_btn_fb:
				page.selectedSocial = 1;
				// selectedSocial is assigned before the check so the confirm listener and the
				// later handlers read the right network.
				if (!page.boundFlags[page.selectedSocial - 1]) {
					page.logger.logError("FB connect");
					bindTip.setPositiveButton(R.string.com_sure, new FbConfirmListener(this));
					showBindTip = true;
				} else {
					page.logger.logError("FB disconnect");
					// Already bound, so there is no prompt: authorize runs with true straight
					// away, and CommandHandler's result dialog follows the server reply.
					page.bindStage = 1;
					page.facebookAuth.authorize(page.socialHandler, true);
				}
				break;
			
			case R.id.CA_page2_btn_qq:
				page.selectedSocial = 2;
				if (!page.boundFlags[page.selectedSocial - 1]) {
					page.logger.logError("QQ connect");
					bindTip.setPositiveButton(R.string.com_sure, new QqConfirmListener(this));
					showBindTip = true;
				} else {
					page.logger.logError("QQ disconnect");
					page.bindStage = 1;
					page.qqAuth.authorize(page.socialHandler, true);
				}
				break;
			
			case R.id.CA_page2_btn_weibo:
				page.selectedSocial = 3;
				if (!page.boundFlags[page.selectedSocial - 1]) {
					page.logger.logError("Weibo connect");
					bindTip.setPositiveButton(R.string.com_sure, new WeiboConfirmListener(this));
					showBindTip = true;
				} else {
					page.logger.logError("Weibo disconnect");
					page.bindStage = 1;
					page.weiboAuth.authorize(page.socialHandler, true);
				}
				break;
				
			case R.id.CA_page2_btn_next:
				if (page.getActivity().getIntent().getBooleanExtra("isRegister", false)) {
					page.getActivity().startActivity(new Intent(page.getContext(), MuziMain.class));
					page.getActivity().finish();
				} else {
					page.contentLayout.removeAllViews();
					page.stepView = new DonePage(page.getContext()).getView();
					page.contentLayout.addView(page.stepView);
					page.progressText.setBackgroundResource(page.progressBackgroundDone);
				}
				break;
		}
		
		//-- Pop up the dialog
		if (showBindTip) {
			// Failures of show() are logged by message instead of being thrown.
			try {
				bindTip.show();
			} catch (final Exception ex) {
				page.logger.logError(ex.getMessage());
			}
		}
	}
}
