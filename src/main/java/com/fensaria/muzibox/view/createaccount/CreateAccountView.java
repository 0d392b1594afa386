package com.fensaria.muzibox.view.createaccount;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.facebook.Session;
import com.fensaria.muzibox.R;
import com.fensaria.muzibox.view.AppActivity;

/**
 * Account creation, in three steps shown one after another in CA_view_layout5: the form
 * (CreateAccountHost), the social binding (SocialBindPage) and the done page (DonePage). Started
 * for request 11111111; once the account is registered it answers 222222, so the login screen
 * closes. With the extra isRegister true, the binding step leads straight to MuziMain.
 */
public final class CreateAccountView extends AppActivity {
	/** Result code that tells MuziApp the account is made and the login screen can close. */
	static final int RESULT_REGISTERED = 222222;

	LinearLayout contentLayout = null;
	SocialBindPage socialPage = null;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.createaccount_view);
		setTitle(R.string.ca_title);

		contentLayout = (LinearLayout) findViewById(R.id.CA_view_layout5);
		contentLayout.addView(new CreateAccountHost(this).getView());
	}

	/** Second step, once the account is registered. */
	final void showSocialBind() {
		setResult(RESULT_REGISTERED);
		contentLayout.removeAllViews();
		socialPage = new SocialBindPage(this);
		contentLayout.addView(socialPage.getView());
	}

	/** Hands sign-in results on to the SDKs of the binding step. */
	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (Session.getActiveSession() != null) {
			Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
		}
		if (socialPage != null) {
			socialPage.qqAuth.getAuthClient().onActivityResult(requestCode, resultCode, data);
			socialPage.weiboAuth.getSsoHandler().authorizeCallBack(requestCode, resultCode, data);
		}
	}
}
