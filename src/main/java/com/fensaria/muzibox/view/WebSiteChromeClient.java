/*
 * Mirrors the web view's load progress on the WebSite's progress bar and hides the bar once
 * progress reaches 100.
 */
package com.fensaria.muzibox.view;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 更新 WebSite 載入進度的 WebChromeClient<br/>
 */
final class WebSiteChromeClient extends WebChromeClient {

    /**
     * 持有WebSite的reference
     */
    private WebSite site;

    /**
     * 建構子
     * @param site WebSite的reference
     */
    WebSiteChromeClient(final WebSite site) {
        super();
        this.site = site;
    }

    @Override
    public final void onProgressChanged(final WebView view, final int progress) {
        super.onProgressChanged(view, progress);
        this.site.progressBar.setProgress(progress);
        // This class only hides the bar; it never makes it visible again.
        if (progress == 100) {
            this.site.progressBar.setVisibility(View.GONE);
        }
    }

}
