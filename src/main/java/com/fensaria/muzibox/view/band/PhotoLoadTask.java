/*
 * Runnable that loads a bitmap from avatarUrl into BandPage3's photo field. When the result is
 * non-null, it sends message 1 to the given handler.
 */
package com.fensaria.muzibox.view.band;

import android.os.Handler;

import com.fensaria.muzibox.view.ImageLoader;

final class PhotoLoadTask
  implements Runnable
{
  private final String avatarUrl;
  private final Handler handler;
  private BandPage3 page;

  PhotoLoadTask(BandPage3 page, String avatarUrl, Handler handler)
  {
    this.page = page;
    this.avatarUrl = avatarUrl;
    this.handler = handler;
  }

  public final void run()
  {
    // The photo is stored before the message is sent, so the handler reads the new bitmap.
    this.page.photo = new ImageLoader(this.page).loadBitmap(this.avatarUrl);
    if (this.page.photo != null)
      this.handler.sendMessage(this.handler.obtainMessage(1, null));
  }
}
