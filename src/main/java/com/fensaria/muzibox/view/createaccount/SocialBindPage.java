/*
 * Second account-creation step, where the user binds or unbinds social network accounts.
 * createView inflates the page, builds the progress dialog and the three auth objects, points
 * every button at a SocialButtonListener, and restores each network's bound look from its stored
 * token. The fields are package-visible because the listener and handler classes read and write
 * them directly. SocialButtonListener sets selectedSocial and bindStage, and authorize calls
 * receive socialHandler. SocialHandler posts with requestListener, and RequestListener forwards to
 * commandHandler, which updates buttons, boundFlags and preferences. createView must run before
 * any click, since the listeners use the views and auth objects it creates.
 */
package com.fensaria.muzibox.view.createaccount;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fensaria.muzibox.R;
import com.fensaria.muzibox.api.CodecRegistry;
import com.fensaria.muzibox.model.ModifyUserInfo;
import com.fensaria.muzibox.social.WeiboAuth;
import com.fensaria.muzibox.social.FacebookAuth;
import com.fensaria.muzibox.social.QqAuth;
import com.fensaria.muzibox.utils.HttpOnRequestListener;
import com.fensaria.muzibox.utils.PlatformUtils;
import com.fensaria.muzibox.utils.PreferenceStore;
import com.fensaria.muzibox.utils.TagLogger;
import com.fensaria.muzibox.view.ViewFragment;

import java.util.ArrayList;
import java.util.List;

public final class SocialBindPage extends ViewFragment {
	private View rootView = null;
	private Button nextButton = null;

	View stepView = null;
	Button fbButton = null, qqButton = null, weiboButton = null;
	LinearLayout contentLayout = null;
	private int progressBackground = R.drawable.mb_app_p001_process_001;
	int progressBackgroundDone = R.drawable.mb_app_p001_process_004;
	TextView progressText = null;
	ProgressDialog progressDialog = null;
	PreferenceStore prefs = null;
	TagLogger logger = null;
	
	/**
	 * At 0, CommandHandler updates the button silently; at 1, which every user-triggered authorize
	 * sets first, it shows a result dialog. It starts at 0 for the authorize calls createView
	 * makes itself.
	 */
	int bindStage = 0;
	/**
	 * 1, 2 or 3 for the fb, qq and weibo buttons; it stays 0 until a network button is clicked.
	 */
	int selectedSocial = 0;
	List<Boolean> boundList = new ArrayList<Boolean>();
	/**
	 * Bound state per network, indexed by selectedSocial - 1. createView seeds it from stored
	 * tokens, and CommandHandler sets an entry after a first successful bind.
	 */
	boolean[] boundFlags = new boolean[3];
	FacebookAuth facebookAuth = null;
	QqAuth qqAuth = null;
	WeiboAuth weiboAuth = null;
	/**
	 * Filled only for networks with a stored token; CommandHandler compares them with the stored
	 * uuids on result -2.
	 */
	String fbUuid = "", qqUuid = "", weiboUuid = "";
	CodecRegistry serverApi = null;
	ModifyUserInfo userInfo = null;
	PlatformUtils platform = null;
	Handler socialHandler = null;
	Handler commandHandler = null;
	HttpOnRequestListener requestListener = null;
	
	/**
	 * Both Handlers are created here, so they use the Looper of the thread that constructs the
	 * page.
	 */
	public SocialBindPage(Context context) {
		serverApi = CodecRegistry.getInstance();
		platform = PlatformUtils.getInstance();
		logger = new TagLogger(this);
		socialHandler = new SocialHandler(this);
		commandHandler = new CommandHandler(this);
		requestListener = new RequestListener(this);
		prefs = new PreferenceStore(context);
		attach(context);
	}
	
	@Override
	public final View createView() {
		rootView = getInflater().inflate(R.layout.createaccount_page2, null);

		//-- Get views
		contentLayout = (LinearLayout) getActivity().findViewById(R.id.CA_view_layout5);
		// Taken from the host activity, not rootView; contentLayout, also from the activity, is
		// where the next step's view gets swapped in.
		progressText = (TextView) getActivity().findViewById(R.id.CA_view_text2);
		progressText.setBackgroundResource(progressBackground);

		//-- Progress dialog
		progressDialog = new ProgressDialog(getContext());
		progressDialog.setMessage(getContext().getString(R.string.loading));
		// Not cancelable, so it stays up until CommandHandler cancels it when a server reply
		// arrives.
		progressDialog.setCancelable(false);

		//-- Social network object
		facebookAuth = new FacebookAuth(getContext());
		qqAuth = new QqAuth(getContext());
		weiboAuth = new WeiboAuth(getContext());
		
		//-- Login buttons
		fbButton = (Button) rootView.findViewById(R.id.CA_page2_btn_fb);
		fbButton.setOnClickListener(new SocialButtonListener(this));
		
		qqButton = (Button) rootView.findViewById(R.id.CA_page2_btn_qq);
		qqButton.setOnClickListener(new SocialButtonListener(this));
		
		weiboButton = (Button) rootView.findViewById(R.id.CA_page2_btn_weibo);
		weiboButton.setOnClickListener(new SocialButtonListener(this));

		//-- Check social network account status
		if (prefs.getAsString("FB_Token").length() > 0) {
			logger.logError("FB_Token>0");
			this.fbUuid = prefs.getAsString("FB_UUID");
			fbButton.setBackgroundResource(R.drawable.xml_mb_app_p001_rbutton);
			fbButton.setText(R.string.others_social_update_bind_btn);
			fbButton.setTextColor(getContext().getResources().getColor(R.color.White));
			boundFlags[0] = true;
		} else {
			facebookAuth.authorize(socialHandler, false);
		}
		
		// Unlike the other two networks, an empty QQ_Token leads to no authorize call here.
		if (prefs.getAsString("QQ_Token").length() > 0) {
			logger.logError("QQ_Token>0");
			this.qqUuid = prefs.getAsString("QQ_UUID");
			qqButton.setBackgroundResource(R.drawable.xml_mb_app_p001_rbutton);
			qqButton.setText(R.string.others_social_update_bind_btn);
			qqButton.setTextColor(getContext().getResources().getColor(R.color.White));
			boundFlags[1] = true;
		}
		
		if (prefs.getAsString("Sina_Token").length() > 0) {
			logger.logError("Sina_Token>0");
			this.weiboUuid = prefs.getAsString("Sina_UUID");
			weiboButton.setBackgroundResource(R.drawable.xml_mb_app_p001_rbutton);
			weiboButton.setText(R.string.others_social_update_bind_btn);
			weiboButton.setTextColor(getContext().getResources().getColor(R.color.White));
			boundFlags[2] = true;
		} else {
			weiboAuth.authorize(socialHandler, false);
		}

		//-- Final button
		nextButton = (Button) rootView.findViewById(R.id.CA_page2_btn_next);
		// The next button shares SocialButtonListener, and its view id selects the navigation
		// branch there.
		nextButton.setOnClickListener(new SocialButtonListener(this));
		
		return rootView;
	}
}
