/*
 * Screen for writing a message to a group's board. onCreate sets the title and layout, prepares a
 * non-cancelable progress dialog and binds the message box and send button; pressing send goes to
 * Page7SubmitClickListener. The constructor binds the send handler and request listener to this
 * page, and the package-visible fields let those helper classes reach the input, dialog,
 * preferences and API.
 */
package com.fensaria.muzibox.view.band;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;

import com.fensaria.muzibox.R;
import com.fensaria.muzibox.api.CodecRegistry;
import com.fensaria.muzibox.model.BoardRequest;
import com.fensaria.muzibox.utils.HttpOnRequestListener;
import com.fensaria.muzibox.utils.PlatformUtils;
import com.fensaria.muzibox.utils.PreferenceStore;
import com.fensaria.muzibox.utils.TagLogger;
import com.fensaria.muzibox.view.AppActivity;

public class BandPage7 extends AppActivity {
	EditText messageInput = null;
	private Button sendButton = null;

	ProgressDialog loadingDialog = null;

	PreferenceStore prefs = null;
	CodecRegistry serverApi = null;
	TagLogger logger = new TagLogger(this);
	BoardRequest boardData = null;

	PlatformUtils platform = PlatformUtils.getInstance();

	public BandPage7() {
		serverApi = CodecRegistry.getInstance();
		messageHandler = new Page7SendHandler(this);
		requestListener = new Page7RequestListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 设置标题
		setTitle(R.string.band_board_msg_title);

		prefs = new PreferenceStore(this);

		// 设置内容视图
		setContentView(R.layout.band_page7);

		// Created up front rather than on demand, with a fixed English message instead of a string
		// resource.
		loadingDialog = new ProgressDialog(this);
		loadingDialog.setMessage("Loading...");
		loadingDialog.setCancelable(false);
		// Editor
		messageInput = (EditText) this.findViewById(R.id.band_board_msg_edittext);
		this.sendButton = (Button) this.findViewById(R.id.band_board_msg_btn_send);
		this.sendButton.setOnClickListener(new Page7SubmitClickListener(this));
	}

	Handler messageHandler;

	HttpOnRequestListener requestListener;
}
