/*
 * Handler owned by MessageAdapter. Code 1, an avatar finished, redraws the list. Codes 2 and 3
 * carry a profile bundle whose id, with its figureurl_qq_2 or avatar_large URL, starts an avatar
 * load keyed by that id.
 */
package com.fensaria.muzibox.view.band;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class MessageAdapterHandler extends Handler
{
  private MessageAdapter owner;

  MessageAdapterHandler(MessageAdapter paramMessageAdapter)
  {
    this.owner = paramMessageAdapter;
  }

  public final void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    case 1:
      this.owner.notifyDataSetChanged();
      break;
    case 2:
    {
      Bundle data = paramMessage.getData();
      // A bundle without the URL key starts nothing.
      if (data.containsKey("figureurl_qq_2"))
        this.owner.loadAvatar(data.getString("id"), data.getString("figureurl_qq_2"), this.owner.avatarHandler);
      break;
    }
    case 3:
    {
      Bundle data = paramMessage.getData();
      if (data.containsKey("avatar_large"))
        this.owner.loadAvatar(data.getString("id"), data.getString("avatar_large"), this.owner.avatarHandler);
      break;
    }
    default:
      break;
    }
    super.handleMessage(paramMessage);
  }
}
