package com.fensaria.muzibox.view.market;

import android.widget.Button;
import android.widget.TextView;

/**
 * The Market List Item view holder.
 *
 */
final class MarketItemViewHolder {
	/**
	 * Views of one row, kept as the row's tag for reuse.
	 */
	public TextView itemNameView;
	public Button buyButton;
}
