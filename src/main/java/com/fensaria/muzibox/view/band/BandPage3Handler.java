/*
 * Handler for BandPage3 that shows the member info when MemberInfoRequestListener reports 513. Any
 * other code, such as 2305, only reaches the base handler.
 */
package com.fensaria.muzibox.view.band;

import android.os.Handler;
import android.os.Message;

final class BandPage3Handler extends Handler
{
  private BandPage3 page;

  BandPage3Handler(BandPage3 page)
  {
    this.page = page;
  }

  public final void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    case 513:
      this.page.showMemberInfo();
      break;
    default:
      break;
    }
    super.handleMessage(paramMessage);
  }
}
