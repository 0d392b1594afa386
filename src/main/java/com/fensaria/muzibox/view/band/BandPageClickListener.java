/*
 * Handles the set-song row of BandDetailView: a leader gets an information dialog, while anyone
 * else opens BandPage5 for a result, passing the band's song, points, id, end time and level.
 */
package com.fensaria.muzibox.view.band;

import com.fensaria.muzibox.R;

final class BandPageClickListener implements android.view.View.OnClickListener {
	private BandDetailView detailView;

	BandPageClickListener(BandDetailView detailView)
	{
		this.detailView = detailView;
	}

  @Override
  public final void onClick(android.view.View v)
  {
    if (this.detailView.isLeader)
    {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this.detailView.getContext());
        builder.setIcon(R.drawable.information_icon);
        builder.setTitle(R.string.band_dialog_date_limit);

        builder.setPositiveButton(this.detailView.getActivity().getResources().getString(R.string.com_sure), new DismissDialogListener());

        android.app.AlertDialog dialog = builder.create();
        dialog.show();

    }else{

        // Only the first GroupInfo is read; song id and points come from the view's fields, which
        // updateGroupSong keeps current.
        com.fensaria.muzibox.model.GroupInfo info = (com.fensaria.muzibox.model.GroupInfo)this.detailView.bandList.get(0);

          android.content.Intent intent = new android.content.Intent();
        intent.setClass(this.detailView.getContext(), com.fensaria.muzibox.view.band.BandPage5.class);

          intent.putExtra("GroupSong", this.detailView.groupSongId);
          intent.putExtra("GroupPoint", this.detailView.groupPoint);
          intent.putExtra("IdGroup", this.detailView.groupId);
          intent.putExtra("GroupEndTime", info.getGroupEndTime());
          intent.putExtra("GroupLevel", info.getLevel());

          // Request code 49 is shared with MarketClickListener and NumberClickListener.
          this.detailView.getActivity().startActivityForResult(intent, 49);
    }
  }
}
