/*
 * Receives the result of a Graph user request made for one session, applies the user to the login
 * button and announces the change.
 */
package com.fensaria.muzibox.view;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphUser;

/**
 * Handles user request callback.
 */
final class LoginUserCallback implements Request.GraphUserCallback {

    /** The LoginButton reference. */
    private LoginButton button;
    
    /** The session. */
    private final Session session;
    
    LoginUserCallback(final LoginButton button, final Session session) {
        this.button = button;
        this.session = session;
    }
    
    @Override
    public void onCompleted(final GraphUser user, final Response response) {
        // The user is kept only if the session captured at request time is still the tracker's
        // open session, so a reply for a session that has since closed or been replaced is
        // dropped.
        if (this.session == this.button.sessionTracker.getOpenSession()) {
            this.button.user = user;
            LoginButton.notifyUserInfoChanged();
        }
        
        // The error is checked separately, so a user can be set and the error still passed to
        // noop.
        if (response.getError() != null) {
            response.getError().getException();
            this.button.noop();
        }
    }
    
}
