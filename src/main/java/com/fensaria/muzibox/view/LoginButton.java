/*
 * Button that logs the user in or out of Facebook through the Facebook SDK session, showing the
 * matching label. Attributes from the com_facebook_login_view styleable set its texts and the
 * confirmLogout and fetchUserInfo flags. After inflation a SessionTracker follows the active
 * session. Attaching to the window starts tracking and refreshes the user and label, and detaching
 * stops it. fetchUser sends a "me" request whenever a new open session appears, and
 * LoginUserCallback receives the reply.
 */
package com.fensaria.muzibox.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;

import com.facebook.Request;
import com.facebook.Session;
import com.facebook.internal.SessionTracker;
import com.facebook.internal.Utility;
import com.facebook.model.GraphUser;
import com.fensaria.muzibox.R;

public class LoginButton extends Button {

    private boolean fetchUserInfo;
    private String loginText;
    private String logoutText;
    String applicationId = null;

    GraphUser user =  null;
    private Session session = null;

    LoginOptions callbackHolder = new LoginOptions();
    SessionTracker sessionTracker;
    
    boolean confirmLogout;


    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        readAttributes(attrs);
        // The default look is applied only when the layout gives no style; the three-argument
        // constructor never applies it.
        if (attrs.getStyleAttribute() == 0) {
            this.setTextColor(getResources().getColor(
        		  R.color.com_facebook_loginview_text_color));
        	

            this.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(
                    R.dimen.com_facebook_loginview_text_size));
            
            
            this.setPadding(
                    getResources().getDimensionPixelSize(
                      R.dimen.com_facebook_loginview_padding_left),
                    getResources().getDimensionPixelSize(
                      R.dimen.com_facebook_loginview_padding_top),
                    getResources().getDimensionPixelSize(
                      R.dimen.com_facebook_loginview_padding_right),
                    getResources().getDimensionPixelSize(
                      R.dimen.com_facebook_loginview_padding_bottom));
            this.setWidth(getResources().getDimensionPixelSize(
                    R.dimen.com_facebook_loginview_width));
            this.setHeight(getResources().getDimensionPixelSize(
                    R.dimen.com_facebook_loginview_height));
            this.setGravity(Gravity.CENTER);            

            if (this.isInEditMode()) {
                // cannot use a drawable in edit mode, so setting the background color instead
                // of a background resource.
                this.setBackgroundColor(getResources().getColor(R.color.com_facebook_blue));
                
                // hardcode string since we're not inflating from XML to get the strings
                this.loginText = "Log in";
            } else {
                this.setBackgroundResource(R.drawable.com_facebook_loginbutton_blue);
                // Called for its side effect. With no active session and an app id in the manifest
                // metadata, it asks the SDK to open the active session from its token cache. The
                // returned flag is not used here.
                isLoggedIn(context);
            }
        }

    }

    public LoginButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs);

        isLoggedIn(context);
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray array = getContext().obtainStyledAttributes(attrs, com.facebook.android.R.styleable.com_facebook_login_view);
        // Both flags default to true. The texts stay null when not set, and updateButtonText then
        // falls back to the string resources.
        this.confirmLogout = array.getBoolean(com.facebook.android.R.styleable.com_facebook_login_view_confirm_logout, true);        
        this.fetchUserInfo = array.getBoolean(com.facebook.android.R.styleable.com_facebook_login_view_fetch_user_info, true);
        this.loginText = array.getString(com.facebook.android.R.styleable.com_facebook_login_view_login_text);
        this.logoutText = array.getString(com.facebook.android.R.styleable.com_facebook_login_view_logout_text);
        // recycle hands the TypedArray back to the system, so it must not be read after this.
        array.recycle();
    }

    /**
     * True when the active session is open, or when none exists but one can be opened from the
     * cache; false for a null context.
     */
    private static boolean isLoggedIn(Context context){
    	boolean yes = false;
    	if (context != null) {
	    	Session active_session = Session.getActiveSession();
	    	if (active_session != null) {
	    		yes = active_session.isOpened();
	    	} else {
	    		String app_id = Utility.getMetadataApplicationId(context);  
	    		if (app_id != null) {
	    			Session session = Session.openActiveSessionFromCache(context);  
		    	    if (session != null) { 
			    		yes = true;
		    	    }
	    		}
	    	}
    	}
    	return yes;
    }
	
    final void updateButtonText() {
        // The label follows the tracker: logout text while it holds an open session, login text
        // otherwise, including before the tracker exists.
        if (sessionTracker != null && sessionTracker.getOpenSession() != null) {
            this.setText(this.logoutText != null ? 
            		this.logoutText : getResources().getString(R.string.com_facebook_loginview_log_out_button));
        } else {
            this.setText(this.loginText != null ?
            		this.loginText : getResources().getString(R.string.com_facebook_loginview_log_in_button));
        }
    }
	
    final void fetchUser() {
        // Requires sessionTracker to be set; callers run this only after onFinishInflate creates
        // it outside edit mode.
        if (this.fetchUserInfo) {
            Session openSession = sessionTracker.getOpenSession();
            if (openSession != null) {
                if (openSession != session) {
                    // If there is no user or it's a different session, go fetch the new one.
                    // This is done asynchronously.
                    LoginUserCallback callback = new LoginUserCallback(this, openSession);
                    Request request = Request.newMeRequest(openSession, callback);
                    Request.executeBatchAsync(request);
                    
                    // Recorded as soon as the request is sent, so calls made while the reply is
                    // pending do not send it again.
                    session = openSession;
                }
            } else {
                // With no open session, the cached user is dropped.
                user = null;
            }
        }
    }
        
    
    /** No listener for user info changes is set in this app. */
    static void notifyUserInfoChanged() {
    }

    final void noop(){
        final LoginOptions above = this.callbackHolder;
    }
	
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Tracking may have been stopped by an earlier detach. Restarting it here also refetches
        // the user and the label, which could have changed meanwhile.
        if (this.sessionTracker != null && !this.sessionTracker.isTracking()) {
            this.sessionTracker.startTracking();
            this.fetchUser();
            updateButtonText();
        }
    }
	
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.sessionTracker != null) {
            this.sessionTracker.stopTracking();
        }
    }
    
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        this.setOnClickListener(new LoginClickListener(this));

        updateButtonText();

        // fetch the user just before we create the SessionTracker
        if (!this.isInEditMode()) {
            // The null session makes the tracker follow the SDK's active session, and false leaves
            // it idle until onAttachedToWindow starts it.
            this.sessionTracker = new SessionTracker(getContext(), 
            				new LoginSessionCallback(this), null, false);
            this.fetchUser();
        }

    }
}
