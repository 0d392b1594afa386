/*
 * Message board screen for one group. createView posts a fetch of the group's board.
 * BoardRequestListener decodes the reply into requests, and BoardHandler then calls
 * refreshMsgBoard for a first page or updateMsgBoard for a later one. pendingCmd, set just before
 * each post, decides which of the two runs. lastSerial, the lowest serial on screen, goes out with
 * the next-page request posted by BoardScrollListener, and canLoadMore keeps that listener from
 * posting again until a page arrives. The maps at the end are shared with MessageAdapter and
 * AvatarLoadTask to cache avatars per commUid.
 */
package com.fensaria.muzibox.view.band;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.fensaria.muzibox.R;
import com.fensaria.muzibox.api.CodecRegistry;
import com.fensaria.muzibox.model.BoardRequest;
import com.fensaria.muzibox.utils.HttpOnRequestListener;
import com.fensaria.muzibox.utils.PlatformUtils;
import com.fensaria.muzibox.utils.PreferenceStore;
import com.fensaria.muzibox.utils.TagLogger;
import com.fensaria.muzibox.view.ViewFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class BandBoardView extends ViewFragment
{
  Handler handler = new BoardHandler(this);
  HttpOnRequestListener requestListener = new BoardRequestListener(this);
  TagLogger logger = null;
  /**
   * First visible row when scrolling last came to rest, -1 meaning none yet; BoardScrollListener
   * compares new positions with it to hide or show headerLayout.
   */
  int previousFirstVisible = -1;
  /**
   * First visible row from the latest onScroll; it is copied into previousFirstVisible when
   * scrolling goes idle.
   */
  int currentFirstVisible = -1;
  /**
   * Serial of the last, lowest message shown; it is 0 before any page arrives, and createView
   * sends that 0 with the first fetch.
   */
  int lastSerial;
  RelativeLayout headerLayout;
  private Button createButton = null;
  View rootView = null;
  int groupId = 0;
  ListView listView = null;
  MessageAdapter adapter = null;
  PlatformUtils platform = null;
  BoardRequest currentRequest = null;
  /**
   * Holds the outgoing request in createView and is then replaced by each decoded reply; the board
   * handlers read only its first element.
   */
  List requests = null;
  /**
   * 1 for a first page and 2 for a next page; BoardRequestListener copies it into the message code
   * so BoardHandler picks refresh or append.
   */
  int pendingCmd = 0;
  /**
   * Set true only when a page with messages arrives; an empty page leaves it false, so scrolling
   * asks for no more pages.
   */
  boolean canLoadMore = true;
  private PreferenceStore prefs = null;
  CodecRegistry api = null;
  /**
   * commUid to avatar URL for every load started; with requestTimes it lets MessageAdapter skip a
   * repeat load within 7 seconds.
   */
  Map pendingUrls;
  /**
   * commUid to loaded Bitmap.
   */
  Map avatarCache;
  /**
   * commUid to the time in milliseconds at which its latest avatar load started.
   */
  Map requestTimes;
  /**
   * Every key passed to loadAvatar, appended on each call with duplicates included.
   */
  List requestedKeys;

  public BandBoardView(Context paramContext, int groupId)
  {
    new Handler();
    this.lastSerial = 0;
    this.logger = new TagLogger(this);
    this.platform = PlatformUtils.getInstance();
    this.api = CodecRegistry.getInstance();
    this.pendingUrls = new HashMap();
    // Avatar loads write it from worker threads while the adapter reads it.
    this.avatarCache = java.util.Collections.synchronizedMap(new HashMap());
    this.requestTimes = new HashMap();
    this.requestedKeys = new ArrayList();
    this.groupId = groupId;
    attach(paramContext);
  }

  // Orders the entries in place by descending serial number.
  static List sortBySerial(List paramList)
  {
    int i = 0;
    while (i < paramList.size())
    {
      // Each out-of-order pair is swapped and the index steps back; equal serials stay as they
      // are. For example, serials 3,7,5 become 7,5,3. The list passed in is returned. A missing or
      // non-numeric serialno throws.
      if ((i != 0) && (Integer.parseInt((String)((Map)paramList.get(i - 1)).get("serialno")) < Integer.parseInt((String)((Map)paramList.get(i)).get("serialno"))))
      {
        Map localMap = (Map)paramList.get(i - 1);
        paramList.set(i - 1, paramList.get(i));
        paramList.set(i, localMap);
        i--;
        continue;
      }
      i++;
    }
    return paramList;
  }

  /**
   * Handles a first-page reply, message code 1. When the first reply entry has result 0 and holds
   * messages, it replaces the adapter's items with them sorted, attaches a paging scroll listener,
   * jumps to the top and records the lowest serial. A result-0 reply with no messages shows the
   * dot instead; any other result or an empty requests list changes nothing.
   */
  static void refreshMsgBoard(BandBoardView paramBandBoardView)
  {
    paramBandBoardView.logger.logError("refreshMsgBoard");
    if (paramBandBoardView.requests.size() > 0)
    {
      paramBandBoardView.currentRequest = ((BoardRequest)paramBandBoardView.requests.get(0));
      switch (paramBandBoardView.currentRequest.getResult())
      {
      case 0:
      {
        List messages = paramBandBoardView.currentRequest.getMessages();
        if (messages.size() > 0)
        {
          List sorted = sortBySerial(messages);
          paramBandBoardView.adapter.setItems(sorted);
          paramBandBoardView.listView.setOnScrollListener(new BoardScrollListener(paramBandBoardView));
          paramBandBoardView.listView.setSelection(0);
          // The list is sorted in descending order, so the last entry has the smallest serial; for
          // example, serials 9,4,6 sort to 9,6,4 and lastSerial becomes 4.
          paramBandBoardView.lastSerial = Integer.parseInt((String)((Map)sorted.get(sorted.size() - 1)).get("serialno"));
          paramBandBoardView.canLoadMore = true;
          // The dot is hidden when messages arrive and made visible when the
          // page is empty.
          ImageView localImageView = (ImageView)paramBandBoardView.rootView.findViewById(R.id.band_board_img_dot);
          if (localImageView.isShown())
            localImageView.setVisibility(View.GONE);
          break;
        }
        ((ImageView)paramBandBoardView.rootView.findViewById(R.id.band_board_img_dot)).setVisibility(View.VISIBLE);
        break;
      }
      default:
        break;
      }
    }
  }

  /**
   * Handles a next-page reply, message code 2. With result 0 and messages, it appends them below
   * the current items in descending serial order and moves lastSerial to the new lowest serial. An
   * empty page leaves canLoadMore false as BoardScrollListener set it.
   */
  static void updateMsgBoard(BandBoardView paramBandBoardView)
  {
    int i = 0;
    paramBandBoardView.logger.logError("updateMsgBoard:");
    if (paramBandBoardView.requests.size() > 0)
    {
      paramBandBoardView.currentRequest = ((BoardRequest)paramBandBoardView.requests.get(0));
      switch (paramBandBoardView.currentRequest.getResult())
      {
      case 0:
      {
        List messages = paramBandBoardView.currentRequest.getMessages();
        if (messages.size() > 0)
        {
          List sorted = sortBySerial(messages);
          for (; i < sorted.size(); i++)
          {
            paramBandBoardView.adapter.addItem((Map)sorted.get(i));
          }
          paramBandBoardView.lastSerial = Integer.parseInt((String)((Map)sorted.get(sorted.size() - 1)).get("serialno"));
          paramBandBoardView.canLoadMore = true;
        }
        break;
      }
      default:
        break;
      }
    }
  }

  @Override
  public final View createView()
  {
    // Builds the board layout and adapter, then posts the first fetch with serial lastSerial and
    // pendingCmd 1; the reply is handled later by BoardHandler.
    this.rootView = getInflater().inflate(R.layout.band_row7, null);
    this.prefs = new PreferenceStore(getContext());
    this.listView = ((ListView)this.rootView.findViewById(R.id.band_board_listview));
    this.adapter = new MessageAdapter(this);
    this.listView.setAdapter(this.adapter);
    this.currentRequest = new BoardRequest();
    this.requests = new ArrayList();
    this.headerLayout = ((RelativeLayout)this.rootView.findViewById(R.id.band_board_layout3));
    // Clears the PREF_BAND_Show flag each time the board view is built.
    this.prefs.putBoolean("PREF_BAND_Show", false);
    this.currentRequest.setGroupId(this.groupId);
    this.currentRequest.setSerialNo(this.lastSerial);
    this.requests.add(this.currentRequest);
    // Encodes the one-element requests list that holds currentRequest.
    String str = CodecRegistry.encode(this.platform.Cmd.fetchMbGroupMsgBoardAction, this.requests);
    // Set before Post so that the reply is routed to refreshMsgBoard.
    this.pendingCmd = 1;
    this.platform.Post(this.platform.Cmd.fetchMbGroupMsgBoardAction, str, 14, this.requestListener);
    this.createButton = ((Button)this.rootView.findViewById(R.id.band_board_btn_create));
    this.createButton.setOnClickListener(new CreateClickListener(this));
    return this.rootView;
  }

  /**
   * Reloads the board from the start, with serial 0 and an empty message, as a first page, so
   * refreshMsgBoard replaces the list. It resets the scroll tracking so the header logic starts
   * fresh. The refreshing indicator it turns on is cleared by BoardHandler when the reply message
   * arrives.
   */
  public final void reloadBoard()
  {
    ((BandPage6)getActivity()).setRefreshing(true);
    this.previousFirstVisible = -1;
    this.currentFirstVisible = -1;
    this.currentRequest.setGroupId(this.groupId);
    this.currentRequest.setSerialNo(0);
    this.currentRequest.setMessage("");
    // Encodes currentRequest itself: requests may already hold a reply that the handler has not read.
    String str = CodecRegistry.encode(this.platform.Cmd.fetchMbGroupMsgBoardAction, java.util.Collections.singletonList(this.currentRequest));
    this.pendingCmd = 1;
    this.platform.Post(this.platform.Cmd.fetchMbGroupMsgBoardAction, str, 14, this.requestListener);
  }
}
