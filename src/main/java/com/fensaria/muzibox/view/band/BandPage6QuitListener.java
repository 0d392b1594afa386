/*
 * On confirm, posts a quitMbGroup request for the page's idGroup, with the same body shape and the
 * same argument 14 as a join. It then shows loading until BandPage6RequestListener answers.
 */
package com.fensaria.muzibox.view.band;

import android.content.DialogInterface;

import com.fensaria.muzibox.api.CodecRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class BandPage6QuitListener implements DialogInterface.OnClickListener {
    private BandPage6 page;

    BandPage6QuitListener(BandPage6 page) {
        this.page = page;
    }

    @Override
    public final void onClick(DialogInterface unused, int n) {
        List<Map<String, String>> mbUserList = new ArrayList<Map<String, String>>();
        Map<String, String> mbUser = new HashMap<String, String>();
        mbUser.put("idGroup", Integer.toString(this.page.idGroup));
        mbUserList.add(mbUser);
        String jsonData = CodecRegistry.encode(this.page.platform.Cmd.quitMbGroupAction, mbUserList);
        // On success the reply sets myGroupId to 0 and stores it as PREF_IdGroup. A refusal gives
        // code 515.
        this.page.platform.Post("quitMbGroup", jsonData, 14, this.page.requestListener);
        this.page.showLoading(true);
    }
}
