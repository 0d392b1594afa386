package com.fensaria.muzibox.view;

import com.facebook.SessionDefaultAudience;
import com.facebook.SessionLoginBehavior;

import java.util.Collections;
import java.util.List;

/**
 * Storage option.
 */
final class LoginOptions {

    /** default audience */
    SessionDefaultAudience audience = SessionDefaultAudience.FRIENDS;
    
    /** permission list */
    List permissions = Collections.emptyList();
    
    /** login behavior */
    SessionLoginBehavior behavior = SessionLoginBehavior.SSO_WITH_FALLBACK;

}
