/*
 * Keeps the tab row in step with swipes: once the pager settles on a page, that page's tab is
 * selected.
 */
package com.fensaria.muzibox.view.others;

import android.support.v4.view.ViewPager;

/**
 * 用來監聽頁面的改變
 *
 */
final class PageChangeListener implements ViewPager.OnPageChangeListener
{
	private OthersPage1 page;

	PageChangeListener( OthersPage1 page ) { this.page = page; }

	/**
	 * 當頁面切換結束之後，將索引標籤切換在新的頁面
	 * 
	 * @param position		新的頁面序號
	 */
	@Override
	public final void onPageSelected( int position )
	{
		// TabCheckListener reads this flag and skips setting the pager item while it is true.
		page.selectedByPager = true;
		page.selectTab( position ); //索引標籤切換至相對應的子頁面
	}

	@Override
	public final void onPageScrolled( int position, float offset, int offsetPixels ) { }

	@Override
	public final void onPageScrollStateChanged( int state ) { }
}
