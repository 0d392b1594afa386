package com.fensaria.muzibox.utils;

public interface HttpOnRequestListener {
	/**
	 * mark carries the action (or file) name of the reply, not the listener key.
	 */
	void RequestCompleted(int errorCode, String mark , String jRet);
}
