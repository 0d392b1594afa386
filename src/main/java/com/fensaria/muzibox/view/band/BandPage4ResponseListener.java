/*
 * Receives replies to the three group requests BandPage4 sends, decodes them with CodecRegistry
 * and sends one Message per reply to the page's messageHandler. Group info replies replace members
 * and cache the raw JSON under PREF_GroupInfo. Verify and remove replies count down pendingCount,
 * and the reply that brings it to zero starts one group info request.
 */
package com.fensaria.muzibox.view.band;

import android.os.Bundle;
import android.os.Message;

import com.fensaria.muzibox.api.CodecRegistry;
import com.fensaria.muzibox.model.GroupInfo;
import com.fensaria.muzibox.model.GroupMemberResponse;
import com.fensaria.muzibox.model.RemoveMemberResult;
import com.fensaria.muzibox.utils.HttpOnRequestListener;
import com.fensaria.muzibox.utils.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

final class BandPage4ResponseListener implements HttpOnRequestListener {
    private BandPage4 page;

    BandPage4ResponseListener(BandPage4 page) {
        this.page = page;
    }

    @Override
    public final void RequestCompleted(int resultCode, String cmd, String jsonData) {
        this.page.logger.logError("JSONDATA:" + jsonData);
        List ids = new ArrayList<String>();
        ids.add("fetchMbGroupInfo");
        ids.add("verifyMbGroupMember");
        ids.add("removeMbGroupMember");
        // Any other command gives -1, which matches no case and leaves the message at 2305.
        int cmdIdx = ids.indexOf(cmd);
        Message msg = new Message();
        // stays 2305 when the request failed or the command is not handled
        msg.what = 2305;
        if (resultCode >= 0) {
            switch (cmdIdx) {
                case 0: {
                    // Clears the batch counter. A member reply arriving after this takes it to -1,
                    // which still meets the <= 0 test below.
                    this.page.pendingCount = 0;
                    this.page.members = CodecRegistry.decode(this.page.platform.Cmd.fetchMbGroupInfoAction, jsonData);
                    // An empty decode leaves 2305 with no result bundle. Otherwise the first
                    // entry's result picks 513, which caches the JSON, or 514.
                    if (this.page.members.size() > 0) {
                        GroupInfo gi = (GroupInfo) this.page.members.get(0);
                        Bundle bundle = new Bundle();
                        bundle.putInt("result", gi.getResult());
                        msg.setData(bundle);
                        if (gi.getResult() >= 0) {
                            PreferenceStore pref = new PreferenceStore(this.page);
                            pref.putString("PREF_GroupInfo", jsonData);
                            msg.what = 513;
                        } else {
                            msg.what = 514;
                            break;
                        }
                    }
                    break;
                }
                case 1: {
                    // Counted down before decoding, so a reply whose result is non-zero still
                    // completes its share of the batch.
                    this.page.pendingCount = this.page.pendingCount - 1;
                    if (this.page.pendingCount <= 0) {
                        this.page.fetchGroupInfo();
                    }
                    List<GroupMemberResponse> result = CodecRegistry.decode(this.page.platform.Cmd.verifyMbGroupMemberAction, jsonData);
                    if (result.size() > 0 && result.get(0).getResult() != 0) {
                        this.page.logger.logDebug("verifyMbGroupMember err");
                    }
                    msg.what = 769;
                    break;
                }
                case 2: {
                    // Example: removing three members sets pendingCount to 3, and only the third
                    // reply, which brings it to 0, requests group info.
                    this.page.pendingCount = this.page.pendingCount - 1;
                    if (this.page.pendingCount <= 0) {
                        this.page.fetchGroupInfo();
                    }
                    List<RemoveMemberResult> result = CodecRegistry.decode(this.page.platform.Cmd.removeMbGroupMemberAction, jsonData);
                    if (result.size() > 0 && result.get(0).getResult() != 0) {
                        this.page.logger.logDebug("RemoveMbGroupMember err");
                    }
                    // 769 and 771 have no case in BandPage4Handler, so for them it only refreshes
                    // the options menu.
                    msg.what = 771;
                    break;
                }
            }
        }
        this.page.messageHandler.sendMessage(msg);
    }
}
