/*
 * Handler for board replies: for every message it first clears the activity's refreshing
 * indicator, then routes code 1 to refreshMsgBoard and code 2 to updateMsgBoard; code 3 only stops
 * the indicator.
 */
package com.fensaria.muzibox.view.band;

import android.os.Handler;
import android.os.Message;

final class BoardHandler extends Handler
{
  private BandBoardView owner;

  BoardHandler(BandBoardView paramBandBoardView)
  {
    this.owner = paramBandBoardView;
  }

  public final void handleMessage(Message paramMessage)
  {
    this.owner.logger.logError("CmdHandler:");
    ((BandPage6)this.owner.getActivity()).setRefreshing(false);
    switch (paramMessage.what)
    {
    case 1:
      BandBoardView.refreshMsgBoard(this.owner);
      break;
    case 2:
      BandBoardView.updateMsgBoard(this.owner);
      break;
    default:
      break;
    }
    super.handleMessage(paramMessage);
  }
}
