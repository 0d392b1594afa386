/*
 * ResultCallback handed to BandSearchView; only onRange acts, starting BandPage6 for a group with
 * request code 48, and the other callbacks are empty.
 */
package com.fensaria.muzibox.view.band;

import android.content.Intent;

import com.fensaria.muzibox.callback.ResultCallback;
import com.fensaria.muzibox.model.BandDetail;
import com.fensaria.muzibox.model.GroupItem;

final class GroupItemListener
  implements ResultCallback
{
  private BandGroupView owner;

  GroupItemListener(BandGroupView paramBandGroupView)
  {
    this.owner = paramBandGroupView;
  }

  @Override
  public final void onCode(int paramInt)
  {
  }

  @Override
  public final void onData(Object paramObject)
  {
  }

  @Override
  public final void onDone()
  {
  }

  /**
   * groupId indexes the first BandDetail's groups and is also sent as "BandIdGroup". status
   * becomes Status unless groupStatus is 0.
   */
  @Override
  public final void onRange(int status, int groupId)
  {
    Intent localIntent = new Intent();
    int i = status;
    if (this.owner.groupStatus == 0)
      i = 0;
    // Always reads the first BandDetail in groups, so groups must be non-empty; that detail's
    // isManager goes out as IsManager.
    BandDetail localBandDetail = (BandDetail)this.owner.groups.get(0);
    // groupId must be a valid index into that detail's groups list.
    GroupItem localGroupItem = (GroupItem)localBandDetail.getGroups().get(groupId);
    localIntent.setClass(this.owner.getContext(), BandPage6.class);
    localIntent.putExtra("BandIdGroup", groupId);
    localIntent.putExtra("GroupName", localGroupItem.getName());
    localIntent.putExtra("IsManager", localBandDetail.isManager());
    localIntent.putExtra("Status", i);
    localIntent.putExtra("Type", localGroupItem.getType());
    this.owner.getActivity().startActivityForResult(localIntent, 48);
  }
}
