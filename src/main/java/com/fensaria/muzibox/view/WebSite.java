/*
 * Activity that shows a list of URLs, passed as the "URL" string list extra, in a WebView with
 * previous and next arrow buttons. It opens the first URL. WebSiteNavClickListener and
 * WebSiteChromeClient receive this activity and use its package-visible fields, and
 * updateNavButtons picks the arrow images for currentIndex.
 */
package com.fensaria.muzibox.view;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.fensaria.muzibox.R;

import java.util.List;

public class WebSite extends AppActivity {
    WebView webView = null; //Web Browser
	private RelativeLayout layout = null;
	int currentIndex = 0;
	List urls = null;
	Button prevButton = null;
	Button nextButton = null;
	ProgressBar progressBar = null;

	// Picks the arrow backgrounds for the current position in the URL list.
	static void updateNavButtons(WebSite site) {
		// Example with three URLs: index 0 gives next the 003 image and prev the 002 image. Index
		// 1 gives 003 and 001, and index 2 gives 004 and 001.
		if (site.currentIndex + 1 < site.urls.size()) {
			site.nextButton.setBackgroundResource(R.drawable.mb_app_p001_trinext_003);
		} else {
			site.nextButton.setBackgroundResource(R.drawable.mb_app_p001_trinext_004);
		}
		if (site.currentIndex - 1 >= 0) {
			site.prevButton.setBackgroundResource(R.drawable.mb_app_p001_trinext_001);
		} else {
			site.prevButton.setBackgroundResource(R.drawable.mb_app_p001_trinext_002);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.website);

		//set title
		int title_id = getIntent().getIntExtra("title", -1);
		// A missing title extra gives -1 and leaves the activity title unchanged; otherwise the
		// extra is a string resource id.
		if(title_id >= 0)
		    setTitle(title_id);
		
	    this.progressBar = (ProgressBar) findViewById(R.id.website_progressBar);
		this.urls = getIntent().getStringArrayListExtra("URL");
		this.layout=(RelativeLayout) findViewById(R.id.website_layout2);
		// With one URL or none, the navigation bar is hidden.
		if (this.urls.size() <= 1)
			layout.setVisibility(View.GONE);
	    this.prevButton = (Button) findViewById(R.id.website_btn_left);
	    this.prevButton.setOnClickListener(new WebSiteNavClickListener(this));
	    this.nextButton = (Button) findViewById(R.id.website_btn_right);        
	    this.nextButton.setOnClickListener(new WebSiteNavClickListener(this));
	    
	    this.webView = (WebView) findViewById(R.id.website_webview);
		this.webView.setWebChromeClient(new WebSiteChromeClient(this));
				
        this.webView.getSettings().setBuiltInZoomControls(true);
        this.webView.getSettings().setSupportZoom(true);
        this.webView.getSettings().setUseWideViewPort(true);
	    this.webView.setWebViewClient(new WebPageClient());
	    // An empty list leaves the WebView blank.
	    if(this.urls.size() > 0)
		    this.webView.loadUrl((String) this.urls.get(this.currentIndex));
	}
}
