package com.fensaria.muzibox.view.others;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * OK of the editor's success dialog: hands the saved text back to the profile as "content".
 */
final class UpdateDoneListener implements DialogInterface.OnClickListener {
	private OthersCell0Handler handler = null;

	UpdateDoneListener(OthersCell0Handler h) {
		handler = h;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent data = new Intent();
		data.putExtra("content", handler.cell.content);
		handler.cell.setResult(Activity.RESULT_OK, data);
		handler.cell.finish();
	}
}
