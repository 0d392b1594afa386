/*
 * After a successful description update, finishes BandPage8 with result 303 and puts the entered
 * text under the "description" extra. Page8ResultHandler attaches it as the success dialog's
 * button.
 */
package com.fensaria.muzibox.view.band;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * 確認之Listener
 */
final class Page8ConfirmListener implements DialogInterface.OnClickListener {

	private Page8ResultHandler handler;

	Page8ConfirmListener(Page8ResultHandler paramHandler) {
		handler = paramHandler;
	}

	@Override
	public final void onClick(DialogInterface paramDialog, int paramInt) {
		Intent localIntent = new Intent();
		localIntent.putExtra("description", handler.page.descriptionInput
				.getText().toString());
		// The result has to be set before finish for it to reach the caller.
		handler.page.setResult(303, localIntent);
		handler.page.finish();
		paramDialog.cancel();
	}

}
