package com.fensaria.muzibox.view.band;

/**
 * 頁面切換事件，同步Tab選取與選單
 */
final class BandPage6TabListener implements android.support.v4.view.bc {

	private BandPage6 page;

	private BandPage6TabListener(BandPage6 p6) {
		page = p6;
	}

	BandPage6TabListener(BandPage6 p6, byte paramByte) {
		this(p6);
	}

	@Override
	public final void a(int paramInt) {
		page.currentTab = paramInt;
		page.InitLayout(page.currentTab);
		page.getSupportActionBar().setSelectedNavigationItem(
				page.currentTab);
		page.getSherlock().dispatchInvalidateOptionsMenu();
	}

	@Override
	public final void a(int arg0, float arg1) {

	}

	@Override
	public final void b(int arg0) {
	}

}
