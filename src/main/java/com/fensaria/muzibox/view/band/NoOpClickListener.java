/*
 * Dialog click handler whose onClick has an empty body, so a click runs no page code.
 */
package com.fensaria.muzibox.view.band;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface unused, int n) {
    }
}
