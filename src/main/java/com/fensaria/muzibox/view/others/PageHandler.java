package com.fensaria.muzibox.view.others;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 繼承Handler，用來處理上架透析資訊請求結果的Handler
 * 
 */
final class PageHandler extends Handler
{
	private OthersPage1 page; //此Handler所隸屬的頁面

	/**
	 * constructor
	 * 
	 * @param page			隸屬頁面
	 */
	PageHandler( OthersPage1 page ) { this.page = page; }

	/**
	 * 執行產品上架透析資訊結束之後，會將相關資料回傳到此 <br />
	 * 會解析此訊息後，將結果更新至UI上
	 * 
	 * @param msg			要處理的訊息
	 */
	@Override
	public final void handleMessage( Message msg )
	{
		// The ActionBar menu is refreshed for every message, whatever its what value.
		page.supportInvalidateOptionsMenu( ); //更新ActionBar

		switch( msg.what ) { //根據訊息內容作解析
			case 1: { //執行產品上架透析資訊指令，並且成功取得資料
				// Relies on HttpResponseHandler setting walletInfo before it sends what 1.
				page.loadingView.setVisibility( View.GONE ); //隱藏讀取畫面
				page.updateWalletPages( );
				break;
			}
			case 2: { //執行產品上架透析資訊失敗或沒有取得資料
				page.loadingView.setLoading( false ); //隱藏讀取畫面
				break;
			}
			default:
				break;
		}

		super.handleMessage( msg );
	}
}
