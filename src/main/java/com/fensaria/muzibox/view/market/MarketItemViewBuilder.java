package com.fensaria.muzibox.view.market;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fensaria.muzibox.R;

/**
 * Builds one row of the top-up list: the item name and its buy button.
 */
final class MarketItemViewBuilder {
	private View row;

	MarketItemViewBuilder(MarketPage1 page) {
		this.row = page.getLayoutInflater().inflate(R.layout.market_cell1, null);
	}

	final MarketItemViewHolder bind(MarketItemViewHolder holder) {
		holder.itemNameView = (TextView) row.findViewById(R.id.market_cell1_text_name);
		holder.buyButton = (Button) row.findViewById(R.id.market_cell1_btn_buy);
		return holder;
	}

	final View build() {
		return row;
	}
}
