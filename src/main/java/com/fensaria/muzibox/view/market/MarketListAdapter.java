/*
 * Adapts MarketPage1's page.items into list rows, each showing the item name and a buy button
 * labelled with its price from page.priceMap. Rows are recycled through a MarketItemViewHolder
 * kept as the row view's tag.
 */
package com.fensaria.muzibox.view.market;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * The Market List view adapter.
 * 
 */
public final class MarketListAdapter extends BaseAdapter {
	private MarketPage1 page;
	
	MarketListAdapter(MarketPage1 page) {
		this.page = page;
	}
	
	@Override
	public final int getCount() {
		return this.page.items.size();
	}
	
	@Override
	public final Object getItem(int position) {
		return this.page.items.get(position);
	}
	
	@Override
	public final long getItemId(int position) {
		return position;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		MarketItemViewHolder holder;
		
		if(position <= this.page.items.size()) {
			if(convertView == null) {
				MarketItemViewBuilder builder = new MarketItemViewBuilder(this.page);
				holder = builder.bind(new MarketItemViewHolder());
				// The click listener is attached only when a new row view is built; recycled rows
				// keep theirs.
				holder.buyButton.setOnClickListener(new MarketItemClickListener(this.page));
				convertView = builder.build();
				convertView.setTag(holder);
			}
			else {
				holder = (MarketItemViewHolder)convertView.getTag();
			}
			holder.itemNameView.setText(this.page.items.get(position).getItemName());
			
			// Prices are keyed by the item's getAndroid value. An item without a price gets a
			// disabled button and no fresh position tag.
			if(this.page.priceMap.get(this.page.items.get(position).getAndroid()) != null) {
				holder.buyButton.setEnabled(true);
				holder.buyButton.setText(this.page.priceMap.get(this.page.items.get(position).getAndroid()));
				holder.buyButton.setTag(position);
			}
			else {
				holder.buyButton.setEnabled(false);
			}
		}
		return convertView;
	}
}
