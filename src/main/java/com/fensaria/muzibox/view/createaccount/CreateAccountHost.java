package com.fensaria.muzibox.view.createaccount;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;

import com.fensaria.commonmodel.IGS_Common;
import com.fensaria.muzibox.R;
import com.fensaria.muzibox.api.CodecRegistry;
import com.fensaria.muzibox.utils.HttpOnRequestListener;
import com.fensaria.muzibox.utils.PlatformUtils;
import com.fensaria.muzibox.utils.PreferenceStore;
import com.fensaria.muzibox.utils.TagLogger;
import com.fensaria.muzibox.view.ViewFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * First step: the account form (account, password, password again, nickname, e-mail), submitted
 * by SubmitClickListener, with the policy link.
 */
public final class CreateAccountHost extends ViewFragment {
	/** The device values a registration sends. */
	static final class DeviceInfo {
		String deviceId = IGS_Common.getInstance().deviceId;
		String deviceModel = Build.MODEL;
		String osName = "Android";
		String osVersion = Build.VERSION.RELEASE;
		String appVersion = PlatformUtils.getInstance().softVer;
	}

	List<EditText> inputFields = new ArrayList<EditText>();
	ProgressDialog progressDialog = null;
	PreferenceStore prefs = null;
	DeviceInfo deviceInfo = new DeviceInfo();
	CodecRegistry serverApi = CodecRegistry.getInstance();
	PlatformUtils platform = PlatformUtils.getInstance();
	HttpOnRequestListener requestListener = new RegisterListener(this);
	TagLogger logger = new TagLogger(this);

	public CreateAccountHost(final Context context) {
		prefs = new PreferenceStore(context);
		attach(context);
	}

	@Override
	public final View createView() {
		final View rootView = getInflater().inflate(R.layout.createaccount_page1, null);
		for (final int id : new int[] {R.id.CA_page1_edit1, R.id.CA_page1_edit2, R.id.CA_page1_edit3,
				R.id.CA_page1_edit4, R.id.CA_page1_edit5}) {
			inputFields.add((EditText) rootView.findViewById(id));
		}
		progressDialog = new ProgressDialog(getContext());
		progressDialog.setMessage(getContext().getString(R.string.loading));
		progressDialog.setCancelable(false);
		rootView.findViewById(R.id.CA_page1_btn_submit).setOnClickListener(new SubmitClickListener(this));
		rootView.findViewById(R.id.CA_page1_policy).setOnClickListener(new PolicyClickListener(this));
		return rootView;
	}

	/**
	 * Checks one field's format and shows the reason when it fails. Account and password are sent
	 * through IdEncoder, so they must be digits: the account 6 to 11 of them, as the login and the
	 * password resend ask, the password at least 4, as the login asks. The second password must
	 * match the first, and the e-mail must look like one.
	 */
	static boolean isFieldValid(final CreateAccountHost page, final EditText field) {
		final String text = field.getText().toString();
		int message = 0;
		switch (field.getId()) {
			case R.id.CA_page1_edit1:
				if (!text.matches("[0-9]{6,11}")) {
					message = R.string.ca_account_invalid;
				}
				break;
			case R.id.CA_page1_edit2:
				if (!text.matches("[0-9]{4,16}")) {
					message = R.string.ca_password_invalid;
				}
				break;
			case R.id.CA_page1_edit3:
				if (!text.equals(page.inputFields.get(1).getText().toString())) {
					message = R.string.ca_password_mismatch;
				}
				break;
			case R.id.CA_page1_edit5:
				if (!Patterns.EMAIL_ADDRESS.matcher(text).matches()) {
					message = R.string.ca_email_invalid;
				}
				break;
			default:
				break;
		}
		if (message != 0) {
			new AlertDialog.Builder(page.getContext()).setTitle(R.string.ca_failed).setMessage(message)
					.setPositiveButton(R.string.com_sure, new CancelDialogListener()).show();
		}
		return message == 0;
	}
}
