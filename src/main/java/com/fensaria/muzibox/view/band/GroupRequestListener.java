/*
 * Handles the group-list HTTP reply. It first tells uiHandler that the request finished, sending
 * readyMessage with arg1 2 whatever the outcome. It then decodes a fetchMbGroupList reply into the
 * view's groups. A non-empty list whose first BandDetail has result >= 0 is saved and reported
 * with 513; anything else sends 2305.
 */
package com.fensaria.muzibox.view.band;

import android.os.Message;

import com.fensaria.muzibox.api.CodecRegistry;
import com.fensaria.muzibox.model.BandDetail;
import com.fensaria.muzibox.utils.HttpOnRequestListener;
import com.fensaria.muzibox.utils.PreferenceStore;

import java.util.ArrayList;

final class GroupRequestListener
  implements HttpOnRequestListener
{
  private BandGroupView owner;

  GroupRequestListener(BandGroupView paramBandGroupView)
  {
    this.owner = paramBandGroupView;
  }

  public final void RequestCompleted(int errcode, String cmd, String jsonData)
  {
    Message readyMsg = new Message();
    readyMsg.what = this.owner.readyMessage;
    readyMsg.arg1 = 2;
    this.owner.uiHandler.sendMessage(readyMsg);
    ArrayList cmds = new ArrayList();
    cmds.add("fetchMbGroupList");
    int i = cmds.indexOf(cmd);
    Message resultMsg = new Message();
    resultMsg.what = 2305;
    if (errcode >= 0)
    {
      switch (i)
      {
      case 0:
        this.owner.groups = CodecRegistry.decode(this.owner.platform.Cmd.fetchMbGroupListAction, jsonData);
        if ((this.owner.groups.size() > 0) && (((BandDetail)this.owner.groups.get(0)).getResult() >= 0))
        {
          // The raw JSON is stored, so createView can decode it next time without a request.
          new PreferenceStore(this.owner.getContext()).putString("PREF_GroupList", jsonData);
          resultMsg.what = 513;
        }
        break;
      default:
        break;
      }
    }
    this.owner.handler.sendMessage(resultMsg);
  }
}
