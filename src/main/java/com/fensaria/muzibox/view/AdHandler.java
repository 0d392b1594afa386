/*
 * Applies the two results that AdLoadRunnable posts, on the thread whose looper this handler was
 * created on. What 1 shows the downloaded bitmap in the advertisement's image view, what 2 closes
 * the advertisement, and any other code is ignored.
 */
package com.fensaria.muzibox.view;

import android.os.Handler;
import android.os.Message;

/**
 * Advertisement's runnable handler<br/>
 * <br/>
 * pakcage com.fensaria.muzibox.view;<br/>
 * class AdHandler<br/>
 */
final class AdHandler extends Handler {

    /** Advertisement 的reference */
    private Advertisement advertisement;
    
    /** 建構子 */
    AdHandler(final Advertisement advertisement) {
        super();
        this.advertisement = advertisement;
    }
    
    @Override
    public final void handleMessage(final Message msg) {
        switch (msg.what) {
            case 1:
                // The bitmap field read here was set by AdLoadRunnable before it sent the message,
                // so it holds the finished download.
                this.advertisement.imageView.setImageBitmap(this.advertisement.bitmap);
                break;
            case 2:
                this.advertisement.finish();
                break;
            default:
                break;
        }
        
        super.handleMessage(msg);
    }
    
}
