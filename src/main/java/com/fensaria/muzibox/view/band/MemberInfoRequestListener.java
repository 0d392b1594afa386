/*
 * Parses the member info reply for BandPage3 and stores the first decoded MemberInfo in member. It
 * sends 513 to responseHandler when that entry's result code is 0 or more, and 2305 otherwise.
 */
package com.fensaria.muzibox.view.band;

import android.os.Message;

import com.fensaria.muzibox.api.CodecRegistry;
import com.fensaria.muzibox.model.MemberInfo;
import com.fensaria.muzibox.utils.HttpOnRequestListener;

import java.util.ArrayList;
import java.util.List;

final class MemberInfoRequestListener
  implements HttpOnRequestListener
{
  private BandPage3 page;

  MemberInfoRequestListener(BandPage3 page)
  {
    this.page = page;
  }

  public final void RequestCompleted(int errcode, String cmd, String jsonData)
  {
    this.page.logger.log("JSONDATA:" + jsonData);
    ArrayList cmds = new ArrayList();
    cmds.add("fetchMbGroupMemberInfo");
    // Only "fetchMbGroupMemberInfo" yields index 0; any other command leaves 2305.
    int i = cmds.indexOf(cmd);
    Message localMessage = new Message();
    localMessage.what = 2305;
    if (errcode >= 0)
    {
      switch (i)
      {
      case 0:
        List localList = CodecRegistry.decode(this.page.platform.Cmd.fetchMbGroupMemberInfoAction, jsonData);
        if (localList.size() > 0)
        {
          // member is replaced even when the result code below turns out negative.
          this.page.member = (MemberInfo)localList.get(0);
          if (this.page.member.getResultCode() >= 0)
            localMessage.what = 513;
        }
        break;
      default:
        break;
      }
    }
    this.page.responseHandler.sendMessage(localMessage);
  }
}
