/*
 * Holds one market row's views in the row's tag, so recycled rows skip findViewById.
 */
package com.fensaria.muzibox.view.market;

import android.widget.Button;
import android.widget.TextView;

final class ItemViewHolder
{
	public TextView nameText;		
	public TextView infoText;		
	public Button exchangeButton;	
}
