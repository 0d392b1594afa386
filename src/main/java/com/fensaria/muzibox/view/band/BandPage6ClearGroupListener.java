/*
 * Dialog button handler that, when built with clearGroup true, stores 0 as PREF_IdGroup and closes
 * the page. When built with false, its click does nothing.
 */
package com.fensaria.muzibox.view.band;

import android.content.DialogInterface;

import com.fensaria.muzibox.utils.PreferenceStore;

final class BandPage6ClearGroupListener implements DialogInterface.OnClickListener {
    private BandPage6 page;
    private final boolean clearGroup;

    BandPage6ClearGroupListener(BandPage6 page, boolean clearGroup) {
        this.page = page;
        this.clearGroup = clearGroup;
    }

    @Override
    public final void onClick(DialogInterface unused, int n) {
        if (this.clearGroup) {
            PreferenceStore pref = new PreferenceStore(this.page);
            // 0 is also the value a successful quit stores as the group id.
            pref.putInt("PREF_IdGroup", 0);
            this.page.finish();
        }
    }
}
