package com.fensaria.muzibox.view.playerdata;

import android.support.v4.view.bc;

/**
 * Keeps the action bar tab in step with the pager. The opposite direction is handled by
 * PlayerDataView.onTabSelected.
 */
final class TabPageListener implements bc
{
    private PlayerDataView owner;

    TabPageListener(PlayerDataView view)
    {
        owner = view;
    }

    /**
     * Records the page as selectedTab and selects the tab at the same position.
     */
    @Override
    public final void a(int position)
    {
        owner.selectedTab = position;
        owner.getActivity().getSupportActionBar().setSelectedNavigationItem(owner.selectedTab);
    }

    @Override
    public final void a(int i, float v)
    {
    }

    @Override
    public final void b(int i)
    {
    }

}
