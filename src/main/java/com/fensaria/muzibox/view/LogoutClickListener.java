/*
 * Dialog button handler that closes the given Facebook session and clears its token information,
 * whichever button index it receives.
 */
package com.fensaria.muzibox.view;

import android.content.DialogInterface;

import com.facebook.Session;

final class LogoutClickListener implements DialogInterface.OnClickListener {
    private final Session session;

    LogoutClickListener(Session session) {
        this.session = session;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.session.closeAndClearTokenInformation();
    }
}
