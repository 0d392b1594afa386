/*
 * On click, requests fresh group info and shows the loading view while that request is out.
 */
package com.fensaria.muzibox.view.band;

import android.view.View;

final class BandPage4RefreshListener implements View.OnClickListener {
    private BandPage4 page;

    BandPage4RefreshListener(BandPage4 page) {
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        this.page.fetchGroupInfo();
        this.page.loadingView.setLoading(true);
    }
}
