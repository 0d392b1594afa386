/*
 * Uses the WebViewClient defaults, so pages and links load inside the WebView.
 */
package com.fensaria.muzibox.view;

import android.webkit.WebViewClient;

final class WebPageClient extends WebViewClient {
}
