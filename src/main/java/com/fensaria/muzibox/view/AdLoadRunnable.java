/*
 * Downloads the first advertisement URL on a background thread and stores the result in the
 * advertisement's bitmap field. It then tells AdHandler to display it (1) or to close the
 * advertisement (2).
 */
package com.fensaria.muzibox.view;

/**
 * Advertisement loader 背景Runnable<br/>
 * <br/>
 * pakcage com.fensaria.muzibox.view;<br/>
 * class AdLoadRunnable<br/>
 */
final class AdLoadRunnable implements Runnable {
    
    /** Advertisement 的reference */
    private Advertisement advertisement;
    
    AdLoadRunnable(final Advertisement advertisement) {
        this.advertisement = advertisement;
    }
    
    @Override
    public final void run() {
        // A new ImageLoader with no Context has a null fallback bitmap, so any failed or
        // undecodable download returns null and selects code 2.
        this.advertisement.bitmap = new ImageLoader().loadBitmap((String) this.advertisement.urls.get(0));
        if (this.advertisement.bitmap != null) {
            this.advertisement.handler.sendMessage(this.advertisement.handler.obtainMessage(1, null));
        } else {
            this.advertisement.handler.sendMessage(this.advertisement.handler.obtainMessage(2, null));
        }
    }
    
}
