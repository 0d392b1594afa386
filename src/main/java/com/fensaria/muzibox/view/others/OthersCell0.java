/*
 * Lets the user change one profile text and sends it to the server. onCreate reads the field and
 * the current text from the intent and prepares a progress dialog that cannot be cancelled.
 * onClick stores the edited text in content, builds a ModifyUserInfo and posts it.
 * RequestCompleted, called when that post finishes, decodes the reply, keeps the first model in
 * updateResult and signals OthersCell0Handler with message 1 on success or 2 on failure, so
 * content and updateResult must be set before those messages are read.
 */
package com.fensaria.muzibox.view.others;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.fensaria.muzibox.R;
import com.fensaria.muzibox.api.CodecRegistry;
import com.fensaria.muzibox.model.ModifyUserInfo;
import com.fensaria.muzibox.utils.HttpOnRequestListener;
import com.fensaria.muzibox.utils.PlatformUtils;
import com.fensaria.muzibox.utils.PreferenceStore;
import com.fensaria.muzibox.view.AppActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Editor of the nickname (extra "field" 5) or the e-mail (4), started by ProfileClickListener with
 * the current text in "content". OK sends modifyMgUserInfo; OthersCell0Handler shows the outcome,
 * and UpdateDoneListener returns the new text as "content".
 */
public class OthersCell0 extends AppActivity implements View.OnClickListener, HttpOnRequestListener {
	ProgressDialog loadingDialog = null;
	ModifyUserInfo updateResult = null;
	String content = "";
	private EditText editText = null;
	private int field = 0;
	private PreferenceStore prefs = null;
	private PlatformUtils platform = PlatformUtils.getInstance();
	private Handler handler = new OthersCell0Handler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.others_cell0);
		setTitle(R.string.others_playerinfo);
		prefs = new PreferenceStore(this);
		loadingDialog = new ProgressDialog(this);
		loadingDialog.setMessage(getString(R.string.loading));
		loadingDialog.setCancelable(false);
		// Defaults to 5, so an intent without "field" edits the nickname.
		field = getIntent().getIntExtra("field", 5);
		editText = (EditText) findViewById(R.id.others_cell0_edit);
		editText.setText(getIntent().getStringExtra("content"));
		((Button) findViewById(R.id.others_cell0_btn)).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		content = editText.getText().toString();
		ModifyUserInfo request = new ModifyUserInfo();
		// Only the edited field takes the new text; the other keeps its stored preference so the
		// request does not blank it. For example, field 4 sends the stored user name with the new
		// e-mail.
		request.setUserName(field == 5 ? content : prefs.getAsString("PREF_UserName"));
		request.setUserEmail(field == 4 ? content : prefs.getAsString("PREF_UserEmail"));
		request.setSocialSelector(prefs.getAsInt("SocialSelector"));
		List list = new ArrayList();
		list.add(request);
		loadingDialog.show();
		platform.Post(platform.Cmd.modifyMgUserInfoAction,
				CodecRegistry.encode(platform.Cmd.modifyMgUserInfoAction, list), 14, this);
	}

	@Override
	public void RequestCompleted(int errcode, String cmd, String jsondata) {
		// A negative errcode skips decoding, and a failed decode and an empty list both lead to
		// message 2.
		List list = errcode < 0 ? null : CodecRegistry.decode(cmd, jsondata);
		if (list != null && list.size() > 0) {
			updateResult = (ModifyUserInfo) list.get(0);
			handler.sendEmptyMessage(1);
		} else {
			handler.sendEmptyMessage(2);
		}
	}
}
