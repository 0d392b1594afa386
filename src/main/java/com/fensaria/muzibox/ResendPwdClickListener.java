/*
 * Handles taps on the resend-password row of MuziApp. It checks the length of the typed account,
 * then encodes the account and posts the resend-password command, with replies going to
 * app.requestListener. The loading indicator is shown while the request runs.
 */
package com.fensaria.muzibox;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.fensaria.muzibox.utils.IdEncoder;

import java.util.ArrayList;
import java.util.List;

final class ResendPwdClickListener implements View.OnClickListener {
	private MuziApp app;
	
	ResendPwdClickListener(MuziApp app) {
		this.app = app;
	}

	@Override
	public final void onClick(View v) {
		// Only the resend-password row does anything; taps from any other view id fall through to
		// the default.
		switch (v.getId()) {
		case R.id.muziapp_resend_pwd_layout:
			TextView editAccount = (TextView)app.findViewById(R.id.editAccount);
			String account = editAccount.getText().toString();
			// Accounts of 6 to 11 characters pass; for example, a 5-character or 12-character
			// entry shows the warning dialog and sends nothing.
			if (account.length()<6 || account.length()>11) {
				AlertDialog.Builder builder = new AlertDialog.Builder(app);
				builder.setPositiveButton(R.string.com_sure, new DismissClickListener());
				builder.setTitle(R.string.login_account_not_enough_title);
				builder.setMessage(R.string.login_account_not_enough_msg);
				builder.show();
				break;
			}			
			List<String> parameters = new ArrayList<String>();
			IdEncoder.getInstance();
			// apiClient.encode receives a one-item list holding the account after IdEncoder has
			// encoded it.
			parameters.add(IdEncoder.encodeId(account));
			String content = app.apiClient.encode(
					app.platform.Cmd.resendPwdMgAccountAction,
					parameters);
			app.logger.log(content);
			app.platform.Post(
					app.platform.Cmd.resendPwdMgAccountAction,
					content,
					14,
					app.requestListener);
			app.showLoading(true);
			break;
		default:
			break;
		}
		
	}
}
