/*
 * Runnable that loads one member image for DetailMemberAdapter with an ImageLoader bound to the
 * detail view's context. It stores the bitmap in that view's bitmapMap under imageKey, logs the
 * key and map size, and sends message 1 to the given handler.
 */
package com.fensaria.muzibox.view.band;

import android.graphics.Bitmap;
import android.os.Handler;

import com.fensaria.muzibox.view.ImageLoader;

final class ImageLoadTask
  implements Runnable
{
  private final String imageUrl;
  private final String imageKey;
  private final Handler handler;
  private DetailMemberAdapter owner;

  ImageLoadTask(DetailMemberAdapter adapter, String imageUrl, String imageKey, Handler handler)
  {
    this.owner = adapter;
    this.imageUrl = imageUrl;
    this.imageKey = imageKey;
    this.handler = handler;
  }

  public final void run()
  {
    ImageLoader localImageLoader = new ImageLoader(this.owner.detail.getContext());
    Bitmap localBitmap = localImageLoader.loadBitmap(this.imageUrl);
    // A null bitmap stores nothing and sends no message.
    if (localBitmap != null)
    {
      this.owner.detail.log.logError("bitmap not null");
      this.owner.detail.bitmapMap.put(this.imageKey, localBitmap);
      this.owner.detail.log.logError("2.UUID:" + this.imageKey);
      this.owner.detail.log.logError("imgMap size:" + this.owner.detail.bitmapMap.size());
      this.handler.sendMessage(this.handler.obtainMessage(1, null));
    }
  }
}
