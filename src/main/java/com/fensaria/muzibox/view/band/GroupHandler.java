/*
 * Handler for BandGroupView's network result: 2305, a failure or empty reply, stops the loading
 * view and the progress dialog, while 513, a list decoded and saved, shows the groups.
 */
package com.fensaria.muzibox.view.band;

import android.os.Handler;
import android.os.Message;

final class GroupHandler extends Handler
{
  private BandGroupView owner;

  GroupHandler(BandGroupView paramBandGroupView)
  {
    this.owner = paramBandGroupView;
  }

  public final void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    case 2305:
      this.owner.loadingView.setLoading(false);
      this.owner.dismissProgress();
      break;
    case 513:
      this.owner.showGroups();
      break;
    default:
      break;
    }
    super.handleMessage(paramMessage);
  }
}
