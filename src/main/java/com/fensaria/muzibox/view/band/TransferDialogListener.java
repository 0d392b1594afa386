/*
 * Confirm handler for the transfer dialog. It calls transferMember with the page's groupId, the
 * selectedId set when the dialog was opened, and the input text encoded by IdEncoder, then shows
 * loading.
 */
package com.fensaria.muzibox.view.band;

import android.content.DialogInterface;

import com.fensaria.muzibox.utils.IdEncoder;

final class TransferDialogListener
  implements DialogInterface.OnClickListener
{
  private BandPage1 page;

  TransferDialogListener(BandPage1 page)
  {
    this.page = page;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.page.transferMember(this.page.groupId, this.page.selectedId, IdEncoder.getInstance().encodeId(this.page.transferInput.getText().toString()));
    this.page.showLoading(true);
  }
}
