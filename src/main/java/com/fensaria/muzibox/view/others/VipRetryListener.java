/*
 * Retry for OthersPage4: resends the user-info request with the same body and listener, and puts
 * the loading view back into its loading state.
 */
package com.fensaria.muzibox.view.others;

import android.view.View;

final class VipRetryListener implements View.OnClickListener {
	private OthersPage4 page=null;

	VipRetryListener(OthersPage4 p){	
		this.page=p;
	}
	
	@Override
	public final void onClick(View arg0) {
		page.platform.Post(page.platform.Cmd.fetchMgUserInfoAction,page.requestBody,14, page.requestListener);
		page.loadingView.setLoading(true);
		
	}
	
}
