package com.fensaria.muzibox.view.band;

import android.content.DialogInterface;

import java.util.List;

/**
 * Confirms removal of every member ticked in the search list, sending one request per member.
 */
final class BandPage4BatchRemoveListener implements DialogInterface.OnClickListener {
    private BandPage4 page;

    BandPage4BatchRemoveListener(BandPage4 page) {
        this.page = page;
    }

    @Override
    public final void onClick(DialogInterface unused, int n) {
        // Assumes the list adapter is a MemberListAdapter; any other adapter throws
        // ClassCastException here.
        List<Integer> selectedIds = ((MemberListAdapter) page.memberListView.getListView().getAdapter()).getSelectedIds();
        // one pending request per selected member; the group info is reloaded when all have answered
        page.pendingCount = selectedIds.size();
        // pendingCount is set before any request goes out, so an early reply cannot bring it to
        // zero while requests remain.
        for (int i = 0; i < selectedIds.size(); ++i) {
            page.removeMember(selectedIds.get(i));
        }
        page.showLoading(true);
    }
}
