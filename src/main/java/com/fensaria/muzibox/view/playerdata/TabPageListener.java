/*
 * Keeps the action bar tab in step when the user swipes the pager; the scroll callbacks are
 * unused.
 */
package com.fensaria.muzibox.view.playerdata;

import android.support.v4.view.ViewPager;

final class TabPageListener implements ViewPager.OnPageChangeListener
{
    private PlayerDataView owner;

    TabPageListener(PlayerDataView view)
    {
        owner = view;
    }

    @Override
    public final void onPageSelected(int position)
    {
        // Recorded in the owner's selectedTab before the matching tab is selected.
        owner.selectedTab = position;
        owner.getActivity().getSupportActionBar().setSelectedNavigationItem(owner.selectedTab);
    }

    @Override
    public final void onPageScrolled(int i, float v, int pixels)
    {
    }

    @Override
    public final void onPageScrollStateChanged(int i)
    {
    }

}
