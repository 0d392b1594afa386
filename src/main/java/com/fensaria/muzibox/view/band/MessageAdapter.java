/*
 * List adapter for board messages, where each item is a map with name, timeCreate, message,
 * commUid, selector and commToken. getView fills a recycled MessageViewHolder and resolves the
 * sender's avatar. A cached bitmap is shown, and a load started under 7 seconds ago is left alone.
 * Otherwise a load starts by selector: directly for 1, or through QqAuth or WeiboAuth login, whose
 * results MessageAdapterHandler turns into loads. Finished loads send message 1 so the list
 * redraws from the cache.
 */
package com.fensaria.muzibox.view.band;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fensaria.muzibox.R;
import com.fensaria.muzibox.social.WeiboAuth;
import com.fensaria.muzibox.social.FacebookAuth;
import com.fensaria.muzibox.social.QqAuth;
import com.fensaria.muzibox.utils.DateFormatter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

final class MessageAdapter extends BaseAdapter
{
  BandBoardView owner;
  private List items = null;
  Handler avatarHandler;

  MessageAdapter(BandBoardView paramBandBoardView)
  {
    this.owner = paramBandBoardView;
    this.items = new ArrayList();
    this.avatarHandler = new MessageAdapterHandler(this);
  }

  /**
   * Records the start time and URL under key before starting the thread, so getView treats the
   * load as pending at once.
   */
  public final void loadAvatar(String key, String url, Handler handler)
  {
    this.owner.requestTimes.put(key, new Date().getTime());
    this.owner.pendingUrls.put(key, url);
    this.owner.requestedKeys.add(key);
    new Thread(new AvatarLoadTask(this, url, key, handler)).start();
  }

  /**
   * Keeps the given list itself, so later addItem calls append to that same list.
   */
  public final void setItems(List paramList)
  {
    this.items = paramList;
    notifyDataSetChanged();
  }

  public final void addItem(Map paramMap)
  {
    this.items.add(paramMap);
    notifyDataSetChanged();
  }

  public final int getCount()
  {
    return this.items.size();
  }

  public final Object getItem(int position)
  {
    return this.items.get(position);
  }

  public final long getItemId(int position)
  {
    return position;
  }

  public final View getView(int position, View paramView, ViewGroup paramViewGroup)
  {
    MessageViewHolder holder;
    if (paramView == null)
    {
      this.owner.logger.logError("view is null");
      BandBoardCell localBandBoardCell = new BandBoardCell(this.owner.getContext());
      holder = localBandBoardCell.bindHolder(new MessageViewHolder());
      paramView = localBandBoardCell.getView();
      paramView.setTag(holder);
    }
    else
    {
      holder = (MessageViewHolder)paramView.getTag();
    }
    Map localMap = (Map)this.items.get(position);
    holder.nameView.setText((CharSequence)localMap.get("name"));
    // timeCreate is a numeric string, parsed to int before formatting.
    holder.timeView.setText(DateFormatter.formatShortDateTime(Integer.parseInt((String)localMap.get("timeCreate"))));
    holder.messageView.setText((CharSequence)localMap.get("message"));
    // The placeholder is set first because a recycled row may still show another sender's avatar.
    holder.avatarView.setImageResource(R.drawable.mb_app_p001_basicpic_001);
    if (this.owner.avatarCache.containsKey(localMap.get("commUid")))
    {
      holder.avatarView.setImageBitmap((Bitmap)this.owner.avatarCache.get(localMap.get("commUid")));
    }
    else if (this.owner.pendingUrls.containsKey(localMap.get("commUid")))
    {
      // Reloads only when the earlier load started more than 7000 ms ago; for example, started at
      // 10000 with now at 18000 gives 8000, so it reloads.
      if (new Date().getTime() - ((Long)this.owner.requestTimes.get(localMap.get("commUid"))).longValue() > 7000L)
        loadAvatar((String)localMap.get("commUid"), (String)this.owner.pendingUrls.get(localMap.get("commUid")), this.avatarHandler);
    }
    else
    {
      switch (Integer.parseInt((String)localMap.get("selector")))
      {
      case 1:
        new FacebookAuth(this.owner.getContext());
        String str = FacebookAuth.getAvatarUrl((String)localMap.get("commUid"));
        loadAvatar((String)localMap.get("commUid"), str, this.avatarHandler);
        break;
      case 2:
        new QqAuth(this.owner.getContext()).login((String)localMap.get("commToken"), (String)localMap.get("commUid"), this.avatarHandler);
        break;
      case 3:
        new WeiboAuth(this.owner.getContext()).login((String)localMap.get("commToken"), (String)localMap.get("commUid"), this.avatarHandler);
        break;
      default:
        break;
      }
    }
    return paramView;
  }
}
