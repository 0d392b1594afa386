/*
 * Refresh button handler that asks PlayerDataView for a fresh user-info request, which also swaps
 * the button for the progress bar.
 */
package com.fensaria.muzibox.view.playerdata;

import android.view.View;
import android.view.View.OnClickListener;

final class RefreshClickListener implements OnClickListener
{
    private PlayerDataView view;

    RefreshClickListener(PlayerDataView view)
    {
        this.view = view;
    }

    @Override
    public final void onClick(View view)
    {
        this.view.refreshData();
    }
}
