/*
 * Turns the codes BandPage6RequestListener posts into screen changes on this handler's thread.
 * Successful fetches rebuild the pages. Join and quit outcomes reload group info and show a
 * notice, and dismiss or fetch errors show a warning whose text comes from ResultCodeMapper. Each
 * dialog is stored in alertDialog and shown inside a try block whose exception is ignored, so a
 * failed show never stops super.handleMessage.
 */
package com.fensaria.muzibox.view.band;

import android.os.Handler;
import android.os.Message;

import com.fensaria.muzibox.R;
import com.fensaria.muzibox.utils.ResultCodeMapper;

final class BandPage6Handler extends Handler {
    private BandPage6 page;

    BandPage6Handler(BandPage6 page) {
        this.page = page;
    }

    @Override
    public final void handleMessage(Message message) {
        // Runs before the switch, so loading is hidden even for codes no case handles. Several
        // cases call it again.
        this.page.showLoading(false);
        switch (message.what) {
            case 513: {
                this.page.refreshPages();
                this.page.setRefreshing(false);
                break;
            }
            case 514: {
                this.page.showLoading(false);
                this.page.setRefreshing(false);
                int errorCode = message.getData().getInt("result");
                // Only results -31 and -35 get a warning, built with true where the other warnings
                // pass false. Any other fetch error just ends the refresh with no dialog.
                if (errorCode != -31 && errorCode != -35) break;
                ResultCodeMapper codeMapper = ResultCodeMapper.getInstance();
                int msgId = codeMapper.getMessageId(errorCode);
                String ttl = this.page.getResources().getString(R.string.dialog_title_00);
                String msg = this.page.getResources().getString(msgId);
                this.page.alertDialog = BandPage6.createWarningDialog(this.page, ttl, msg, true);
                try {
                    this.page.alertDialog.show();
                } catch (Exception e) {}
                break;
            }
            case 515: {
                // 515 comes from a join or quit the server refused. Group info is reloaded and the
                // fixed com_resultcode_35 text is shown whatever the actual result was.
                this.page.loadGroupInfo();
                String ttl = this.page.getResources().getString(R.string.dialog_title_00);
                String msg = this.page.getResources().getString(R.string.com_resultcode_35);
                this.page.alertDialog = BandPage6.createWarningDialog(this.page, ttl, msg, false);
                try {
                    this.page.alertDialog.show();
                } catch (Exception e) {}
                break;
            }
            case 1026: {
                this.page.showLoading(false);
                // 1026 carries the refused dismiss result, which ResultCodeMapper turns into a
                // message string id.
                int errorCode = message.getData().getInt("result");
                ResultCodeMapper codeMapper = ResultCodeMapper.getInstance();
                int msgId = codeMapper.getMessageId(errorCode);
                String ttl = this.page.getResources().getString(R.string.dialog_title_00);
                String msg = this.page.getResources().getString(msgId);
                this.page.alertDialog = BandPage6.createWarningDialog(this.page, ttl, msg, false);
                try {
                    this.page.alertDialog.show();
                } catch (Exception e) {}
                break;
            }
            case 1025: {
                this.page.showLoading(false);
                String msg = this.page.getResources().getString(R.string.band_dialog_title_msg_00);
                // 1025 is a successful dismiss, and this is the only info dialog built with true.
                this.page.alertDialog = BandPage6.createInfoDialog(this.page, msg, true);
                try {
                    this.page.alertDialog.show();
                } catch (Exception e) {}
                break;
            }
            case 1281: {
                this.page.loadGroupInfo();
                String msg = this.page.getResources().getString(R.string.band_nomember_text01);
                this.page.alertDialog = BandPage6.createInfoDialog(this.page, msg, false);
                try {
                    this.page.alertDialog.show();
                } catch (Exception e) {}
                break;
            }
            case 2305: {
                // Only this case clears loadingView, the indicator the refresh button turns on.
                this.page.loadingView.setLoading(false);
                this.page.showLoading(false);
                this.page.setRefreshing(false);
                break;
            }
            case 1282: {
                // 1282 is a successful quit. A pending long press on the pager is cancelled before
                // the group info reloads.
                this.page.viewPager.cancelLongPress();
                this.page.loadGroupInfo();
                String msg = this.page.getResources().getString(R.string.band_dialog_title_msg_01);
                this.page.alertDialog = BandPage6.createInfoDialog(this.page, msg, false);
                try {
                    this.page.alertDialog.show();
                } catch (Exception e) {}
                break;
            }
        }
        super.handleMessage(message);
    }
}
