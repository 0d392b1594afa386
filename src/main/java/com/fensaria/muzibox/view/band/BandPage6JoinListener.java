/*
 * On confirm, sends a joinMbGroup request for the page's idGroup and shows loading. The reply
 * reaches BandPage6RequestListener, which stores the group id on success.
 */
package com.fensaria.muzibox.view.band;

import android.content.DialogInterface;

import com.fensaria.muzibox.api.CodecRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class BandPage6JoinListener implements DialogInterface.OnClickListener {
    private BandPage6 page;

    BandPage6JoinListener(BandPage6 page) {
        this.page = page;
    }

    @Override
    public final void onClick(DialogInterface unused, int n) {
        List<Map<String, String>> mbUserList = new ArrayList<Map<String, String>>();
        // The body is a one-element list holding a map with idGroup as a decimal string, which
        // CodecRegistry encodes with the join action.
        Map<String, String> mbUser = new HashMap<String, String>();
        mbUser.put("idGroup", Integer.toString(this.page.idGroup));
        mbUserList.add(mbUser);
        String jsonData = CodecRegistry.encode(this.page.platform.Cmd.joinMbGroupAction, mbUserList);
        this.page.platform.Post("joinMbGroup", jsonData, 14, this.page.requestListener);
        this.page.showLoading(true);
    }
}
