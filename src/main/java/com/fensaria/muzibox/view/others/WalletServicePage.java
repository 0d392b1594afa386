package com.fensaria.muzibox.view.others;

import android.view.View;
import android.widget.TextView;

import com.fensaria.muzibox.R;
import com.fensaria.muzibox.model.WalletInfo;
import com.fensaria.muzibox.utils.DateFormatter;

/**
 * The service page of the e-wallet: the end dates of the VIP service, the band and the band song
 * (empty when the service is not held).
 */
final class WalletServicePage {
	private OthersPage1 page = null;
	private WalletInfo wallet = null;

	WalletServicePage(OthersPage1 p, WalletInfo walletInfo) {
		page = p;
		wallet = walletInfo;
	}

	final View createView() {
		View view = page.getLayoutInflater().inflate(R.layout.others_page1_service, null);
		showDate((TextView) view.findViewById(R.id.others_page1_service_vip), wallet.getVipDate());
		showDate((TextView) view.findViewById(R.id.others_page1_service_band), wallet.getGroupDate());
		showDate((TextView) view.findViewById(R.id.others_page1_service_song), wallet.getGroupSongDate());
		return view;
	}

	private static void showDate(TextView text, int date) {
		text.setText(date > 0 ? DateFormatter.formatDate(date) : "");
	}
}
