/*
 * Handles the member-number row: a leader gets the same information dialog as the set-song row,
 * while anyone else opens MarketPage2 with market item "202006" from the stored or bundled market
 * list.
 */
package com.fensaria.muzibox.view.band;

import com.fensaria.muzibox.R;

final class NumberClickListener implements android.view.View.OnClickListener {
	private BandDetailView detailView;

	NumberClickListener(BandDetailView detailView)
	{
		this.detailView = detailView;
	}

  @Override
  public final void onClick(android.view.View v)
  {
	//會長不開放此功能
    if (this.detailView.isLeader)
    {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this.detailView.getContext());
        builder.setIcon(R.drawable.information_icon);
        builder.setTitle(R.string.band_dialog_date_limit);

        builder.setPositiveButton(this.detailView.getActivity().getResources().getString(R.string.com_sure), new DismissDialogListener());

        android.app.AlertDialog dialog = builder.create();
        dialog.show();

    }else{

        android.content.Context context = this.detailView.getContext();
        com.fensaria.muzibox.utils.PreferenceStore pStore = new com.fensaria.muzibox.utils.PreferenceStore(context);

        // Same source rule as MarketClickListener: a non-empty MarketList preference is decoded
        // from Base64, and an empty one falls back to mb_market_list.
        String singleTxt = pStore.getAsString("MarketList");
        String strJSon;

        if (singleTxt.length() > 0) {
            strJSon = this.detailView.resourceHelper.decodeBase64(singleTxt);
        }else
        {
            strJSon = this.detailView.resourceHelper.readRawTextDecoded(R.raw.mb_market_list, true);
        }

        com.fensaria.muzibox.api.MarketItem item = new com.fensaria.muzibox.api.MarketListCodec().findItem(strJSon, "202006");

            android.content.Intent intent= new android.content.Intent();
            intent.putExtra("data", item);
            intent.setClass(this.detailView.getContext(), com.fensaria.muzibox.view.market.MarketPage2.class);

            // Uses request code 49, like the other row listeners of BandDetailView.
            this.detailView.getActivity().startActivityForResult(intent, 49);
    }
  }
}
