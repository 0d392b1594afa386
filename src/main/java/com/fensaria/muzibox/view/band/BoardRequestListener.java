/*
 * Receives HTTP replies for the board and turns each one into a single message for the view's
 * BoardHandler. A reply for fetchMbGroupMsgBoard or createMbGroupMsgBoard with errcode >= 0 is
 * decoded into the view's requests list. If that list is non-empty, the message code becomes the
 * view's pendingCmd; otherwise it stays 3.
 */
package com.fensaria.muzibox.view.band;

import android.os.Message;

import com.fensaria.muzibox.api.CodecRegistry;
import com.fensaria.muzibox.utils.HttpOnRequestListener;

import java.util.ArrayList;

final class BoardRequestListener
  implements HttpOnRequestListener
{
  private BandBoardView owner;

  BoardRequestListener(BandBoardView paramBandBoardView)
  {
    this.owner = paramBandBoardView;
  }

  public final void RequestCompleted(int errcode, String cmd, String jsonData)
  {
    this.owner.logger.logError("HttpOnRequest:");
    this.owner.logger.logError("cmd:" + cmd);
    this.owner.logger.logError("jsonData:" + jsonData);
    this.owner.logger.logError("errcode:" + errcode);
    Message localMessage = new Message();
    // 3 is the default: it is sent for a negative errcode, an unknown cmd or an empty decode, and
    // BoardHandler then only stops the refresh indicator.
    localMessage.what = 3;
    ArrayList cmds = new ArrayList();
    cmds.add("fetchMbGroupMsgBoard");
    cmds.add("createMbGroupMsgBoard");
    // indexOf gives 0 or 1 for the two known commands and -1 for any other, which falls to
    // default.
    int i = cmds.indexOf(cmd);
    if (errcode >= 0)
    {
      switch (i)
      {
      case 0:
        this.owner.requests = CodecRegistry.decode(this.owner.platform.Cmd.fetchMbGroupMsgBoardAction, jsonData);
        if (this.owner.requests.size() > 0)
        {
          localMessage.what = this.owner.pendingCmd;
        }
        break;
      case 1:
      {
        this.owner.requests = CodecRegistry.decode(this.owner.platform.Cmd.createMbGroupMsgBoardAction, jsonData);
        if (this.owner.requests.size() > 0)
        {
          localMessage.what = this.owner.pendingCmd;
        }
        break;
      }
      default:
        break;
      }
    }
    this.owner.handler.sendMessage(localMessage);
  }
}
