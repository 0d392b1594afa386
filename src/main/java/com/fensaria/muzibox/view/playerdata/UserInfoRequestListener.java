/*
 * Receives replies for both requests PlayerDataView posts and turns each into messages. It first
 * notifies uiHandler, then picks the command by its position in a local list. It stores any
 * decoded data on the owner and posts 513, 514 or the default 2305 to messageHandler.
 */
package com.fensaria.muzibox.view.playerdata;

import android.os.Message;

import com.fensaria.muzibox.model.UpdateInfo;
import com.fensaria.muzibox.model.UserInfo;
import com.fensaria.muzibox.utils.HttpOnRequestListener;
import com.fensaria.muzibox.utils.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

final class UserInfoRequestListener implements HttpOnRequestListener
{
    private PlayerDataView owner;

    UserInfoRequestListener(PlayerDataView view)
    {
        this.owner = view;
    }

    @Override
    public final void RequestCompleted(int result, String cmd, String jsonData)
    {
        owner.logger.logDebug("cmd:" + cmd + ",jsonData:" + jsonData);
        Message notice = new Message();
        // Sent for every reply, even failures, with what taken from loadState.
        notice.what = owner.loadState;
        notice.arg1 = 0;
        owner.uiHandler.sendMessage(notice);

        List list = new ArrayList();
        list.add("fetchMbUserInfo");
        list.add(owner.platform.Cmd.checkMbVersionAction);

        // Position 0 is the user-info command and 1 the version check; any other command gives -1
        // and so ends as 2305.
        int index = list.indexOf(cmd);

        Message message = new Message();
        message.what = 2305;

        if (result >= 0)
        {
            switch(index)
            {
                case 0:
                    // userInfos is replaced even when the first entry's result is negative; only
                    // the cache writes and 513 depend on that check.
                    owner.userInfos = owner.userData.decode(owner.platform.Cmd.fetchMbUserInfoAction, jsonData);
                    if(owner.userInfos.size() > 0)
                    {
                        // The raw reply is cached under PREF_UserInfo so a later createView can
                        // decode it before any request returns.
                        if(((UserInfo)owner.userInfos.get(0)).getResult() >= 0)
                        {
                            (new PreferenceStore(owner.getContext())).putString("PREF_UserInfo", jsonData);
                            (new PreferenceStore(owner.getContext())).putString("PREF_Feature", ((UserInfo)owner.userInfos.get(0)).getFeature());
                            (new PreferenceStore(owner.getContext())).putString("PREF_IdGroup", ((UserInfo)owner.userInfos.get(0)).getIdGroup());
                            message.what = 513;
                        }
                    }
                    break;

                case 1:
                    List updateList = owner.userData.decode(owner.platform.Cmd.checkMbVersionAction, jsonData);
                    if (updateList.size() > 0)
                    {
                        owner.updateInfo = (UpdateInfo)updateList.get(0);
                        message.what = 514;
                    }


            }


        }
        owner.messageHandler.sendMessage(message);
    }
}
