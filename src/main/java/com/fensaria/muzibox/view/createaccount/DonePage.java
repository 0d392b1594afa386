/*
 * Final step of account creation. It inflates createaccount_page3, marks the host activity's
 * progress strip as done by changing its background, and wires the done button to
 * DoneClickListener.
 */
package com.fensaria.muzibox.view.createaccount;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fensaria.muzibox.R;
import com.fensaria.muzibox.utils.TagLogger;
import com.fensaria.muzibox.view.ViewFragment;

public final class DonePage extends ViewFragment {
	private View rootView = null;
	private Button doneButton = null;
	private int progressBackground = R.drawable.mb_app_p001_process_005;
	private TextView titleText = null;
	@SuppressWarnings("unused")
	private TagLogger logger = null;

	public DonePage(Context context) {
		logger = new TagLogger(this);
		attach(context);
	}
	@Override
	public final View createView() {
		rootView = getInflater().inflate(R.layout.createaccount_page3, null);
		
		// Looked up in the activity rather than rootView, because the progress text belongs to the
		// host layout and not to this page.
		titleText = (TextView) getActivity().findViewById(R.id.CA_view_text3);
		titleText.setBackgroundResource(progressBackground);
		
		doneButton = (Button) rootView.findViewById(R.id.ca_done_btn_done);
		doneButton.setOnClickListener(new DoneClickListener(this));
		
		return rootView;
	}
}
