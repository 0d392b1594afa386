/*
 * Activity that opens the shop payment page in a WebView for one order. onCreate builds an order
 * number from intent extras and the current time, then loads the page URL with that number and the
 * price. The page talks back through the PaymentParams JavaScript object named HTMLOUT and through
 * the AliPay web and chrome clients. Fields are package-visible so those helpers, AliPayHandler
 * and AliPayRequestListener can share state such as result and resultCode.
 */
package com.fensaria.muzibox.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fensaria.muzibox.R;
import com.fensaria.muzibox.api.CodecRegistry;
import com.fensaria.muzibox.utils.HttpOnRequestListener;
import com.fensaria.muzibox.utils.PlatformUtils;
import com.fensaria.muzibox.utils.TagLogger;

public class AliPay  extends Activity {
	WebView webView = null;

	private RelativeLayout webLayout = null;
    int state = 2;
    String url = null;

	TagLogger logger = null;
	ProgressDialog progressDialog = null;
	CodecRegistry model;
	/** The page's payment result, posted once the result title appears. */
	String result = "";
	/** Result code handed back to the top-up page with the new money. */
	int resultCode = RESULT_OK;
	PlatformUtils platform = null;
	Handler handler;
    public HttpOnRequestListener listener;

	/**
	 * The helpers are built in the constructor, before onCreate, and each one receives this
	 * activity.
	 */
	public AliPay(){
		this.platform = PlatformUtils.getInstance();
		this.model = CodecRegistry.getInstance();
		this.logger = new TagLogger(this);
		this.handler = new AliPayHandler(this);
		this.listener = new AliPayRequestListener(this);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.website);
	
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
	        
	    if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}	  

		TextView titleText = (TextView)findViewById(R.id.others_page1_text_title);
		String title_post = getIntent().getStringExtra("title");
		// The title bar keeps its layout text unless a non-empty title extra is passed.
		if (title_post.length()>0)
		{
			titleText.setText(title_post);
		}
		
		this.webLayout=(RelativeLayout) findViewById(R.id.website_layout2);
		this.webLayout.setVisibility(View.GONE);
		
		this.webView = (WebView) findViewById(R.id.website_webview);
		this.webView.getSettings().setJavaScriptEnabled(true);
		this.webView.addJavascriptInterface(new PaymentParams(this), "HTMLOUT");
		this.webView.setWebViewClient(new AliPayWebViewClient(this));
		this.webView.setWebChromeClient(new AliPayChromeClient(this));

		long now = PlatformUtils.getInstance().GetTime();
		String receivedData_now=Long.toHexString(now);
		String receivedData_PaymentCode = getIntent().getStringExtra("encodeid");
		String serialNo = getIntent().getStringExtra("serialNo");
		String price = getIntent().getStringExtra("price");
		int leng = serialNo.length();
		
		// Takes the last three characters of serialNo as a decimal number and writes it in hex,
		// padded to at least two digits. For example "...123" gives "7b" and "...007" gives "07",
		// while values above 255 give three digits, so 999 gives "3e7".
		String receivedData_serial = Integer.toHexString(Integer.parseInt(serialNo.substring(leng-3 , leng)));
		if(receivedData_serial.length() == 1)
			receivedData_serial = "0" + receivedData_serial;
		
		// The order number is the payment code, then the serial hex, then the current time in hex,
		// joined with no separators.
		String orderNumber = "";
		orderNumber+=receivedData_PaymentCode;
		orderNumber+=receivedData_serial;
		orderNumber+=receivedData_now;

		// The shop page base comes from the default preferences key URL_SHOP_PAGE, falling back to
		// the url_shop_page string resource.
		String shopUrl = PreferenceManager.getDefaultSharedPreferences(this).getString("URL_SHOP_PAGE", getString(R.string.url_shop_page))+"?ordernumber="+orderNumber+"&amount="+price;

	    this.webView.loadUrl(shopUrl);

        return;
	}

}
