/*
 * Applies the codes BandPage5RequestListener posts: 513 refreshes the views, 514 reports a refused
 * song change, and 2305 shows a generic error toast. For 514, results -31 and -35 close the page
 * at once. Any other result is mapped by ResultCodeMapper to a string resource and shown in a
 * message dialog.
 */
package com.fensaria.muzibox.view.band;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.fensaria.muzibox.R;
import com.fensaria.muzibox.utils.ResultCodeMapper;

final class BandPage5Handler extends Handler {
    private BandPage5 page;

    BandPage5Handler(BandPage5 page) {
        this.page = page;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 513: {
                this.page.refreshViews();
                break;
            }
            case 514: {
                this.page.showLoading(false);
                // Result 301 is set before either branch, so the caller receives it even when the
                // page finishes here.
                this.page.setResult(301);
                int errorCode = message.getData().getInt("result");
                if (errorCode != -31 && errorCode != -35) {
                    ResultCodeMapper codeMapper = ResultCodeMapper.getInstance();
                    int msgId = codeMapper.getMessageId(errorCode);
                    String msg = this.page.getResources().getString(msgId);
                    this.page.alertDialog = BandPage5.createMessageDialog(this.page, msg);
                    // A failure to show the dialog is swallowed, so the handler still reaches
                    // super.handleMessage.
                    try {
                        this.page.alertDialog.show();
                        break;
                    } catch (Exception e) {
                        break;
                    }
                } else {
                    this.page.finish();
                }
                break;
            }
            case 2305: {
                this.page.showLoading(false);
                Toast.makeText(this.page, R.string.com_errorcode, Toast.LENGTH_SHORT).show();
                break;
            }
        }
        super.handleMessage(message);
    }
}
