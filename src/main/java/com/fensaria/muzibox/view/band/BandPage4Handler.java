/*
 * Applies the codes BandPage4ResponseListener posts, on this handler's thread: 513 resets the
 * view, 514 finishes the page only for result -31 or -35, and 2305 ends both loading indicators.
 * Every message first invalidates the options menu, including ignored codes such as 769 and 771.
 */
package com.fensaria.muzibox.view.band;

import android.os.Handler;
import android.os.Message;

final class BandPage4Handler extends Handler {
    private BandPage4 page;

    BandPage4Handler(BandPage4 page) {
        this.page = page;
    }

    @Override
    public final void handleMessage(Message message) {
        this.page.logger.logError("myHandler");
        this.page.supportInvalidateOptionsMenu();
        switch (message.what) {
            case 513: {
                this.page.resetView();
                break;
            }
            case 514: {
                int errorCode = message.getData().getInt("result");
                if (errorCode == -31 || errorCode == -35) {
                    this.page.finish();
                    break;
                }
                break;
            }
            case 2305: {
                this.page.pendingCount = 0;
                this.page.loadingView.setLoading(false);
                this.page.showLoading(false);
                break;
            }
        }
        super.handleMessage(message);
    }
}
