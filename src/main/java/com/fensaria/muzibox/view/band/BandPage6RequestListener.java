/*
 * Receives replies for the fetch, dismiss, join and quit group requests, decodes each with its
 * matching CodecRegistry action and sends one Message to the page's messageHandler. Successful
 * fetches cache the raw JSON as PREF_GroupInfo. Join and quit also keep myGroupId and PREF_IdGroup
 * in step with the server. The first decoded entry's result goes into a bundle under "result" for
 * the handler.
 */
package com.fensaria.muzibox.view.band;

import android.os.Bundle;
import android.os.Message;

import com.fensaria.muzibox.api.CodecRegistry;
import com.fensaria.muzibox.model.GroupInfo;
import com.fensaria.muzibox.model.DismissGroupResult;
import com.fensaria.muzibox.model.GroupMemberResult;
import com.fensaria.muzibox.utils.HttpOnRequestListener;
import com.fensaria.muzibox.utils.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles four group commands and posts the outcome to messageHandler. A non-negative server result
 * counts as success.
 */
final class BandPage6RequestListener implements HttpOnRequestListener {
    private BandPage6 page;

    BandPage6RequestListener(BandPage6 page) {
        this.page = page;
    }

    @Override
    public final void RequestCompleted(int resultCode, String cmd, String jsonData) {
        this.page.logger.logDebug("cmd:" + cmd + ",jsonData:" + jsonData);
        List ids = new ArrayList<String>();
        ids.add("fetchMbGroupInfo");
        ids.add("dismissMbGroup");
        ids.add("joinMbGroup");
        ids.add("quitMbGroup");
        // The list position becomes the switch case: fetch 0, dismiss 1, join 2, quit 3. An
        // unknown command gives -1 and leaves 2305.
        int cmdIdx = ids.indexOf(cmd);
        Message msg = new Message();
        // stays 2305 when the request failed or the command is not handled
        msg.what = 2305;
        if (resultCode >= 0) {
            switch (cmdIdx) {
                case 0: {
                    this.page.groupInfoList = CodecRegistry.decode(this.page.platform.Cmd.fetchMbGroupInfoAction, jsonData);
                    // An empty list skips the bundle and leaves 2305. Otherwise the result is 513
                    // on success or 514 on a negative result.
                    if (this.page.groupInfoList.size() > 0) {
                        GroupInfo gi = (GroupInfo) this.page.groupInfoList.get(0);
                        Bundle bundle = new Bundle();
                        bundle.putInt("result", gi.getResult());
                        msg.setData(bundle);
                        if (gi.getResult() >= 0) {
                            PreferenceStore pref = new PreferenceStore(this.page);
                            // Stores the reply text as received, not the decoded objects.
                            pref.putString("PREF_GroupInfo", jsonData);
                            msg.what = 513;
                            break;
                        }
                        msg.what = 514;
                        break;
                    }
                    break;
                }
                case 1: {
                    List<DismissGroupResult> result = CodecRegistry.decode(this.page.platform.Cmd.dismissMbGroupAction, jsonData);
                    if (result.size() > 0) {
                        DismissGroupResult dr = result.get(0);
                        Bundle bundle = new Bundle();
                        bundle.putInt("result", dr.getResult());
                        msg.setData(bundle);
                        // Dismiss maps to 1025 on success and 1026 on failure, and the handler
                        // turns 1026's result into an error text.
                        if (dr.getResult() >= 0) {
                            msg.what = 1025;
                            break;
                        }
                        msg.what = 1026;
                        break;
                    }
                    break;
                }
                case 2: {
                    List<GroupMemberResult> result = CodecRegistry.decode(this.page.platform.Cmd.joinMbGroupAction, jsonData);
                    if (result.size() > 0) {
                        GroupMemberResult jgr = result.get(0);
                        Bundle bundle = new Bundle();
                        bundle.putInt("result", jgr.getResult());
                        msg.setData(bundle);
                        if (jgr.getResult() >= 0) {
                            // The joined group becomes the member's group in memory and in
                            // PREF_IdGroup before the handler reloads on 1281.
                            this.page.myGroupId = this.page.idGroup;
                            PreferenceStore pref = new PreferenceStore(this.page);
                            pref.putInt("PREF_IdGroup", this.page.idGroup);
                            msg.what = 1281;
                            break;
                        }
                        // A refused join clears myGroupId but leaves PREF_IdGroup as it was.
                        this.page.myGroupId = 0;
                        msg.what = 515;
                        break;
                    }
                    break;
                }
                case 3: {
                    List<GroupMemberResult> result = CodecRegistry.decode(this.page.platform.Cmd.quitMbGroupAction, jsonData);
                    if (result.size() > 0) {
                        GroupMemberResult qdr = result.get(0);
                        Bundle bundle = new Bundle();
                        bundle.putInt("result", qdr.getResult());
                        msg.setData(bundle);
                        if (qdr.getResult() >= 0) {
                            // Quit stores 0, the same value BandPage6ClearGroupListener writes.
                            this.page.myGroupId = 0;
                            PreferenceStore pref = new PreferenceStore(this.page);
                            pref.putInt("PREF_IdGroup", this.page.myGroupId);
                            msg.what = 1282;
                            break;
                        }
                        // A refused quit keeps myGroupId unchanged and shares code 515 with a
                        // refused join, so the handler shows the same warning for both.
                        msg.what = 515;
                        break;
                    }
                    break;
                }
            }
        }
        this.page.messageHandler.sendMessage(msg);
    }
}
