/*
 * Receives a status code, progress against a maximum, a result object and completion.
 */
package com.fensaria.muzibox.callback;

public interface ResultCallback {
	
	void onCode(int code);
	void onRange(int cur, int max);
	void onData(Object o);
    void onDone();
}
