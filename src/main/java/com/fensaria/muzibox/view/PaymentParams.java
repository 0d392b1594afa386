package com.fensaria.muzibox.view;

import com.fensaria.muzibox.api.CodecRegistry;
import com.fensaria.muzibox.utils.PlatformUtils;
import com.fensaria.muzibox.utils.TagLogger;

final class PaymentParams {
    
    public PaymentParams() {
        final String[] payCategory = new String[] {
                "", "", "ordernumber", "writeoffnumber",
                "amount_NT", "amount_USD", "amount_RMB",
                "paymemo"
        };
        PlatformUtils.getInstance();
        CodecRegistry.getInstance();
        new TagLogger(this);
    }
}
