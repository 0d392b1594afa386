/*
 * Runs when the setMbGroupSong request finishes. It decodes the reply with SetGroupSongParser into
 * the page's groupInfoList and sends one Message to messageHandler. The message carries the server
 * result in a bundle under "result", so BandPage5Handler can pick an error text.
 */
package com.fensaria.muzibox.view.band;

import android.os.Bundle;
import android.os.Message;

import com.fensaria.muzibox.api.SetGroupSongParser;
import com.fensaria.muzibox.model.SetGroupSongResult;
import com.fensaria.muzibox.utils.HttpOnRequestListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps the setMbGroupSong reply to messageHandler messages: 513 when the server result is 0, 514
 * otherwise, and 2305 on failure.
 */
final class BandPage5RequestListener implements HttpOnRequestListener {
    private BandPage5 page;

    BandPage5RequestListener(BandPage5 page) {
        this.page = page;
    }

    @Override
    public final void RequestCompleted(int resultCode, String cmd, String jsonData) {
        List ids = new ArrayList<String>();
        ids.add("setMbGroupSong");
        // Only setMbGroupSong is at index 0. Any other command gives -1 and skips the switch.
        int cmdIdx = ids.indexOf(cmd);
        Message msg = new Message();
        // stays 2305 when the request failed or the command is not handled
        msg.what = 2305;
        if (resultCode >= 0) {
            switch (cmdIdx) {
                case 0: {
                    SetGroupSongParser parser = new SetGroupSongParser();
                    this.page.groupInfoList = parser.decode(jsonData);
                    // An empty decoded list leaves the message at 2305 with no bundle, so it is
                    // handled as a failure.
                    if (this.page.groupInfoList.size() > 0) {
                        SetGroupSongResult gi = (SetGroupSongResult)this.page.groupInfoList.get(0);
                        Bundle bundle = new Bundle();
                        bundle.putInt("result", gi.getResult());
                        msg.setData(bundle);
                        // Only an exact 0 counts as success here, unlike the group info checks. A
                        // positive result also gives 514.
                        if (gi.getResult() != 0) {
                            msg.what = 514;
                            break;
                        } else {
                            msg.what = 513;
                            break;
                        }
                    }
                    break;
                }
            }
        }
        this.page.messageHandler.sendMessage(msg);
    }
}
