/*
 * Opens the market screen when the link button is clicked, with the owning OthersPage1 as the
 * starting activity.
 */
package com.fensaria.muzibox.view.others;

import android.content.Intent;
import android.view.View;

import com.fensaria.muzibox.view.market.MarketPage1;

/**
 * 繼承OnClickListener，用來監聽連結按鈕
 *
 */
final class MarketClickListener implements View.OnClickListener
{
	private OthersPage1 page; //此監聽器所隸屬的頁面
	
	MarketClickListener( OthersPage1 page ) { this.page = page; } //constructor

	/**
	 * 啟動MarketPage1
	 * 
	 * @param v		被點擊到的view
	 */
	@Override
	public final void onClick( View v )
	{
		Intent intent = new Intent( ); //啟動Intent
		// The page serves as the Context, so MarketPage1 opens on top of it.
		intent.setClass( page, MarketPage1.class );
		page.startActivity( intent );
	}
}
