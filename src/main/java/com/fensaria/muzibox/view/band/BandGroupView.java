/*
 * Band group list screen. createView shows the group list saved under PREF_GroupList straight away
 * and tells uiHandler it is ready; when nothing is saved, it posts fetchMbGroupList instead.
 * GroupRequestListener handles the reply: on success it saves the list and sends 513 to
 * GroupHandler, which calls showGroups, and otherwise it sends 2305, which stops the loading view.
 * Taps on a group go through GroupItemListener, and the loading view's retry button calls
 * fetchGroups again.
 */
package com.fensaria.muzibox.view.band;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.fensaria.muzibox.R;
import com.fensaria.muzibox.api.CodecRegistry;
import com.fensaria.muzibox.api.GroupListJson;
import com.fensaria.muzibox.callback.ResultCallback;
import com.fensaria.muzibox.utils.HttpOnRequestListener;
import com.fensaria.muzibox.utils.PlatformUtils;
import com.fensaria.muzibox.utils.PreferenceStore;
import com.fensaria.muzibox.view.LoadingDialogView;
import com.fensaria.muzibox.view.ViewFragment;

import java.util.List;

public final class BandGroupView extends ViewFragment
{
  /**
   * Message code sent to uiHandler, set to 1; from the cache it goes with arg1 0, after a network
   * reply with arg1 2.
   */
  int readyMessage;
  List groups = null;
  Handler handler;
  private ResultCallback itemListener;
  private HttpOnRequestListener requestListener;
  /**
   * Read from PREF_IdGroup; when it is 0, GroupItemListener sends Status 0 whatever status it is
   * given.
   */
  int groupStatus = 0;
  /**
   * The host's handler, passed in the constructor; it is told when the group list request is done.
   */
  Handler uiHandler = null;
  CodecRegistry api = null;
  PlatformUtils platform = null;
  private View.OnClickListener retryListener;
  private View rootView = null;
  private RelativeLayout contentLayout = null;
  private BandSearchView searchView = null;
  private RelativeLayout loadLayout = null;
  LoadingDialogView loadingView = null;
  private ProgressDialog progressDialog = null;

  public BandGroupView(Context paramContext, Handler paramHandler)
  {
    this.api = CodecRegistry.getInstance();
    this.platform = PlatformUtils.getInstance();
    this.itemListener = new GroupItemListener(this);
    this.requestListener = new GroupRequestListener(this);
    this.handler = new GroupHandler(this);
    this.retryListener = new RefreshClickListener(this);
    this.uiHandler = paramHandler;
    this.readyMessage = 1;
    attach(paramContext);
  }

  @Override
  public final View createView()
  {
    this.rootView = getInflater().inflate(R.layout.band_view, null);
    this.contentLayout = ((RelativeLayout)this.rootView.findViewById(R.id.band_content));
    this.groupStatus = new PreferenceStore(getContext()).getAsInt("PREF_IdGroup");
    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    this.loadLayout = ((RelativeLayout)this.rootView.findViewById(R.id.loadlayout));
    this.loadingView = new LoadingDialogView(getContext(), this.retryListener);
    this.loadLayout.addView(this.loadingView.getView(), params);
    String str = new PreferenceStore(getContext()).getAsString("PREF_GroupList");
    // A non-empty saved string is decoded and shown without any network request; only an empty one
    // triggers fetchGroups.
    if (str.length() > 0)
    {
      this.groups = new GroupListJson().decode(str);
      showGroups();
      Message localMessage = new Message();
      localMessage.what = this.readyMessage;
      this.uiHandler.sendMessage(localMessage);
    }
    else
    {
      fetchGroups();
    }
    return this.rootView;
  }

  /**
   * Forwards a search key to the list; it has no effect until showGroups has created searchView.
   */
  public final void setFilter(String key)
  {
    if (this.searchView != null)
      this.searchView.filterBands(key);
  }

  public final void fetchGroups()
  {
    this.platform.Post(this.platform.Cmd.fetchMbGroupListAction, "{}", 14, this.requestListener);
  }

  /**
   * Cancels the progress dialog, creating it first when it does not exist yet, so callers need no
   * null check.
   */
  public final void dismissProgress()
  {
    if (this.progressDialog == null)
    {
      this.progressDialog = new ProgressDialog(getContext());
      this.progressDialog.setMessage(getContext().getString(R.string.loading));
      this.progressDialog.setCancelable(false);
    }
    this.progressDialog.cancel();
  }

  /**
   * Hides the loading layout and shows groups. The first call replaces contentLayout's children
   * with a new BandSearchView, and later calls only pass the new list to it. groups must be set
   * before the call.
   */
  public final void showGroups()
  {
    this.loadLayout.setVisibility(View.GONE);
    dismissProgress();
    if (this.searchView == null)
    {
      this.contentLayout.removeAllViews();
      this.searchView = new BandSearchView(getContext(), this.itemListener, this.groups);
      this.contentLayout.addView(this.searchView.getView());
    }
    else
    {
      this.searchView.setData(this.groups);
    }
  }
}
