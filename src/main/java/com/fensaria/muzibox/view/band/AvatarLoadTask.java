/*
 * Runnable that loads one sender's avatar for the message board, stores it in the board view's
 * avatarCache under the given key, and sends message 1 so the list redraws.
 */
package com.fensaria.muzibox.view.band;

import android.graphics.Bitmap;
import android.os.Handler;

import com.fensaria.muzibox.view.ImageLoader;

final class AvatarLoadTask
  implements Runnable
{
  private final String url;
  private final String key;
  private final Handler handler;
  private MessageAdapter owner;

  AvatarLoadTask(MessageAdapter adapter, String url, String key, Handler handler)
  {
    this.owner = adapter;
    this.url = url;
    this.key = key;
    this.handler = handler;
  }

  public final void run()
  {
    ImageLoader localImageLoader = new ImageLoader();
    Bitmap localBitmap = localImageLoader.loadBitmap(this.url);
    // A null bitmap stores and sends nothing, so MessageAdapter retries only after its 7-second
    // window.
    if (localBitmap != null)
    {
      this.owner.owner.avatarCache.put(this.key, localBitmap);
      this.handler.sendMessage(this.handler.obtainMessage(1, null));
    }
  }
}
