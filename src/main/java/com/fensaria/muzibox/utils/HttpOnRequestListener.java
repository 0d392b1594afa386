package com.fensaria.muzibox.utils;

public interface HttpOnRequestListener {
	/**
	 * mark carries the function name from the native reply, not the listener key.
	 */
	void RequestCompleted(int errorCode, String mark , String jRet);
}
