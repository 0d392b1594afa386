/*
 * Forwards each radio selection to the page's selectTab with the id of the newly checked button,
 * so tab switching stays in BandPage4.
 */
package com.fensaria.muzibox.view.band;

import android.widget.RadioGroup;

final class BandPage4CheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
    private BandPage4 page;

    BandPage4CheckedChangeListener(BandPage4 page) {
        this.page = page;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        this.page.selectTab(checkedId);
    }
}
