/*
 * Confirm button of the update dialog: opens the download URL from versionInfo with a view intent,
 * then cancels the dialog. versionInfo is set, because the dialog only appears after a decoded
 * version reply.
 */
package com.fensaria.muzibox.view.others;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class UpdateClickListener implements DialogInterface.OnClickListener {
	
	private OthersPage3 page=null;
	
		UpdateClickListener(OthersPage3 p){
			this.page=p;
		}

		@Override
		public final void onClick(DialogInterface dialog, int which) {
			Uri uri=Uri.parse(this.page.versionInfo.getUrl());
			Intent intent = new Intent(Intent.ACTION_VIEW,uri);
			this.page.startActivity(intent);	
			dialog.cancel();			
		}
	
}
