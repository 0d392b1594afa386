/*
 * Activity that shows an advertisement image. onCreate reads the "URL" string list from the
 * launching intent, makes the image clickable through AdClickListener and starts AdLoadRunnable on
 * a new thread. The fields have package access so these helpers, and the AdHandler created with
 * the activity, can share them.
 */
package com.fensaria.muzibox.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.fensaria.muzibox.R;

import java.util.List;

public class Advertisement  extends Activity {
	
	List urls = null;
	Bitmap bitmap = null;
	ImageView imageView = null;
	Handler handler = new AdHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.advertisement);
		this.urls = getIntent().getStringArrayListExtra("URL");
        imageView = (ImageView) findViewById(R.id.imageView);
        imageView.setOnClickListener(new AdClickListener(this));

       Thread t = new Thread(new AdLoadRunnable(this)); t.start();
	}
}
