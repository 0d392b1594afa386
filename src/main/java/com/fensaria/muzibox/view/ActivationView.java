/*
 * Builds the screen shown after activation: it inflates the activation layout and wires its done
 * button to ExitToMainClickListener, which receives this view.
 */
package com.fensaria.muzibox.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.fensaria.muzibox.R;
import com.fensaria.muzibox.utils.PreferenceStore;

public final class ActivationView extends ViewFragment {
	private View rootView = null;
	private Button button = null;

	PreferenceStore prefs = null;
	
	public ActivationView(Context context) {
		this.prefs = new PreferenceStore(context);
		this.attach(context);
	};

	@Override
	public final View createView()
	{
		// Inflated with no parent, so the view is not attached to any container here.
		this.rootView = this.getInflater().inflate(R.layout.activited_view, null);
        button = (Button) this.rootView.findViewById(R.id.AA_done_btn_done);
        button.setOnClickListener(new ExitToMainClickListener(this));
		return this.rootView;
	}
}
