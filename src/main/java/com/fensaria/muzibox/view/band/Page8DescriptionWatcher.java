/*
 * Shows in BandPage8's wordCountText how many of 200 characters remain after each edit.
 */
package com.fensaria.muzibox.view.band;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 輸入字串TextWatcher
 */
final class Page8DescriptionWatcher implements TextWatcher {

	private BandPage8 page;

	Page8DescriptionWatcher(BandPage8 page) {
		this.page = page;
	}

	@Override
	public final void afterTextChanged(Editable paramEditable) {
		// Example: 150 characters shows 50, while 201 or more leaves the last shown value
		// unchanged.
		if (paramEditable.length() <= 200) {
			int i = 200 - paramEditable.length();
			page.wordCountText.setText(Integer.toString(i));
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence paramCharSequence,
			int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence paramCharSequence,
			int start, int before, int count) {
	}

}
