/*
 * Scroll listener installed by refreshMsgBoard. It hides headerLayout while the user scrolls down
 * the board and shows it again when scrolling up or reaching the top. It also asks for the next
 * page when few rows remain below, and does nothing unless the list holds more than 6 rows.
 * Direction is judged against the view's previousFirstVisible, which onScrollStateChanged sets
 * when scrolling stops.
 */
package com.fensaria.muzibox.view.band;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;

import com.fensaria.muzibox.R;
import com.fensaria.muzibox.api.CodecRegistry;

final class BoardScrollListener
  implements AbsListView.OnScrollListener
{
  /**
   * 1 means the header is shown and 0 hidden; currentState changes only together with its
   * animation, so each animation runs once per change.
   */
  private int visibleState;
  private int currentState;
  private BandBoardView owner;

  BoardScrollListener(BandBoardView paramBandBoardView)
  {
    this.owner = paramBandBoardView;
    this.visibleState = 1;
    this.currentState = this.visibleState;
  }

  public final void onScroll(AbsListView paramAbsListView, int firstVisibleItem, int visibleItemCount, int totalItemCount)
  {
    if (totalItemCount > 6)
    {
      // The row has moved down or stayed, and the list is not at the top; for example, at rest on
      // 3, a first row of 5 hides the header, while 2 or 0 shows it and 3 does nothing.
      if ((this.owner.previousFirstVisible <= firstVisibleItem) && (firstVisibleItem != 0))
      {
        if (this.owner.previousFirstVisible < firstVisibleItem)
        {
          if (this.currentState != 0)
          {
            this.currentState = 0;
            Animation hideAnimation = AnimationUtils.loadAnimation(this.owner.getContext(), R.anim.out_uptodown);
            this.owner.headerLayout.startAnimation(hideAnimation);
            this.owner.headerLayout.setVisibility(View.GONE);
          }
          this.owner.currentFirstVisible = firstVisibleItem;
        }
      }
      else
      {
        if (this.currentState != this.visibleState)
        {
          this.currentState = this.visibleState;
          Animation showAnimation = AnimationUtils.loadAnimation(this.owner.getContext(), R.anim.in_uptodown);
          this.owner.headerLayout.startAnimation(showAnimation);
          this.owner.headerLayout.setVisibility(View.VISIBLE);
        }
        this.owner.currentFirstVisible = firstVisibleItem;
      }
      // Near the end of the list: fetch the next page of messages
      if ((totalItemCount - firstVisibleItem - visibleItemCount <= 5) && (this.owner.canLoadMore) && (totalItemCount > 5))
      {
        // Cleared before posting so that later onScroll calls do not post again until a page with
        // messages arrives; for example, 20 rows, first 12 and 5 visible give 20-12-5 = 3, which
        // is at most 5, so a fetch starts.
        this.owner.canLoadMore = false;
        ((BandPage6)this.owner.getActivity()).setRefreshing(true);
        this.owner.currentRequest.setGroupId(this.owner.groupId);
        this.owner.currentRequest.setSerialNo(this.owner.lastSerial);
        String str = CodecRegistry.encode(this.owner.platform.Cmd.fetchMbGroupMsgBoardAction, java.util.Collections.singletonList(this.owner.currentRequest));
        // 2 routes the reply to updateMsgBoard, which appends instead of replacing.
        this.owner.pendingCmd = 2;
        this.owner.platform.Post(this.owner.platform.Cmd.fetchMbGroupMsgBoardAction, str, 14, this.owner.requestListener);
        this.owner.logger.logError("POST FETCH:" + str);
      }
    }
  }

  public final void onScrollStateChanged(AbsListView paramAbsListView, int scrollState)
  {
    // The reference row is taken only when scrolling stops.
    if (scrollState == SCROLL_STATE_IDLE)
      this.owner.previousFirstVisible = this.owner.currentFirstVisible;
  }
}
