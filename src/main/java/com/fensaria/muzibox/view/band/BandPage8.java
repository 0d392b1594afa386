/*
 * Screen for editing a group's bulletin text. onCreate sets the title and layout, prepares a
 * non-cancelable progress dialog, attaches Page8DescriptionWatcher to the text box, pre-fills it
 * from the "description" extra and routes the send button to Page8SubmitClickListener. The
 * constructor binds the result handler and request listener to this page. Package-visible fields
 * such as descriptionInput, wordCountText and loadingDialog are what those helpers can reach.
 */
package com.fensaria.muzibox.view.band;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fensaria.muzibox.R;
import com.fensaria.muzibox.api.CodecRegistry;
import com.fensaria.muzibox.model.GroupDesc;
import com.fensaria.muzibox.utils.HttpOnRequestListener;
import com.fensaria.muzibox.utils.PlatformUtils;
import com.fensaria.muzibox.utils.PreferenceStore;
import com.fensaria.muzibox.utils.TagLogger;
import com.fensaria.muzibox.view.AppActivity;

public class BandPage8 extends AppActivity {
	EditText descriptionInput = null;
	private Button sendButton = null;
	TextView wordCountText = null;

	ProgressDialog loadingDialog = null;

	PreferenceStore prefs = null;
	CodecRegistry serverApi = null;
	TagLogger logger = new TagLogger(this);
	GroupDesc bulletinData = null;

	PlatformUtils platform = PlatformUtils.getInstance();

	public BandPage8() {
		serverApi = CodecRegistry.getInstance();
		messageHandler = new Page8ResultHandler(this);
		requestListener = new Page8RequestListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 设置标题
		setTitle(R.string.band_board_bulletin_title);

		prefs = new PreferenceStore(this);

		// 设置内容视图
		setContentView(R.layout.band_page8);

		loadingDialog = new ProgressDialog(this);
		loadingDialog.setMessage(getString(R.string.loading));
		loadingDialog.setCancelable(false);
		// Editor
		wordCountText = (TextView) this.findViewById(R.id.band_board_msg_word1);
		descriptionInput = (EditText) this.findViewById(R.id.band_board_msg_edittext);
		// The watcher is attached before the text is pre-filled, so the setText below also
		// notifies it.
		descriptionInput.addTextChangedListener(new Page8DescriptionWatcher(this));
		// The caller must send a "description" extra, because getStringExtra returns null when it
		// is missing. An empty string leaves the box as laid out.
		if (this.getIntent().getStringExtra("description").length() > 0) {
			descriptionInput.setText(this.getIntent().getStringExtra("description"));
		}
		this.sendButton = (Button) this.findViewById(R.id.band_board_msg_btn_send);
		this.sendButton.setOnClickListener(new Page8SubmitClickListener(this));
	}
	
	Handler messageHandler;
	HttpOnRequestListener requestListener;
}
