/*
 * The create screen is started through the host activity with request code 49, so its result
 * returns to that activity's onActivityResult.
 */
package com.fensaria.muzibox.view.band;

import android.content.Intent;
import android.view.View;

import com.fensaria.muzibox.R;

/**
 * Opens BandPage7 from the create button.
 */
final class CreateClickListener
  implements View.OnClickListener
{
  private BandBoardView owner;

  CreateClickListener(BandBoardView paramBandBoardView)
  {
    this.owner = paramBandBoardView;
  }

  public final void onClick(View paramView)
  {
    switch (paramView.getId())
    {
    case R.id.band_board_btn_create:
      Intent localIntent = new Intent();
      localIntent.setClass(this.owner.getContext(), BandPage7.class);
      this.owner.getActivity().startActivityForResult(localIntent, 49);
      break;
    default:
      break;
    }
  }
}
