/*
 * Validates and submits the account-creation form held by CreateAccountHost. Three passes run over
 * page.inputFields in order. The first stops at the first blank field with an alert, and the
 * second stops at the first field CreateAccountHost.isFieldValid rejects. Only if both pass does a
 * third pass copy each field into an AccountRequest by view id. The request is completed with
 * device details, encoded as a one-element list and posted as registerMgAccountAction.
 */
package com.fensaria.muzibox.view.createaccount;

import android.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.fensaria.muzibox.R;
import com.fensaria.muzibox.model.AccountRequest;
import com.fensaria.muzibox.utils.IdEncoder;

import java.util.ArrayList;
import java.util.List;

final class SubmitClickListener implements OnClickListener {
	private CreateAccountHost page;
	
	SubmitClickListener (CreateAccountHost page) {
		this.page = page;
	}
	
	@Override
	public final void onClick(final View v) {
		boolean validation = true;
		//-- Send request data
		final List<AccountRequest> accountFields = new ArrayList<AccountRequest>();
		final AccountRequest request = new AccountRequest();

		//-- Check if any column is empty
		EditText column = null;
		// An empty inputFields list passes both checks and submits a request carrying only the
		// device fields.
		for (int i = 0; i < page.inputFields.size(); i++) {
			column = page.inputFields.get(i);
			if (column.getText().toString().length() == 0) {
				AlertDialog.Builder emptyDialog = new AlertDialog.Builder(page.getContext());
				emptyDialog.setTitle(R.string.ca_failed);
				emptyDialog.setMessage(R.string.ca_columnempty);
				emptyDialog.setPositiveButton(R.string.com_sure, new CancelDialogListener());
				emptyDialog.show();
				validation = false;
				break;
			}
		}

		//-- Check value format
		if (validation) {
			for (int i = 0; i < page.inputFields.size(); i++) {
				column = page.inputFields.get(i);
				// The first rejected field stops the loop; this listener shows no dialog for it
				// itself.
				if (!CreateAccountHost.isFieldValid(page, column)) {
					validation = false;
					break;
				}
			}
		}

		//-- Send request
		if (validation) {
			// Shown only after validation succeeds, just before the fields are copied and posted.
			page.progressDialog.show();
			
			for (int i = 0; i < page.inputFields.size(); i++) {
				column = page.inputFields.get(i);
				switch (column.getId()) {
					case R.id.CA_page1_edit1:
						// Account and password go through IdEncoder.encodeId, while nickname and
						// email are sent as typed; the encoded account is also stored as
						// PREF_Account.
						request.setAccount(IdEncoder.getInstance().encodeId(column.getText().toString()));
						page.prefs.putString("PREF_Account", IdEncoder.getInstance().encodeId(column.getText().toString()));
						break;
					case R.id.CA_page1_edit2:
						request.setPassword(IdEncoder.getInstance().encodeId(column.getText().toString()));
						break;
					case R.id.CA_page1_edit4:
						request.setNickname(column.getText().toString());
						break;
					case R.id.CA_page1_edit5:
						request.setEmail(column.getText().toString());
						break;
					// Fields with any other id are validated but not included in the request.
					default:
						break;
				}
			}
			request.setDeviceId(page.deviceInfo.deviceId);
			request.setDeviceModel(page.deviceInfo.deviceModel);
			request.setOsName(page.deviceInfo.osName);
			request.setOsVersion(page.deviceInfo.osVersion);
			request.setAppVersion(page.deviceInfo.appVersion);
			request.setClientType("mb_app");

			accountFields.add(request);
			final String json = page.serverApi.encode(page.platform.Cmd.registerMgAccountAction, accountFields);
			page.platform.Post(page.platform.Cmd.registerMgAccountAction, json, 14, page.requestListener);
			page.logger.logError("POST:");
		}
	}
}
