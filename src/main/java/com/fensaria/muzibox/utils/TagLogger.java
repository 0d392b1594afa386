/*
 * Wraps Android Log with a tag taken from the simple class name of the object passed in. Null
 * messages are skipped. enabled is never changed here, so every call logs.
 */
package com.fensaria.muzibox.utils;

import android.util.Log;

public final class TagLogger {

	private String tag = "LogManager";
	private boolean enabled = true;
	
	/**
	 * obj must not be null, because getClass is called on it.
	 */
	public TagLogger(Object obj) {
		String objStr = obj.getClass().getSimpleName();

		if(enabled && objStr != null){
			tag = objStr;	
		}
	}	

    public final void logError(int code){
		if(this.enabled)
			Log.e(tag, String.valueOf(code));
	}
	
	public final void logError(String content){
		if(enabled)
			if(content != null){
			Log.e(tag, content);
			}
	}
	
	public final void logDebug(String content){
		if(this.enabled)
			if(content != null){
			Log.d(tag, content);
			}
	}

	public final void log(String content){
		logDebug(content);
	}
}
