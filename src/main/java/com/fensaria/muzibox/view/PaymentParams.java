package com.fensaria.muzibox.view;

import android.os.Bundle;
import android.os.Message;
import android.webkit.JavascriptInterface;

import com.fensaria.muzibox.api.CodecRegistry;
import com.fensaria.muzibox.utils.PlatformUtils;
import com.fensaria.muzibox.utils.TagLogger;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The page's "HTMLOUT" object: reads the payment fields of the shop page and hands them to AliPay
 * (message 1, Bundle "data" = the fields as a JSON object).
 */
final class PaymentParams {
    private final String[] payCategory;
    private AliPay pay;
    private TagLogger logger;

    public PaymentParams() {
        payCategory = new String[] {
                "", "", "ordernumber", "writeoffnumber",
                "amount_NT", "amount_USD", "amount_RMB",
                "paymemo"
        };
        PlatformUtils.getInstance();
        CodecRegistry.getInstance();
        logger = new TagLogger(this);
    }

    PaymentParams(final AliPay pay) {
        this();
        this.pay = pay;
    }

    /** Called by the page's script with its HTML; each field is the text of the element of its id. */
    @JavascriptInterface
    public void showHTML(final String html) {
        final JSONObject data = new JSONObject();
        try {
            for (String key : payCategory) {
                final Matcher m = Pattern.compile("id=[\"']" + key + "[\"'][^>]*>([^<]*)<").matcher(html);
                if (key.length() > 0 && m.find()) {
                    data.put(key, m.group(1).trim());
                }
            }
        } catch (JSONException e) {
            logger.logError(e.toString());
        }
        if (data.has("ordernumber")) {
            final Bundle bundle = new Bundle();
            bundle.putString("data", data.toString());
            final Message message = new Message();
            message.what = 1;
            message.setData(bundle);
            pay.handler.sendMessage(message);
        }
    }
}
