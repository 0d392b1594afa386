/*
 * Click listener for BandDetailView's post area, reading its isLeader and postContentView;
 * BandPage8 is started through the host activity with request code 49.
 */
package com.fensaria.muzibox.view.band;

import android.content.Intent;
import android.view.View;

import com.fensaria.muzibox.R;

final class PostClickListener
  implements View.OnClickListener
{
  private BandDetailView owner;

  PostClickListener(BandDetailView paramBandDetailView)
  {
    this.owner = paramBandDetailView;
  }

  /**
   * Only R.id.postlayout reacts. Leaders get the date-limit notice; others open
   * BandPage8 with the current post text.
   */
  public final void onClick(View paramView)
  {
    switch (paramView.getId())
    {
    case R.id.postlayout:
      if (this.owner.isLeader)
      {
        BandDetailView.createDateLimitDialog(this.owner).show();
        break;
      }
      Intent localIntent = new Intent();
      localIntent.putExtra("description", this.owner.postContentView.getText().toString());
      localIntent.setClass(this.owner.getContext(), BandPage8.class);
      this.owner.getActivity().startActivityForResult(localIntent, 49);
      break;
    default:
      break;
    }
  }
}
