/*
 * Shows one group member's details on a page with no action bar. onCreate hides the content behind
 * a progress bar, reads the group and target ids from the intent and posts a member-info request
 * whose listener is built in the constructor. showMemberInfo then reads the member field, fills in
 * the name, level, contribution and last game time, and starts loading the avatar in a way chosen
 * by member.getType(), passing memberHandler along. A close layout and a close button each get
 * their own click listener.
 */
package com.fensaria.muzibox.view.band;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fensaria.muzibox.R;
import com.fensaria.muzibox.api.CodecRegistry;
import com.fensaria.muzibox.model.MemberInfo;
import com.fensaria.muzibox.social.WeiboAuth;
import com.fensaria.muzibox.social.FacebookAuth;
import com.fensaria.muzibox.social.QqAuth;
import com.fensaria.muzibox.utils.DateFormatter;
import com.fensaria.muzibox.utils.HttpOnRequestListener;
import com.fensaria.muzibox.utils.PlatformUtils;
import com.fensaria.muzibox.utils.TagLogger;
import com.fensaria.muzibox.view.AppActivity;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class BandPage3 extends AppActivity {

	private ProgressBar loadingBar = null;
	private LinearLayout contentLayout = null;
	private TextView nameText = null;
	TagLogger logger = null;
	/**
	 * Must be set before showMemberInfo runs, which reads it without a null check.
	 */
	MemberInfo member = null;
	private WeiboAuth weiboAuth = null;
	private QqAuth qqAuth = null;
	private FacebookAuth facebookAuth = null;
	ImageView photoView = null;
	Bitmap photo = null;
	private RelativeLayout closeLayout = null;
	CodecRegistry requestBuilder = null;
	private HttpOnRequestListener httpListener;
	PlatformUtils platform = null;
	Handler responseHandler;
	Handler memberHandler;

	public BandPage3() {
		logger = new TagLogger(this);
		requestBuilder = CodecRegistry.getInstance();
		platform = PlatformUtils.getInstance();
		httpListener = new MemberInfoRequestListener(this);
		responseHandler = new BandPage3Handler(this);
		memberHandler = new BandPage3AvatarHandler(this);
	}

	/**
	 * Touches views, so under Android rules it has to run on the UI thread. It swaps the progress
	 * bar for the content and then reads member.
	 */
	public final void showMemberInfo() {
		loadingBar.setVisibility(View.GONE);
		contentLayout.setVisibility(View.VISIBLE);
		nameText = (TextView) findViewById(R.id.textView_name);
		TextView levelText = (TextView) findViewById(R.id.textView_level);
		TextView contributionText = (TextView) findViewById(R.id.textView_contribution);
	    TextView textview_lastgametime  = (TextView)findViewById(R.id.textView_lastgametime);
		nameText.setText(member.getName());
		// The level is shown after a "POP." prefix, so level 7 reads "POP.7".
		levelText.setText((new StringBuilder("POP.")).append(
				member.getLevel()).toString());
		// Contribution is divided by 100 and formatted with exactly two fraction digits plus "%".
		// For example, 1234 becomes "12.34%" and 5 becomes "0.05%". NumberFormat.getInstance
		// follows the default locale, so 123456 can show as "1,234.56%" in a US locale, and
		// separators vary elsewhere.
		float f = (float) member.getContribution() / 100F;
		NumberFormat instance = NumberFormat.getInstance();
		instance.setMaximumFractionDigits(2);
		instance.setMinimumFractionDigits(2);
		String result = instance.format(f);
		contributionText.setText((new StringBuilder(result)).append("%")
				.toString());
		result = DateFormatter.getInstance().formatDate(member.getLastGameTime());
		textview_lastgametime.setText(result);
		// Type 1 builds an avatar URL from the avatar id and loads it on a thread. Types 2 and 3
		// pass the avatar URL and id to the login of the matching auth object. Any other type
		// loads no photo.
		switch (member.getType()) {
		default:
			break;
		case 1:
			facebookAuth = new FacebookAuth(this);
			loadPhoto(FacebookAuth.getAvatarUrl(member.getAvatarId()),
					memberHandler);
			break;
		case 2:
			qqAuth = new QqAuth(this);
			qqAuth.login(member.getAvatarUrl(), member.getAvatarId(),
					memberHandler);
			break;
		case 3:
			weiboAuth = new WeiboAuth(this);
			weiboAuth.login(member.getAvatarUrl(), member.getAvatarId(),
					memberHandler);
			break;
		}
	}

	/**
	 * Each call starts a new unmanaged thread running PhotoLoadTask with this page, the URL and
	 * the handler, and no reference to it is kept.
	 */
	public final void loadPhoto(String photoUrl, Handler photoHandler) {
		new Thread(new PhotoLoadTask(this, photoUrl, photoHandler)).start();
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.band_page3);
		getSupportActionBar().hide();
		findViewById(R.id.band_page3_layout);
		findViewById(R.id.band_page3_content);
		loadingBar = (ProgressBar) findViewById(R.id.progressBar_load);
		contentLayout = (LinearLayout) findViewById(R.id.LinearLayout_content);
		// INVISIBLE: the content keeps its layout space but stays hidden until
		// showMemberInfo.
		contentLayout.setVisibility(View.INVISIBLE);
		ImageView imageview = (ImageView) findViewById(R.id.photoIcon);
		// Kept in a field, unlike the text views, so code outside onCreate can reach the image
		// view.
		photoView = imageview;
		loadingBar.setVisibility(View.VISIBLE);
		Intent intent = getIntent();
		// Both ids default to 0 when the extra is missing.
		int gid = intent.getIntExtra("idGroup", 0);
		int tid = intent.getIntExtra("targetId", 0);
		List list = new ArrayList();
		// MemberInfo serves only as a request carrier here, and only its group and target ids are
		// set.
		MemberInfo memberinfo = new MemberInfo();
		memberinfo.setGroupId(gid);
		memberinfo.setTargetId(tid);
		list.add(memberinfo);
		String s = CodecRegistry.encode(platform.Cmd.fetchMbGroupMemberInfoAction, list);
		platform.Post("fetchMbGroupMemberInfo", s, 14, httpListener);
		RelativeLayout relativelayout = (RelativeLayout) findViewById(R.id.band_page3_close_layout);
		closeLayout = relativelayout;
		// The close layout and the close button get separate listener classes.
		relativelayout.setOnClickListener(new BandPage3BackListener(this));
		((Button) findViewById(R.id.button_close))
				.setOnClickListener(new BandPage3CloseListener(this));
	}

}
