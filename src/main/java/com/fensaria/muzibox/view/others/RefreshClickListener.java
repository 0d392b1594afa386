/*
 * On a refresh click, posts the user-info request to the server and shows the loading view.
 */
package com.fensaria.muzibox.view.others;

import android.view.View;

/**
 * 繼承OnClickListener，用來監聽刷新按鈕的點擊
 *
 */
final class RefreshClickListener implements View.OnClickListener
{
	private OthersPage0 page; //此監聽器所隸屬的頁面
	
	RefreshClickListener( OthersPage0 page ) { this.page = page; } //constructor

	/**
	 * 執行MUZIBOX API的取得使用者資訊指令
	 * 
	 * @param v		被點擊到的view
	 */
	@Override
	public final void onClick( View v )
	{
		//透過igsFramework呼叫MUZIBOX API，要求取得使用者資訊
		page.platform.Post( page.platform.Cmd.fetchMgUserInfoAction, "\"\"", 14, page.serverListener );
		// The reply to the request goes to page.serverListener, not to this listener.
		page.loadingView.setLoading( true ); //顯示讀取畫面
	}
}
