/*
 * Maps the chosen tab in the radio group to a pager page, but moves the pager only when the user
 * picked the tab directly rather than by swiping.
 */
package com.fensaria.muzibox.view.others;

import android.widget.RadioGroup;

import com.fensaria.muzibox.R;

/**
 * 繼承OnCheckedChangeListener，用來監聽索引標籤的改變
 *
 */
final class TabCheckListener implements RadioGroup.OnCheckedChangeListener
{
	private OthersPage1 page;

	TabCheckListener( OthersPage1 page ) { this.page = page; } //constructor

	/**
	 * 將內容轉到相對應的子頁面
	 * 
	 * @param group			索引標籤群
	 * @param checkedId		哪個標籤被選中
	 */
	@Override
	public final void onCheckedChanged( RadioGroup group, int checkedId )
	{
		page.selectTab( checkedId ); //更換索引標籤圖示

		if( !page.selectedByPager ) { //不是由滑動子頁面所觸發時才切換子頁面
			switch( checkedId ) { //哪個索引標籤被選取到
				case R.id.others_page1_radio_purchase: { //選取到買點數索引標籤
					page.viewPager.setCurrentItem( 0 ); //將子頁面切換到買點數子頁面
					break;
				}
				case R.id.others_page1_radio_buy: { //選取到購買歌曲索引標籤
					page.viewPager.setCurrentItem( 1 ); //將子頁面切換到購買歌曲子頁面
					break;
				}
				case R.id.others_page1_radio_service: { //選取到聯絡客服索引標籤
					page.viewPager.setCurrentItem( 2 ); //將子頁面切換到聯絡客服子頁面
					break;
				}
				// Any other id leaves the pager where it is.
				default:
					break;
			}
		}

		// Cleared on every call, so a flag set by a swipe affects only the next tab change.
		page.selectedByPager = false;
	}
}
