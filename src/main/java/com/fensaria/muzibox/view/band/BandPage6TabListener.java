/*
 * Keeps BandPage6 in step when the ViewPager settles on a page. It stores the index in currentTab,
 * selects that page and the matching action bar navigation item, and then invalidates the options
 * menu for the new tab. Scroll callbacks do nothing.
 */
package com.fensaria.muzibox.view.band;

/**
 * 頁面切換事件，同步Tab選取與選單
 */
final class BandPage6TabListener implements android.support.v4.view.ViewPager.OnPageChangeListener {

	private BandPage6 page;

	BandPage6TabListener(BandPage6 page) {
		this.page = page;
	}

	@Override
	public final void onPageSelected(int position) {
		page.currentTab = position;
		BandPage6.selectPage(page, page.currentTab);
		page.getSupportActionBar().setSelectedNavigationItem(
				page.currentTab);
		page.supportInvalidateOptionsMenu();
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

}
