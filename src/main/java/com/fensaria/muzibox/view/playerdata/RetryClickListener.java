/*
 * Retry handler for the empty view: requests user info again and puts the empty view into its
 * loading state.
 */
package com.fensaria.muzibox.view.playerdata;

import android.view.View;
import android.view.View.OnClickListener;

final class RetryClickListener implements OnClickListener
{
    private PlayerDataView owner;

    RetryClickListener(PlayerDataView view)
    {
        this.owner = view;
    }

    @Override
    public final void onClick(View view)
    {
        owner.refreshData();
        owner.emptyView.setLoading(true);
    }
}
