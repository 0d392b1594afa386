package com.fensaria.muzibox.view.others;

import android.view.View;

/**
 * 繼承OnClickListener，用來監聽請求按鈕的點擊
 *
 */
final class RequestClickListener implements View.OnClickListener
{
	private OthersPage1 page; //此監聽器所隸屬的頁面
	
	RequestClickListener( OthersPage1 page ) { this.page = page; } //constructor

	/**
	 * 執行MUZIBOX API的上架透析資訊指令
	 * 
	 * @param v		被點擊到的view
	 */
	@Override
	public final void onClick( View v )
	{
		//透過igsFramework呼叫MUZIBOX API，要求取得上架透析
		page.platform.Post( page.platform.Cmd.recordMbMarketAction, "{}", 14, page.serverListener );
		// Loading is turned on here; PageHandler turns it off when the result message arrives.
		page.loadingView.setLoading( true ); //顯示讀取畫面
	}
}
