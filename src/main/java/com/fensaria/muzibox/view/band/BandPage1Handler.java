/*
 * Main-thread handler for BandPage1 that acts on the codes sent by GroupInfoRequestListener. Every
 * message first hides loading and rebuilds the options menu. After that, 513 refreshes the member
 * list, 1026 and 2049 show the transfer result dialogs, and 2305 clears the loading view.
 */
package com.fensaria.muzibox.view.band;

import android.os.Handler;
import android.os.Message;

final class BandPage1Handler extends Handler
{
  private BandPage1 page;

  BandPage1Handler(BandPage1 page)
  {
    this.page = page;
  }

  public final void handleMessage(Message paramMessage)
  {
    this.page.showLoading(false);
    this.page.supportInvalidateOptionsMenu();
    switch (paramMessage.what)
    {
    case 513:
      this.page.refreshMemberList();
      break;
    // Sent when a transfer reply decodes with a nonzero result code.
    case 1026:
      this.page.dialog = BandPage1.createTransferFailDialog(this.page);
      // Any exception thrown by show is ignored, so the handler still reaches super.handleMessage.
      try
      {
        this.page.dialog.show();
      }
      catch (Exception e)
      {
      }
      break;
    case 2049:
      // The result code 301 is set before the success dialog appears.
      this.page.setResult(301);
      this.page.dialog = BandPage1.createTransferSuccessDialog(this.page);
      try
      {
        this.page.dialog.show();
      }
      catch (Exception e)
      {
      }
      break;
    case 2305:
      this.page.loadingView.setLoading(false);
      break;
    default:
      break;
    }
    super.handleMessage(paramMessage);
  }
}
