/*
 * Handles taps on a LoginButton by either ending the Facebook session it tracks or starting a
 * login. It reads the button's package fields sessionTracker, confirmLogout, user, applicationId
 * and callbackHolder directly, so the button must have them set up. With an open session it logs
 * out, optionally through a confirmation dialog whose logout button is a LogoutClickListener.
 * Otherwise it makes sure a usable session exists and asks it to open with the button's audience,
 * permissions and login behavior.
 */
package com.fensaria.muzibox.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.facebook.Session;
import com.facebook.internal.SessionAuthorizationType;
import com.fensaria.muzibox.R;

final class LoginClickListener implements View.OnClickListener {
    private LoginButton loginButton;

    LoginClickListener(LoginButton loginButton) {
        this.loginButton = loginButton;
    }

    @Override
    public final void onClick(View view) {
        Context context = loginButton.getContext();
        Session openSession = loginButton.sessionTracker.getOpenSession();
        if (openSession != null) {
            // With confirmLogout set, logging out asks for confirmation first. Without it, the
            // session is closed and its token cleared at once.
            if (loginButton.confirmLogout) {
                String logOutText = loginButton.getResources().getString(R.string.com_facebook_loginview_log_out_action);
                String cancelText = loginButton.getResources().getString(R.string.com_facebook_loginview_cancel_action);
                String message;
                // Uses the user's name when one is known. In that case the logged_in_as string
                // serves as a format pattern and the name is its argument. Otherwise a generic
                // logged-in message is shown.
                if (loginButton.user == null || loginButton.user.getName() == null) {
                    message = loginButton.getResources().getString(R.string.com_facebook_loginview_logged_in_using_facebook);
                } else {
                    message = String.format(loginButton.getResources().getString(R.string.com_facebook_loginview_logged_in_as), loginButton.user.getName());
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                // The dialog can be cancelled, and the cancel button has no listener, so both only
                // dismiss it and the session stays open.
                builder.setMessage(message).setCancelable(true).setPositiveButton(logOutText, new LogoutClickListener(openSession)).setNegativeButton(cancelText, null);
                builder.create().show();
            } else {
                openSession.closeAndClearTokenInformation();
            }
        } else {
            Session session = loginButton.sessionTracker.getSession();
            // A missing or closed session is replaced. The tracker is cleared first, then a new
            // session is built for the button's application id and made the active session.
            if (session == null || session.getState().isClosed()) {
                loginButton.sessionTracker.setSession(null);
                Session.Builder sessionBuilder = new Session.Builder(context);
                session = sessionBuilder.setApplicationId(loginButton.applicationId).build();
                Session.setActiveSession(session);
            }
            // An already opened session is left as it is, so a tap then does nothing more.
            if (!session.isOpened()) {
                Session.OpenRequest openRequest = null;
                // Opening needs an Activity. From any other context no request is built and the
                // session stays unopened.
                if (context instanceof Activity) {
                    openRequest = new Session.OpenRequest((Activity) context);
                }
                if (openRequest != null) {
                    openRequest.setDefaultAudience(loginButton.callbackHolder.audience);
                    openRequest.setPermissions(loginButton.callbackHolder.permissions);
                    openRequest.setLoginBehavior(loginButton.callbackHolder.behavior);
                    if (SessionAuthorizationType.PUBLISH.equals(null)) {
                        session.openForPublish(openRequest);
                    } else {
                        session.openForRead(openRequest);
                    }
                }
            }
        }
    }
}
