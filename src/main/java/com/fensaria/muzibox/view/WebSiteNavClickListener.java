/*
 * Moves back or forward through the WebSite's list of URLs. The left button steps currentIndex
 * down and the right button steps it up, then the URL at the new index is loaded and the
 * navigation buttons are refreshed.
 */
package com.fensaria.muzibox.view;

import android.view.View;

import com.fensaria.muzibox.R;

/**
 * 導航按鈕的ClickListener<br/>
 * <br/>
 * pakcage com.fensaria.muzibox.view;<br/>
 * class WebSiteNavClickListener<br/>
 */
final class WebSiteNavClickListener implements View.OnClickListener {

    /** 持有WebSite的reference */
    private WebSite site;

    /**
     * 建構子
     * 
     * @param site WebSite的reference
     * 
     */
    WebSiteNavClickListener(final WebSite site) {
        this.site = site;
    }

    @Override
    public final void onClick(final View v) {
        switch (v.getId()) {
            case R.id.website_btn_left:
                // WebView回上一頁
                site.currentIndex--;
                // The index is changed first and restored when out of range: at index 0 a left
                // click gives -1, fails the check and returns to 0 without loading.
                if (site.currentIndex >= 0) {
                    site.webView.loadUrl((String) site.urls.get(site.currentIndex));
                    WebSite.updateNavButtons(site);
                } else {
                    site.currentIndex++;
                }
                break;
            case R.id.website_btn_right:
                // WebView下一頁
                site.currentIndex++;
                // With three URLs and index 2, a right click gives 3, which is not below size 3,
                // so the index goes back to 2 and nothing loads.
                if (site.currentIndex < site.urls.size()) {
                    site.webView.loadUrl((String) site.urls.get(site.currentIndex));
                    WebSite.updateNavButtons(site);
                } else {
                    site.currentIndex--;
                }
                break;
            default:
                break;
        }
    }

}
