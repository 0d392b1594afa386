/*
 * Handles the server reply to the purchase request. A negative code, or a record whose own code is
 * not zero, sends message 2 to AliPayHandler for the failure dialog. A record with code 0 returns
 * its money amount to the caller of the AliPay activity and finishes it; replies for other
 * commands are ignored.
 */
package com.fensaria.muzibox.view;

import android.content.Intent;
import android.os.Message;

import com.fensaria.muzibox.model.PaymentRecord;
import com.fensaria.muzibox.utils.HttpOnRequestListener;

import java.util.ArrayList;
import java.util.List;

/**
 * AliPayRequestListener<br/>
 * <br/>
 * pakcage com.fensaria.muzibox.view;<br/>
 * class AliPayRequestListener<br/>
 */
final class AliPayRequestListener implements HttpOnRequestListener {

    /** 持有AliPay的reference */
    private AliPay pay;

    /**
     * 建構子
     * 
     * @param pay
     *            AliPay的reference
     */
    AliPayRequestListener(final AliPay pay) {
        this.pay = pay;
    }

    @Override
    public final void RequestCompleted(final int code, final String cmd, final String jsonData) {
        this.pay.logger.logError("HttpOnRequest:");
        this.pay.logger.logError("cmd:" + cmd);
        this.pay.logger.logError("jsonData:" + jsonData);

        // The command name is mapped to a switch index through this one-entry list, so only
        // "purchaseMgMarket" reaches case 0 and any other cmd gives -1.
        final List<String> cmdList = new ArrayList<String>();
        cmdList.add("purchaseMgMarket");

        final int index = cmdList.indexOf(cmd);

        // 錯誤處理，啟動異常訊息
        if (code < 0) {
            // 異常
            final Message message = new Message();
            // A negative code is treated as failure before the command is checked, so an error on
            // any command shows the dialog.
            message.what = 2;
            this.pay.handler.sendMessage(message);
            return;
        }

        switch (index) {
            case 0: // purchaseMgMarket
                final List<PaymentRecord> list = this.pay.model
                        .decode(this.pay.platform.Cmd.purchaseMgMarketAction, jsonData);
                // An empty decoded list falls through without any message, so the screen stays
                // open.
                if (list.size() > 0) {
                    final PaymentRecord paymentRecord = list.get(0);
                    if (paymentRecord.getCode() == 0) {
                        // The intent that started the activity is reused to carry the "money"
                        // extra back with pay.resultCode.
                        final Intent intent = this.pay.getIntent();
                        intent.putExtra("money", paymentRecord.getMoney());
                        this.pay.setResult(this.pay.resultCode, intent);
                        this.pay.finish();
                    } else {
                        // 只有代號為0才表示成功,其餘需顯示錯誤訊息
                        final Message message = new Message();
                        message.what = 2;
                        this.pay.handler.sendMessage(message);
                    }
                }
                break;
            default:
                break;
        }

    }
}
