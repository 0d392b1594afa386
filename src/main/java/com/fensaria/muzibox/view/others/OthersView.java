/*
 * Builds the Others menu view. It inflates the layout, collects six buttons and gives each an
 * OthersViewButtonListener. It then sets the news badge from a stored flag and prepares a progress
 * dialog showing the logout message.
 */
package com.fensaria.muzibox.view.others;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fensaria.muzibox.R;
import com.fensaria.muzibox.utils.PreferenceStore;
import com.fensaria.muzibox.utils.TagLogger;
import com.fensaria.muzibox.view.ViewFragment;

import java.util.HashMap;

public final class OthersView extends ViewFragment {
	PreferenceStore preferences = null;
	private View rootView = null;
	TextView newsBadge = null;
	/**
	 * Public and created in createView, so it is null until the view has been built.
	 */
	public ProgressDialog loadingDialog = null;

	private HashMap buttons = new HashMap();

	public OthersView(Context context) {
		new TagLogger(this);
		preferences = new PreferenceStore(context);
		this.attach(context);
	}

	@Override
	public final View createView() {
		rootView = this.getInflater().inflate(R.layout.others_view, null);
		// Keys 0 to 5 must stay consecutive from zero for the index loop below; key 5 is also the
		// button that MarketFlag may hide.
		buttons.put(0, (Button) rootView
				.findViewById(R.id.others_view_btn1));
		buttons.put(1, (Button) rootView
				.findViewById(R.id.others_view_btn2));
		buttons.put(2, (Button) rootView
				.findViewById(R.id.others_view_btn3));
		buttons.put(3, (Button) rootView
				.findViewById(R.id.others_view_btn4));
		buttons.put(4, (Button) rootView
				.findViewById(R.id.others_view_btn5));
		buttons.put(5, (Button) rootView
				.findViewById(R.id.others_view_btn6));
		newsBadge = (TextView) rootView
				.findViewById(R.id.others_view_new);

		// newsBadge was just assigned, which setNewsVisible needs; calling it before createView
		// would find the badge unset.
		this.setNewsVisible(preferences.getAsBoolean("PREF_NEWS_Show"));
		this.loadingDialog = new ProgressDialog(this.getContext());
		this.loadingDialog.setMessage(this.getContext().getString(
				R.string.others_logout_msg));
		// The user cannot dismiss it with the back key, so whoever shows it must also close it.
		this.loadingDialog.setCancelable(false);

		for (int i = 0; i < buttons.size(); i++) {
			((Button) buttons.get(i)).setOnClickListener(new OthersViewButtonListener(this));
		}
		// hide the last button for market builds
		if (preferences.getAsInt("MarketFlag") > 0) {
			((Button) buttons.get(5)).setVisibility(View.GONE);
		}
		return rootView;
	}

	public final void setNewsVisible(boolean show) {
		if (show) {
			this.newsBadge.setVisibility(View.VISIBLE);
		} else {
			this.newsBadge.setVisibility(View.GONE);
		}
	}
}
