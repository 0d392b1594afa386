/*
 * Feeds BandDetailView's memberItems into the member ListView and loads each member's avatar in
 * the background. getView fills a recycled BandPostCell holder, shows a Bitmap from the view's
 * bitmapMap when there is one, and otherwise starts or retries a load. loadImage records the
 * request in the view's shared maps and runs an ImageLoadTask on a new thread with the given
 * handler. ImageHandler handles the replies on the thread that created it, redrawing rows or
 * calling loadImage.
 */
package com.fensaria.muzibox.view.band;

import com.fensaria.muzibox.R;
import com.fensaria.muzibox.social.WeiboAuth;
import com.fensaria.muzibox.social.FacebookAuth;
import com.fensaria.muzibox.social.QqAuth;

import java.util.Map;

public final class DetailMemberAdapter extends android.widget.BaseAdapter
{
    BandDetailView detail = null;

    android.os.Handler imageHandler;

	DetailMemberAdapter(BandDetailView detail)
	{
		this.imageHandler = new ImageHandler(this);
		this.detail = detail;
	}

	/**
	 * Overwrites any earlier URL for the uuid and resets its start time, so a retry restarts the
	 * 7000 ms window; every call also appends the uuid to loadingUrls.
	 */
	public final void loadImage(String uuid, String url, android.os.Handler handler)
	{
	  this.detail.urlMap.put(uuid, url);
      this.detail.loadingUrls.add(uuid);
      this.detail.loadTimes.put(uuid, (new java.util.Date()).getTime());
      this.detail.log.logError("LoadUrlPic");
      this.detail.log.logError(uuid);
      this.detail.log.logError(url);
      this.detail.log.logError("urlMap: " + this.detail.urlMap.get(uuid));
      new Thread(new ImageLoadTask(this, url, uuid, handler)).start();
	}

    @Override
    public final int getCount()
    {
        // memberItems is set by bindData before this adapter is created.
        return this.detail.memberItems.size();
    }


    //取得Item的值
    @Override
    public final Object getItem(int position)
    {
        return this.detail.memberItems.get(position);
    }

    @Override
    public final long getItemId(int position)
    {
    	this.detail.log.logError("2:position:" + position);
        return position;
    }


    @Override
    @SuppressWarnings("rawtypes")
	public final android.view.View getView(final int position,android.view.View view, android.view.ViewGroup parent)
    {
        //判斷是否重用之前存在的view
        	ViewHolder viewHolder;

            // A new cell is built only when the ListView has no view to recycle; its holder
            // travels in the view's tag.
            if(view==null)
            {
            	this.detail.log.logError("view is null");

      	      BandPostCell cell = new BandPostCell(this.detail.getContext());
      	      viewHolder = cell.bindHolder(new ViewHolder());
      	      view = cell.getView();

      	      view.setTag(viewHolder);
            }else{
                viewHolder=(ViewHolder)view.getTag();
            }

            //ListView屬性值
            Map memberMap = (Map)this.detail.memberItems.get(position);

            final MemberEntry member = (MemberEntry)memberMap.get("Info");

            viewHolder.subtitleView.setText(member.name);
            // The default icon goes first so a recycled row does not keep the previous member's
            // avatar while this one loads.
            viewHolder.iconView.setImageResource(R.drawable.mb_app_p001_basicpic_001);

            // Only the entry flagged isCurrent, the band owner, shows the title view.
            if (member.isCurrent) {
            	viewHolder.titleView.setVisibility(android.view.View.VISIBLE);
            }else{
            	viewHolder.titleView.setVisibility(android.view.View.GONE);
            }

            // Lookup order: a cached Bitmap wins; else a uuid already in urlMap is reloaded only
            // after more than 7000 ms, e.g. started at 10000 ms and seen at 18000 ms; else a first
            // load starts by source type.
            this.detail.log.logError("1.UUID:"+member.uuid);

            //判斷圖像是否已載入
            if(this.detail.bitmapMap.containsKey(member.uuid))
            {
            	this.detail.log.logError("has key");

            	this.detail.log.logError("commUid:"+member.uuid);
            	viewHolder.iconView.setImageBitmap(this.detail.bitmapMap.get(member.uuid));

            }else{
            	final com.fensaria.muzibox.utils.TagLogger log = this.detail.log;
            	log.logError("selector:"+member.sourceType);
            	log.logError("no key");
            	log.logError("commUid:"+member.uuid);

            	//判斷是否正在下載圖像
            	if(this.detail.urlMap.containsKey(member.uuid))
            	{
                    //有下載URL，檢查下載時間
                    long time = this.detail.loadTimes.get(member.uuid).longValue();

                      //判斷圖像下載時間
                      if ((new java.util.Date()).getTime() - time > 7000L)
                      {
                          //資料圖像載入失敗
                          loadImage(member.uuid, this.detail.urlMap.get(member.uuid), this.imageHandler);
                      }
            	}else{
            		//判斷類型
                	switch(member.sourceType)
                	{
                	// Type 1 builds the avatar URL from the uuid and loads it at once; types 2 and
                	// 3 first log in through QqAuth or WeiboAuth, whose reply to imageHandler
                	// carries the URL for loadImage; other types keep the default icon.
                	case 1:
                		new FacebookAuth(this.detail.getContext());
                		loadImage(member.uuid, FacebookAuth.getAvatarUrl(member.uuid), this.imageHandler);
                		break;
                	case 2:
                		new QqAuth(this.detail.getContext()).login(member.imageUrl, member.uuid, this.imageHandler);
                		break;
                	case 3:
                		new WeiboAuth(this.detail.getContext()).login(member.imageUrl, member.uuid, this.imageHandler);
                		break;
                	default:
                		break;
	                }
              }
            }
            return view;
        }
}
