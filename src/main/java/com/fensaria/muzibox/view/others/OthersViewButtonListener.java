package com.fensaria.muzibox.view.others;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.fensaria.muzibox.MuziApp;
import com.fensaria.muzibox.R;

/**
 * Shared by the six buttons of OthersView, told apart by view id: profile, e-wallet, news, about,
 * logout, and the VIP service (the button hidden for market builds).
 */
final class OthersViewButtonListener implements View.OnClickListener {
	private OthersView view = null;

	OthersViewButtonListener(OthersView v) {
		view = v;
	}

	@Override
	public final void onClick(View v) {
		Context context = view.getContext();
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.others_view_btn1:
			intent.setClass(context, OthersPage0.class);
			break;
		case R.id.others_view_btn2:
			intent.setClass(context, OthersPage1.class);
			break;
		case R.id.others_view_btn3:
			// the news are read: the badge goes until a changed news reply sets it again
			view.preferences.putBoolean("PREF_NEWS_Show", false);
			view.setNewsVisible(false);
			intent.setClass(context, OthersPage2.class);
			break;
		case R.id.others_view_btn4:
			intent.setClass(context, OthersPage3.class);
			break;
		case R.id.others_view_btn5:
			// Logout: no automatic login on the way back, and MuziApp skips its advertisement.
			view.loadingDialog.show();
			view.preferences.putBoolean("PREF_AutoLogin", false);
			intent.setClass(context, MuziApp.class);
			intent.putExtra("logout", "logout");
			context.startActivity(intent);
			view.getActivity().finish();
			return;
		case R.id.others_view_btn6:
			intent.setClass(context, OthersPage4.class);
			break;
		default:
			return;
		}
		context.startActivity(intent);
	}
}
