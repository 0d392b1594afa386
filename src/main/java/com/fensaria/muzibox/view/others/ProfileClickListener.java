package com.fensaria.muzibox.view.others;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.fensaria.muzibox.R;

/**
 * The profile's click targets, told apart by view id. The nickname (selection 5) and the e-mail
 * (4) open the editor OthersCell0; a social button sets selection 1-3 and unbinds a bound account,
 * or shows the bind tip whose OK (the DialogInterface onClick) signs in with that network; the
 * sign-in result goes to socialBindHandler.
 */
final class ProfileClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
	private OthersPage0 page = null;

	ProfileClickListener(OthersPage0 p) {
		page = p;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.others_page0_layout5:
			edit(4, page.emailText.getText().toString());
			return;
		case R.id.others_page0_layout4:
			edit(5, page.nameText.getText().toString());
			return;
		case R.id.others_page0_btn_fb:
			page.selection = 1;
			break;
		case R.id.others_page0_btn_qq:
			page.selection = 2;
			break;
		case R.id.others_page0_btn_weibo:
			page.selection = 3;
			break;
		default:
			return;
		}
		if (page.boundFlags[page.selection - 1]) {
			// unbind: the request is built from the stored token before the sign-out clears it
			page.bindMode = 0;
			page.boundFlags[page.selection - 1] = false;
			page.loadingDialog.show();
			page.disconnectFromServer();
			authorize(false);
		} else {
			page.dialogBuilder = new AlertDialog.Builder(page);
			page.dialogBuilder.setTitle(R.string.others_socialAccount_bind_title);
			page.dialogBuilder.setView(page.getLayoutInflater().inflate(R.layout.com_soical_connect_tip, null));
			page.dialogBuilder.setNegativeButton(R.string.com_cancel, null);
			page.dialogBuilder.setPositiveButton(R.string.com_sure, this);
			page.dialogBuilder.show();
		}
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		authorize(true);
	}

	private void edit(int field, String content) {
		page.selection = field;
		Intent intent = new Intent(page, OthersCell0.class);
		intent.putExtra("field", field);
		intent.putExtra("content", content);
		page.startActivityForResult(intent, field);
	}

	private void authorize(boolean signIn) {
		switch (page.selection) {
		case 1:
			page.facebookHelper.authorize(page.socialBindHandler, signIn);
			break;
		case 2:
			page.qqHelper.authorize(page.socialBindHandler, signIn);
			break;
		case 3:
			page.sinaHelper.authorize(page.socialBindHandler, signIn);
			break;
		default:
			break;
		}
	}
}
