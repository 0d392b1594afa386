package com.fensaria.muzibox.view;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.fensaria.muzibox.R;
import com.fensaria.muzibox.utils.PreferenceStore;
import com.fensaria.muzibox.utils.TagLogger;

/**
 * Process-wide singleton that refreshes a shown money value from PREF_UserMoney. setContext must
 * be called before every onResult, because onResult clears the state afterwards.
 */
public final class MoneyViewHelper {
    private TagLogger logger;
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

    /**
     * Creates the instance on the first call; later calls return the same one.
     */
    public static MoneyViewHelper getInstance() {
        if (instance == null) {
            instance = new MoneyViewHelper();
        }
        return instance;
    }

    public final void onResult(int i, int i2) {
        if (this.context != null) {
            // i picks which money view to refresh and i2 must equal the status that view accepts.
            // Any other pair changes nothing, and a view missing from the current activity is
            // skipped.
            switch (i) {
                case 32:
                    if (i2 == 202) {
                        final TextView textView = (TextView)this.activity.findViewById(R.id.market_des_text5);
                        if (textView != null) {
                            textView.setText(Integer.toString(this.prefs.getAsInt("PREF_UserMoney")));
                            break;
                        }
                    }
                    break;
                case 82:
                    if (i2 == 202) {
                        final TextView textView2 = (TextView)this.activity.findViewById(R.id.others_page1_gold);
                        if (textView2 != null) {
                            textView2.setText(Integer.toString(this.prefs.getAsInt("PREF_UserMoney")));
                            break;
                        }
                    }
                    break;
                case 112:
                    // Code 112 accepts both 200 and 202, and both refresh the same view.
                    if (i2 == 200) {
                        final TextView textView3 = (TextView)this.activity.findViewById(R.id.market_view_text_money);
                        if (textView3 != null) {
                            textView3.setText(Integer.toString(this.prefs.getAsInt("PREF_UserMoney")));
                        }
                    }
                    if (i2 == 202) {
                        final TextView textView4 = (TextView)this.activity.findViewById(R.id.market_view_text_money);
                        if (textView4 != null) {
                            textView4.setText(Integer.toString(this.prefs.getAsInt("PREF_UserMoney")));
                            break;
                        }
                    }
                    break;
            }
        } else {
            this.logger.logError("要先setContext才可以使用哦!!");
        }
        // Cleared on every path, including the error path, so the next call needs a fresh
        // setContext and no activity is held between calls.
        this.context = null;
        this.activity = null;
        this.prefs = null;
    }

    /**
     * The context must be an Activity, because it is cast for findViewById; any other context
     * throws ClassCastException here.
     */
    public final void setContext(final Context context) {
        this.context = context;
        this.activity = (Activity)this.context;
        this.prefs = new PreferenceStore(this.context);
    }
}
