/*
 * Dialog button handler for BandPage4 that approves every member id selected in the list. It sends
 * one verifyMember call with true for each id, records how many calls are outstanding in
 * pendingCount, and then turns on the loading indicator.
 */
package com.fensaria.muzibox.view.band;

import android.content.DialogInterface;

import java.util.List;

final class ApproveSelectedListener
  implements DialogInterface.OnClickListener
{
  private BandPage4 page;

  ApproveSelectedListener(BandPage4 page)
  {
    this.page = page;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // Reads the ids marked in the MemberListAdapter attached to the page's list view. An empty
    // selection sets pendingCount to 0 and sends no requests, but the loading indicator is still
    // shown.
    List localList = ((MemberListAdapter)this.page.memberListView.getListView().getAdapter()).getSelectedIds();
    // pendingCount equals the number of verifyMember calls that follow.
    this.page.pendingCount = localList.size();
    for (int i = 0; i < localList.size(); i++)
      this.page.verifyMember(((Integer)localList.get(i)).intValue(), true);
    this.page.showLoading(true);
  }
}
