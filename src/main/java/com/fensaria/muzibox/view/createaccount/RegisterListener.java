package com.fensaria.muzibox.view.createaccount;

import android.app.AlertDialog;
import android.widget.Toast;

import com.fensaria.muzibox.R;
import com.fensaria.muzibox.model.AccountRequest;
import com.fensaria.muzibox.utils.HttpOnRequestListener;

import java.util.List;

/**
 * Reply to the registration (arrives on the main thread). Result 0 stores the new account's token,
 * session, money, nickname and e-mail and moves on to the social binding step; -2 means the
 * account is taken; any other result, or no reply, reports the failure.
 */
final class RegisterListener implements HttpOnRequestListener {
	private final CreateAccountHost page;

	RegisterListener(final CreateAccountHost page) {
		this.page = page;
	}

	@Override
	public final void RequestCompleted(final int status, final String cmd, final String jsonData) {
		page.logger.logError("registerMgAccount: " + status + " " + jsonData);
		page.progressDialog.cancel();
		if (status != 0 || !page.platform.Cmd.registerMgAccountAction.equals(cmd)) {
			Toast.makeText(page.getContext(), R.string.com_errorcode, Toast.LENGTH_SHORT).show();
			return;
		}
		final List<AccountRequest> replies = page.serverApi.decode(cmd, jsonData);
		final int result = replies.size() > 0 ? replies.get(0).getResult() : Integer.MIN_VALUE;
		if (result == 0) {
			final AccountRequest reply = replies.get(0);
			page.prefs.putString("PREF_Token", reply.getToken());
			page.prefs.putString("PREF_Session", reply.getSession());
			page.prefs.putInt("PREF_UserMoney", reply.getMoney());
			page.prefs.putString("PREF_UserName", page.inputFields.get(3).getText().toString());
			page.prefs.putString("PREF_UserEmail", page.inputFields.get(4).getText().toString());
			((CreateAccountView) page.getActivity()).showSocialBind();
		} else {
			new AlertDialog.Builder(page.getContext()).setTitle(R.string.ca_failed)
					.setMessage(result == -2 ? R.string.ca_account_taken : R.string.com_errorcode)
					.setPositiveButton(R.string.com_sure, new CancelDialogListener()).show();
		}
	}
}
