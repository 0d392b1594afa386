/*
 * Reacts to each Facebook session state change by asking the login button to fetch the user and
 * refresh its text. A reported exception is then passed to the button's noop method.
 */
package com.fensaria.muzibox.view;

import com.facebook.Session;
import com.facebook.SessionState;

/**
 * Handles Session Callback.
 */
final class LoginSessionCallback implements Session.StatusCallback {

    /** The LoginButton reference. */
    private LoginButton button;
    
    /**
     * constructor.
     * @param button - the LoginButton reference.
     */
    LoginSessionCallback(final LoginButton button) {
        this.button = button;
    }
    
    @Override
    public void call(final Session session, final SessionState state, final Exception exception) {
        // Both calls run before the exception check, so they also happen for failed transitions.
        this.button.fetchUser();
        this.button.updateButtonText();
        
        if (exception != null) {
            this.button.noop();
        }
        
        LoginOptions options = this.button.callbackHolder;
    }
    
}
