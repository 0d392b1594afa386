/*
 * Watches the page titles in the AliPay web view. Once a page shows the fixed waiting title and a
 * payment result has been captured, it posts that result to the server with AliPayRequestListener
 * as the callback.
 */
package com.fensaria.muzibox.view;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * AliPay盒子內的WebChromeClient<br/>
 * <br/>
 * pakcage com.fensaria.muzibox.view;<br/>
 * class AliPayChromeClient<br/>
 */
final class AliPayChromeClient extends WebChromeClient {
    
    /** 取得AliPay的reference */
    private AliPay pay;
    
    /**
     * 建構子
     * @param pay AliPay的reference
     */
    AliPayChromeClient(final AliPay pay) {
        super();
        this.pay = pay;
    }
    
    @Override
    public final void onReceivedTitle(final WebView view, final String title) {
        // Both conditions are needed: pay.result is filled by AliPayHandler from the scraped page
        // fields, so an empty result means there is nothing to submit yet.
        if (title.equals("等待小額付費的結果") // "等待小額付費的結果"的字串如同指令
                    && this.pay.result.length() > 0) {
            this.pay.platform.Post(this.pay.platform.Cmd.purchaseMgMarketAction, this.pay.result, 14, this.pay.listener);
        }
        super.onReceivedTitle(view, title);
    }
    
}
