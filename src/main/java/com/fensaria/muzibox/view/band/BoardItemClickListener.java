/*
 * Member-list tap handler for BandDetailView, reading its isLeader, memberItems and groupId; the
 * BandPage3 it opens receives the idGroup and targetId extras.
 */
package com.fensaria.muzibox.view.band;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

/**
 * Handles taps in the member list: leaders get the date-limit notice, others open
 * BandPage3 for the tapped member.
 */
final class BoardItemClickListener
  implements AdapterView.OnItemClickListener
{
  private BandDetailView owner;

  BoardItemClickListener(BandDetailView paramBandDetailView)
  {
    this.owner = paramBandDetailView;
  }

  public final void onItemClick(AdapterView paramAdapterView, View paramView, int position, long paramLong)
  {
    this.owner.log.logError("1:position:" + position);
    if (this.owner.isLeader)
    {
      BandDetailView.createDateLimitDialog(this.owner).show();
    }
    else
    {
      // Row position 1 maps to memberItems index 0, because positions are shifted down by one;
      // each entry's Info value is a MemberEntry whose memberId becomes targetId.
      MemberEntry localMemberEntry = (MemberEntry)((Map)this.owner.memberItems.get(position - 1)).get("Info");
      Intent localIntent = new Intent();
      localIntent.setClass(this.owner.getContext(), BandPage3.class);
      localIntent.putExtra("idGroup", this.owner.groupId);
      localIntent.putExtra("targetId", localMemberEntry.memberId);
      this.owner.getActivity().startActivity(localIntent);
    }
  }
}
