/*
 * On click, reloads group info and turns on loadingView, which the handler turns off only for code
 * 2305.
 */
package com.fensaria.muzibox.view.band;

import android.view.View;

final class BandPage6RefreshListener implements View.OnClickListener {
    private BandPage6 page;

    BandPage6RefreshListener(BandPage6 page) {
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        this.page.loadGroupInfo();
        this.page.loadingView.setLoading(true);
    }
}
