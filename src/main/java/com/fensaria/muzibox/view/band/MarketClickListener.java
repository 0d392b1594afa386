/*
 * Opens the market item page from BandDetailView's end-time row, taking the market list from
 * preferences or from the bundled raw resource.
 */
package com.fensaria.muzibox.view.band;

import com.fensaria.muzibox.R;

final class MarketClickListener implements android.view.View.OnClickListener
{
	private BandDetailView detailView;

	MarketClickListener(BandDetailView detailView)
	{
		this.detailView = detailView;
	}

  @Override
  public final void onClick(android.view.View v)
  {
    android.content.Context context = this.detailView.getContext();
    com.fensaria.muzibox.utils.PreferenceStore pStore = new com.fensaria.muzibox.utils.PreferenceStore(context);

    String singleTxt = pStore.getAsString("MarketList");
    String strJSon;

    // A non-empty MarketList preference holds Base64 text; an empty one falls back to the bundled
    // mb_market_list resource.
    if (singleTxt.length() > 0) {
        strJSon = this.detailView.resourceHelper.decodeBase64(singleTxt);
    }else
    {
        strJSon = this.detailView.resourceHelper.readRawTextDecoded(R.raw.mb_market_list, true);
    }

    // Whatever findItem returns for "202002" goes out as the "data" extra, with request code 49.
    com.fensaria.muzibox.api.MarketItem item = new com.fensaria.muzibox.api.MarketListCodec().findItem(strJSon, "202002");

        android.content.Intent intent=new android.content.Intent();
        intent.putExtra("data", item);
        intent.setClass(this.detailView.getContext(), com.fensaria.muzibox.view.market.MarketPage2.class);

        this.detailView.getActivity().startActivityForResult(intent, 49);
  }
}
