/*
 * Handler for BandPage3's avatar work. Message 1 puts the loaded photo into photoView. Messages 2
 * and 3 each read an image URL from the message bundle under a different key and start loadPhoto
 * with memberHandler.
 */
package com.fensaria.muzibox.view.band;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class BandPage3AvatarHandler extends Handler
{
  private BandPage3 page;

  BandPage3AvatarHandler(BandPage3 page)
  {
    this.page = page;
  }

  public final void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    case 1:
      // Relies on PhotoLoadTask having set photo before it sends what 1.
      this.page.photoView.setImageBitmap(this.page.photo);
      break;
    // If the bundle lacks the key, nothing is loaded. Case 3 behaves the same way with its own
    // key.
    case 2:
      Bundle localBundle2 = paramMessage.getData();
      if (localBundle2.containsKey("figureurl_qq_2"))
        this.page.loadPhoto(localBundle2.getString("figureurl_qq_2"), this.page.memberHandler);
      break;
    case 3:
      Bundle localBundle1 = paramMessage.getData();
      if (localBundle1.containsKey("avatar_large"))
        this.page.loadPhoto(localBundle1.getString("avatar_large"), this.page.memberHandler);
      break;
    default:
      break;
    }
    super.handleMessage(paramMessage);
  }
}
