/*
 * Backs the market ListView directly with the owner's items list, so the count and rows follow
 * whatever filterItems put there. Each row shows the item name and its Android price field. Its
 * exchange button gets an ExchangeClickListener and is tagged with the row position, so the click
 * can be traced to an item. Rows are recycled through an ItemViewHolder kept in the view's tag.
 */
package com.fensaria.muzibox.view.market;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.fensaria.muzibox.R;
import com.fensaria.muzibox.api.MarketItem;

//市集Listview 的 Adapter
public final class ExchangeListAdapter extends BaseAdapter
{
	private MarketListView owner;
	ExchangeListAdapter(MarketListView environ){
		super();
		this.owner = environ;
	}

	public final int getCount()
	{
		return owner.items.size();
	}

	public final Object getItem(int position)
	{
		return owner.items.get(position);
	}

	public final long getItemId(int position)
	{
		// The position doubles as the id, so ids stay stable only while items is unchanged.
		return position;
	}

	//adapter會call
	public final View getView(int position, View convertView, ViewGroup parent)
	{

		ItemViewHolder holder;
		if (convertView == null)
		{
			convertView = owner.getInflater().inflate(R.layout.market_list, null);
			holder = new ItemViewHolder();
			holder.nameText = (TextView)convertView.findViewById(R.id.market_list_text1);
			holder.infoText = (TextView)convertView.findViewById(R.id.market_list_text2);
			holder.exchangeButton = (Button)convertView.findViewById(R.id.btn_exchange);
			
			//給予兌換按鈕監聽器
			holder.exchangeButton.setOnClickListener(new ExchangeClickListener(owner));
								
			convertView.setTag(holder);
		}
		else
		{
			holder = (ItemViewHolder)convertView.getTag();
		}
		
		holder.nameText.setText(((MarketItem)owner.items.get(position)).getItemName());
		holder.infoText.setText(((MarketItem)owner.items.get(position)).getAndroid());
		
		//設定該按鈕被點的item編號
		holder.exchangeButton.setTag(position);
		
		return convertView;
	} //getView()
} //ExchangeListAdapter
