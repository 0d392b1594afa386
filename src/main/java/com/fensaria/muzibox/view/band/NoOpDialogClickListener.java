/*
 * Dialog click handler with an empty onClick, so the button it serves triggers no page action.
 */
package com.fensaria.muzibox.view.band;

import android.content.DialogInterface;

final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface unused, int n) {
    }
}
