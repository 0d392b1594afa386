package com.fensaria.muzibox.view;

/**
 * Base callback with start and stop hooks.
 */
public abstract class BaseCallback {

    /**
     * Hook for when work starts. Subclasses implement both this and onStop.
     */
    public abstract void onStart();

    public abstract void onStop();
    
}
