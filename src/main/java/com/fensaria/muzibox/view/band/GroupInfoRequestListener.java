/*
 * Parses HTTP replies for BandPage1 and turns each one into a message code for the page's
 * messageHandler. The command name picks the decoder. A successful group info fetch stores the
 * decoded list in members, saves the raw JSON to preferences, and sends 513. A transfer reply
 * sends 2049 on result code 0 and 1026 otherwise. Any other outcome sends 2305.
 */
package com.fensaria.muzibox.view.band;

import android.os.Message;

import com.fensaria.muzibox.api.CodecRegistry;
import com.fensaria.muzibox.model.GroupInfo;
import com.fensaria.muzibox.model.TransferManagerResult;
import com.fensaria.muzibox.utils.HttpOnRequestListener;
import com.fensaria.muzibox.utils.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

final class GroupInfoRequestListener
  implements HttpOnRequestListener
{
  private BandPage1 page;

  GroupInfoRequestListener(BandPage1 page)
  {
    this.page = page;
  }

  public final void RequestCompleted(int errcode, String cmd, String jsonData)
  {
    // The command name arrives in cmd and the response body in jsonData.
    this.page.logger.log("JSONDATA:" + jsonData);
    // Maps the command to an index: "fetchMbGroupInfo" gives 0 and "transferMbGroupManager" gives
    // 1. An unknown command gives -1 and falls to default.
    ArrayList cmds = new ArrayList();
    cmds.add("fetchMbGroupInfo");
    cmds.add("transferMbGroupManager");
    int i = cmds.indexOf(cmd);
    Message localMessage = new Message();
    // 2305 reports a failed request unless a case below replaces it
    localMessage.what = 2305;
    // A negative errcode skips decoding entirely, leaving 2305.
    if (errcode >= 0)
    {
      switch (i)
      {
      case 0:
        this.page.members = CodecRegistry.decode(this.page.platform.Cmd.fetchMbGroupInfoAction, jsonData);
        // Success needs at least one entry and a first-entry result of 0 or more. Otherwise
        // members still holds the decoded list, but 2305 is sent.
        if ((this.page.members.size() > 0) && (((GroupInfo)this.page.members.get(0)).getResult() >= 0))
        {
          new PreferenceStore(this.page).putString("PREF_GroupInfo", jsonData);
          localMessage.what = 513;
        }
        break;
      case 1:
        List localList = CodecRegistry.decode(this.page.platform.Cmd.transferMbGroupManagerAction, jsonData);
        // An empty transfer reply sends neither 2049 nor 1026, only 2305.
        if (localList.size() > 0)
        {
          if (((TransferManagerResult)localList.get(0)).getResultCode() == 0)
          {
            localMessage.what = 2049;
            break;
          }
          localMessage.what = 1026;
        }
        break;
      default:
        break;
      }
    }
    this.page.messageHandler.sendMessage(localMessage);
  }
}
