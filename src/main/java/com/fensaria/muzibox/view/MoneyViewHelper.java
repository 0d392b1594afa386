/*
 * Refreshes a money TextView in the current activity with the PREF_UserMoney value from
 * preferences after a request finishes. The single shared instance works one call at a time.
 * setContext must be called with an Activity right before onResult, because onResult clears the
 * context, activity and preference store at its end whether or not a view was updated. Without
 * that call, onResult only logs an error.
 */
package com.fensaria.muzibox.view;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.fensaria.muzibox.R;
import com.fensaria.muzibox.utils.PreferenceStore;
import com.fensaria.muzibox.utils.TagLogger;

public final class MoneyViewHelper {
    private TagLogger logger;
    /**
     * Created on the first getInstance call; every later call returns the same object.
     */
    private static MoneyViewHelper instance = null;
    private PreferenceStore prefs;
    private Context context;
    private Activity activity;

    private MoneyViewHelper() {
        this.prefs = null;
        this.context = null;
        this.activity = null;
        this.logger = null;
        this.logger = new TagLogger(this);
    }

    public static MoneyViewHelper getInstance() {
        if (instance == null) {
            instance = new MoneyViewHelper();
        }
        return instance;
    }

    /**
     * Only these pairs update a view: requestCode 32 with resultCode 202 sets market_des_text5, 82
     * with 202 sets others_page1_gold, and 112 with 200 or 202 sets market_view_text_money. For
     * example, onResult(112, 200) reads PREF_UserMoney and writes it as decimal text into
     * market_view_text_money.
     */
    public final void onResult(int requestCode, int resultCode) {
        if (this.context != null) {
            // requestCode picks the money view to refresh and resultCode must be the status it accepts.
            // Any other pair changes nothing, and a view missing from the current activity is
            // skipped.
            switch (requestCode) {
                case 32:
                    if (resultCode == 202) {
                        final TextView textView = (TextView)this.activity.findViewById(R.id.market_des_text5);
                        if (textView != null) {
                            textView.setText(Integer.toString(this.prefs.getAsInt("PREF_UserMoney")));
                            break;
                        }
                    }
                    break;
                case 82:
                    if (resultCode == 202) {
                        final TextView textView = (TextView)this.activity.findViewById(R.id.others_page1_gold);
                        if (textView != null) {
                            textView.setText(Integer.toString(this.prefs.getAsInt("PREF_UserMoney")));
                            break;
                        }
                    }
                    break;
                case 112:
                    if (resultCode == 200) {
                        final TextView textView = (TextView)this.activity.findViewById(R.id.market_view_text_money);
                        if (textView != null) {
                            textView.setText(Integer.toString(this.prefs.getAsInt("PREF_UserMoney")));
                        }
                    }
                    if (resultCode == 202) {
                        final TextView textView = (TextView)this.activity.findViewById(R.id.market_view_text_money);
                        if (textView != null) {
                            textView.setText(Integer.toString(this.prefs.getAsInt("PREF_UserMoney")));
                            break;
                        }
                    }
                    break;
            }
        } else {
            // Reached when setContext was not called since the last onResult, because that call
            // cleared the context.
            this.logger.logError("要先setContext才可以使用哦!!");
        }
        // Dropping the references keeps the shared instance from holding the activity and forces a
        // fresh setContext before the next call.
        this.context = null;
        this.activity = null;
        this.prefs = null;
    }

    public final void setContext(final Context context) {
        this.context = context;
        // The context must be an Activity, otherwise this cast throws ClassCastException.
        this.activity = (Activity)this.context;
        this.prefs = new PreferenceStore(this.context);
    }
}
