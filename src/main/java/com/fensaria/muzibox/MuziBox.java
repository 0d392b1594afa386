/*
 * Splash activity that shows the muziboxgo layout and, 1000 ms after each resume, runs a
 * FinishAndLaunchRunnable built for it.
 */
package com.fensaria.muzibox;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.fensaria.muzibox.utils.TagLogger;

public class MuziBox extends Activity {
	private int splashDelay = 1000;
	private TagLogger logger = null;
	/**
	 * Created while the activity is constructed, so posted runnables run on that thread's looper.
	 */
	private Handler handler = new Handler();

	public MuziBox() {
		this.logger = new TagLogger(this);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.logger.logError("onCreate");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.muziboxgo);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Runnable startGuideRunnable = new FinishAndLaunchRunnable(this);
		handler.postDelayed(startGuideRunnable, this.splashDelay);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The launch waits for the next resume, which posts it again.
		handler.removeCallbacksAndMessages(null);
	}
}
