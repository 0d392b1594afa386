/*
 * Shows the progress dialog while each page in the AliPay web view loads. After each page
 * finishes, it runs a script that passes the page's html element content to the JavaScript object
 * named HTMLOUT, where PaymentParams.showHTML picks out the payment fields and forwards them as
 * message 1.
 */
package com.fensaria.muzibox.view;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 控制AliPay盒子內的WebViewClient<br/>
 * <br/>
 * pakcage com.fensaria.muzibox.view;<br/>
 * class AliPayWebViewClient<br/>
 */
final class AliPayWebViewClient extends WebViewClient {

    /** 取得AliPay的reference */
    private AliPay pay;

    /**
     * 建構子
     * 
     * @param pay
     *            AliPay的reference
     */
    AliPayWebViewClient(final AliPay pay) {
        super();
        this.pay = pay;
    }

    @Override
    public final void onPageFinished(final WebView view, final String url) {
        // 透過 JavaScript 介面把頁面 HTML 傳回程式
        this.pay.webView
                .loadUrl("javascript:window.HTMLOUT.showHTML('<head>'+ "
                        + "document.getElementsByTagName('html')"
                        + "[0].innerHTML+'</head>');");

        // Closes the dialog opened in onPageStarted, after the script has been requested.
        this.pay.progressDialog.cancel();
    }

    @Override
    public final void onPageStarted(final WebView view, final String url,
            final Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        this.pay.progressDialog.show();
    }

}
