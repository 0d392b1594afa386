/*
 * Handles avatar messages for DetailMemberAdapter: what 1 redraws the rows so newly loaded bitmaps
 * appear, while 2 and 3 carry a QQ or Weibo profile whose image URL is loaded next under the
 * bundle's "id".
 */
package com.fensaria.muzibox.view.band;

final class ImageHandler extends android.os.Handler
{
    private DetailMemberAdapter adapter;

	ImageHandler(DetailMemberAdapter detailAdapter)
	{
		this.adapter = detailAdapter;
	}

    @Override
    public final void handleMessage(android.os.Message msg)
    {
        android.os.Bundle bd;
        adapter.detail.log.logError("ImgHandler");

        switch (msg.what)
        {
        	case 1:
        	// 更新圖像資料
        	adapter.notifyDataSetChanged();

			break;
        	case 2:
        		bd = msg.getData();

        		// A bundle without the URL key is ignored, so that member keeps the default icon.
        		if (bd.containsKey("figureurl_qq_2"))
        		{
        			this.adapter.loadImage(bd.getString("id"), bd.getString("figureurl_qq_2"), this.adapter.imageHandler);
        		}
        		break;
        	case 3:
        		bd = msg.getData();

        		if (bd.containsKey("avatar_large"))
        		{
        			this.adapter.loadImage(bd.getString("id"), bd.getString("avatar_large"), this.adapter.imageHandler);
        		}

        		break;
        	default:
        		break;
        }

        super.handleMessage(msg);
    }
}
