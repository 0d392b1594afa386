/*
 * Main screen after login, built from five bottom tabs: player data (0), market (1), band (2), QR
 * scan (3) and others/news (4). The tab buttons other than QR set currentTab, repaint the tab bar
 * with showTab, invalidate the options menu so onCreateOptionsMenu builds that tab's items, and
 * swap the tab's view into contentLayout. The market, band and news views are built on first use
 * and reused. Until PREF_Activited is non-zero only an activation view is shown, and the view tabs
 * change the highlight only. Results from the market, band and camera screens come back through
 * onActivityResult. onResume requests the band badge and may start the IAB sync timer.
 */
package com.fensaria.muzibox;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.SubMenu;
import com.actionbarsherlock.widget.SearchView;
import com.fensaria.muzibox.api.CodecRegistry;
import com.fensaria.muzibox.api.MarketItem;
import com.fensaria.muzibox.api.MarketListCodec;
import com.fensaria.muzibox.model.GroupBadge;
import com.fensaria.muzibox.model.NewsList;
import com.fensaria.muzibox.model.PaymentRecord;
import com.fensaria.muzibox.camera.CameraScaner;
import com.fensaria.muzibox.utils.DelayedAction;
import com.fensaria.muzibox.utils.HttpOnRequestListener;
import com.fensaria.muzibox.utils.PlatformUtils;
import com.fensaria.muzibox.utils.PreferenceStore;
import com.fensaria.muzibox.utils.ResourceReader;
import com.fensaria.muzibox.utils.TagLogger;
import com.fensaria.muzibox.view.ActivationView;
import com.fensaria.muzibox.view.AppActivity;
import com.fensaria.muzibox.view.MoneyViewHelper;
import com.fensaria.muzibox.view.band.BandGroupView;
import com.fensaria.muzibox.view.market.MarketPage2;
import com.fensaria.muzibox.view.market.MarketPageLauncher;
import com.fensaria.muzibox.view.market.MarketView;
import com.fensaria.muzibox.view.others.OthersView;
import com.fensaria.muzibox.view.playerdata.PlayerDataView;

import java.util.ArrayList;
import java.util.List;

public class MuziMain extends AppActivity
{
	/**
	 * Static flag reset to false at each onCreate; no code in this class sets it true.
	 */
	public static boolean activityCreated = false;
	
	/**
	 * Titles by tab index; entry 3, for the QR tab, repeats the band title, and showView reads
	 * this array with currentTab.
	 */
	private int[] tabTitles = new int[]{R.string.playerdata, R.string.markettitle1, R.string.band, R.string.band, R.string.others_title};
	int currentTab = 0;

	/**
	 * The refresh action of the menu last built by onCreateOptionsMenu; tabs 3 and 4 leave the
	 * previous tab's item here.
	 */
	private MenuItem refreshItem;
	
	/** RESPONSE HANDLER */
	public Handler					handler;	
	
	private LinearLayout contentLayout;
	
	private TextView playerdata_badge;
	private TextView market_badge;
	private TextView band_badge;
	private TextView qrcode_badge;
	private TextView other_badge;
	
	TagLogger logger = null;
	PreferenceStore prefs = null;
	/**
	 * Copied from PREF_Activited in onCreate only; onCreate treats any non-zero value as
	 * activated, but the tab buttons show views only when it is exactly 1.
	 */
	private int activatedState = 0;
	
	CodecRegistry api = null;
	GroupBadge bandInfo = null;
	DelayedAction transactionTimer = null;
	PaymentRecord payment = null;
	boolean transactionChecked = false;
	
	private PlayerDataView accountView = null;
	private MarketView marketView = null;
	BandGroupView bandView = null;
	OthersView newsView = null;
	PlatformUtils platform = null;
	HttpOnRequestListener requestListener;
	
	public MuziMain(){
		logger = new TagLogger(this);
		prefs = new PreferenceStore(this);
		platform = PlatformUtils.getInstance();
		api = CodecRegistry.getInstance();
		
		// Started from onResume when a pending IAB transaction is stored.
		transactionTimer = new DelayedAction(new IabSyncTask(this), 360000); //60*6 second
		handler = new CmdHandler(this);
		this.requestListener = new MuziMainResponseListener(this);
	}
	
	/**
	 * Greys every tab label and sets its unselected icon, then whitens and highlights only pos;
	 * the four arrays are indexed by the same tab numbers as currentTab.
	 */
	private void showTab(int pos)
	{
		int[] btnId = { R.id.TextView_playerdata, R.id.TextView_markettitle, R.id.TextView_band, R.id.TextView_qrlogin, R.id.textView_news };
		int[] imgId = { R.id.ImageView_playerdata, R.id.ImageView_markettitle, R.id.ImageView_band, R.id.ImageView_qrlogin, R.id.imageView_news };

		int[] unselectedImg = { R.drawable.mb_app_p003_mbplayerdata_001, R.drawable.mb_app_p003_mbstore_001, R.drawable.mb_app_p003_mbband_001, R.drawable.mb_app_p003_mbqrcode_001, R.drawable.mb_app_p003_mbmore_001 };
		int[] selectedImg = { R.drawable.mb_app_p003_mbplayerdata_002, R.drawable.mb_app_p003_mbstore_002, R.drawable.mb_app_p003_mbband_002, R.drawable.mb_app_p003_mbqrcode_002, R.drawable.mb_app_p003_mbmore_002 };
		
		for (int i = 0; i < btnId.length; i++){
			((TextView) findViewById(btnId[i])).setTextColor(getResources().getColor(R.color.gray));
			((ImageView) findViewById(imgId[i])).setImageResource(unselectedImg[i]);
		}
		((TextView) findViewById(btnId[pos])).setTextColor(getResources().getColor(R.color.white));
		((ImageView) findViewById(imgId[pos])).setImageResource(selectedImg[pos]);
	}

	/**
	 * Sets the title from currentTab, so callers must update currentTab first, then replaces
	 * whatever contentLayout held with v.
	 */
	private void showView(View v)
	{
		setTitle(tabTitles[currentTab]);
		contentLayout.removeAllViews();	
		contentLayout.addView(v);
	}
	
	public void btn_band(View v)
	{
		logger.logDebug("btn_band");
		
		// A null view comes from onActivityResult and skips the same-tab check, so the band view
		// is shown again even when band is already current.
		if(v != null){
			if(currentTab == 2){
				return;
			}
		}
		currentTab = 2;
		showTab(currentTab);
		
		if(activatedState == 1){
			// The band view is created once and reused; building it also puts a spinner on
			// refreshItem.
			if (bandView == null){
				bandView = new BandGroupView(this, handler);
				refreshItem.setActionView(new ProgressBar(this));
			}
			getSherlock().dispatchInvalidateOptionsMenu();
			showView(bandView.getView());
		}
	}
	
	public void btn_market(View v)
	{
		logger.logDebug("btn_market");
		if(currentTab == 1){
			return;
		}
		currentTab = 1;
		showTab(currentTab);
		if(activatedState == 1){
			if (marketView == null){
				marketView = new MarketView(this, handler);
			}
			getSherlock().dispatchInvalidateOptionsMenu();
			showView(marketView.getView());
		}
	}
	
	public void btn_news(View v)
	{
		logger.logDebug("btn_news");
		if(currentTab == 4){
			return;
		}
		currentTab = 4;
		showTab(currentTab);
		if(activatedState == 1){
			if (newsView == null){
				newsView = new OthersView(this);
			}
			getSherlock().dispatchInvalidateOptionsMenu();
			showView(newsView.getView());			
		}
	}
	
	public void btn_playerdata(View v)
	{
		logger.logDebug("btn_playerdata");
		if(currentTab == 0){
			return;
		}
		currentTab = 0;
		showTab(currentTab);
		if(activatedState == 1){
			getSherlock().dispatchInvalidateOptionsMenu();
			// accountView is built in onCreate whenever the account is activated, so it is set
			// whenever this branch runs.
			showView(accountView.getView());
		}
	}
	
	public void btn_qrlogin(View v)
	{
		if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
			
			// Only highlights tab 3; currentTab is unchanged, so onResume's showTab(currentTab)
			// restores the previous highlight after the scanner closes.
			showTab(3);
		    
		    Intent newIntent = new Intent(this, CameraScaner.class);		    
	        startActivity(newIntent);
		    
		} else {
		    // Without a camera a short toast is shown and the tab bar is untouched.
		    Toast.makeText(this, "後置鏡頭不支援", Toast.LENGTH_SHORT).show();
		}			
	}
	

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		logger.logError("onActivityResult:");
		logger.logError("requestCode:" + Integer.toString(requestCode));
		logger.logError("resultCode:" + Integer.toString(resultCode));
		switch(requestCode){
			// On request 48, RESULT_OK clears the cached group list and re-shows the band tab,
			// while code 300 keeps the view and refetches the groups under a spinner.
			case 48:
				if (resultCode == RESULT_OK){
					prefs.putString("PREF_GroupList", "");
					btn_band(null);
					logger.logDebug("Yes reflash");
				}
				if (resultCode == 300){
					getSherlock().dispatchInvalidateOptionsMenu();
					refreshItem.setActionView(new ProgressBar(this));
					bandView.fetchGroups();
				}
				break;
			case 112:
		    	// 0xC8 refetches groups only if the band tab is current; 0xc9 rebuilds the market
		    	// view in place of whatever muzi_main_layout holds.
		    	if (resultCode == 0xC8){
		    		switch(currentTab){
		    		case 2:
						getSherlock().dispatchInvalidateOptionsMenu();
						refreshItem.setActionView(new ProgressBar(this));
						bandView.fetchGroups();
						break;
		    		}
		    	}
		    	if(resultCode == 0xc9) {
		    		LinearLayout layout = ((LinearLayout)findViewById(R.id.muzi_main_layout));
		    		if(layout != null){
		    			layout.removeAllViews();
		    			// A fresh MarketView replaces the old one, so later market tab clicks
		    			// reuse this one.
		    			marketView = new MarketView(this, handler);
		    			layout.addView(marketView.getView());
		    		}
		    		
		    	}
		    	break;
			default:
		}
		//活動結束後回到此頁並执行此
		
		MoneyViewHelper helper = MoneyViewHelper.getInstance();
		// Every result, whatever its request code, is also passed to the money view helper after
		// the cases above.
		helper.setContext(this);
		helper.onResult(requestCode, resultCode);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{		
		logger.logError("onCreate");	
		activityCreated = false;
		
		super.onCreate(savedInstanceState);
		

		
		setContentView(R.layout.muzi_main);
		
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		
		playerdata_badge = (TextView) findViewById(R.id.textView_playerdata_badge);
		market_badge = (TextView) findViewById(R.id.TextView_market_badge);
		band_badge = (TextView) findViewById(R.id.TextView_band_badge);
		qrcode_badge = (TextView) findViewById(R.id.TextView_qrcode_badge);
		other_badge = (TextView) findViewById(R.id.TextView_other_badge);
		
		// All five badges start hidden; onCreate may show the others badge and onResume sets the
		// band badge.
		playerdata_badge.setVisibility(View.GONE);
		market_badge.setVisibility(View.GONE);
		band_badge.setVisibility(View.GONE);
		qrcode_badge.setVisibility(View.GONE);
		other_badge.setVisibility(View.GONE);
		
		findViewById(R.id.main_bottom);
		
		LayoutInflater.from(this);
		contentLayout = (LinearLayout) findViewById(R.id.muzi_main_layout);
		
		// A stored 0 puts the activation view into contentLayout and leaves the tab views unbuilt;
		// any other value builds the player data view and requests the news list.
		activatedState = prefs.getAsInt("PREF_Activited");
		if (activatedState == 0){
			this.setTitle(R.string.ActivitedAccount);
			currentTab = 0; //default is 0
			
			ActivationView v = new ActivationView(this);
			contentLayout.addView(v.getView());
			
		}else{
			
			this.setTitle(tabTitles[currentTab]);
			currentTab = 0; //default is 0
			
			accountView = new PlayerDataView(this, handler);
			showView(accountView.getView());
			
			NewsList news = new NewsList();
			news.setLocale(getResources().getString(R.string.others_news_locale));
			List objs = new ArrayList();
			objs.add(news);
			// The news request is one NewsList carrying the locale string, encoded for
			// fetchMbNewsAction and posted with requestListener as its callback.
			String data = api.encode(platform.Cmd.fetchMbNewsAction, objs);
			platform.Post(platform.Cmd.fetchMbNewsAction, data, 7, requestListener);			
			if(prefs.getAsBoolean("PREF_NEWS_Show")){
				((TextView) findViewById(R.id.TextView_other_badge)).setVisibility(View.VISIBLE);
			}
			
		}			
		
		

		// Runs for both paths so tab 0 is highlighted even on the activation screen.
		showTab(currentTab);
		
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		logger.logError("onCreateOptionsMenu");
	    super.onCreateOptionsMenu(menu);
	    
	    if (activatedState == 0){
	    	return true;
	    	
	    }
	    
	    // The inflated menu and refreshItem follow currentTab; tab 0 uses tab navigation mode, the
	    // others standard.
	    switch (currentTab){
            case 0:
		    	getSupportMenuInflater().inflate(R.menu.playerdata_view, menu);
		    	refreshItem = menu.findItem(R.id.playerdata_view_refresh);
		    	getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		        break;
            case 1:
		    	getSupportMenuInflater().inflate(R.menu.market_view, menu);
		    	refreshItem = menu.findItem(R.id.market_view_refresh);
		    	getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		    	break;
            case 2:
		    	getSupportMenuInflater().inflate(R.menu.band_view, menu);
		    	refreshItem = menu.findItem(R.id.band_view_refresh);
		    	
		    	int groupId = prefs.getAsInt("PREF_IdGroup");
		    	
		    	// The create-band submenu appears only for a user with no group (PREF_IdGroup at
		    	// most 0) and PREF_USERTYPE 0; for example group 0 with type 0 shows it, while
		    	// group 5 hides it.
		    	if(groupId <= 0){
		    		if(prefs.getAsInt("PREF_USERTYPE") == 0){
						SubMenu sub = menu.addSubMenu(R.string.band_create);
					    sub.getItem().setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
					    sub.getItem().setIcon(R.drawable.ic_menu_moreoverflow_normal_holo_dark);
					    getSupportMenuInflater().inflate(R.menu.band_view_createband, sub);
		    		}
		    	}
		    	
			    getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		    	break;
            default:
            	getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
            	break;
	    }
	    return true;
	}
	
	@Override
	protected void onDestroy() {
		if (newsView != null){
			// Cancels the others view's loading dialog, if that view was built, before the
			// activity goes.
			newsView.loadingDialog.cancel();
		}
		super.onDestroy();
	}
	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	logger.logError("onKeyDown");
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The exit dialog decides; the key does not go on to close the screen.
            new AlertDialog.Builder(this)
            .setMessage(R.string.com_exit)
            .setPositiveButton(R.string.com_sure, new ExitClickListener(this))
            .setNegativeButton(R.string.com_cancel, new DismissClickListener())
            .setCancelable(false)
            .show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		logger.logError("onOptionsItemSelected");
	    switch (item.getItemId()){
	    	case R.id.playerdata_view_refresh:
				// Each refresh puts a spinner on refreshItem before asking the current view to
				// reload.
				refreshItem.setActionView(new ProgressBar(this));
				accountView.refreshData();
				break;
	    	case R.id.market_view_refresh:
				refreshItem.setActionView(new ProgressBar(this));
				marketView.refreshMoney();
	    		break;
	    	case R.id.market_view_purchase:
	    		// Passes 112, the request code onActivityResult handles for market results.
	    		MarketPageLauncher l = new MarketPageLauncher(this, 112);
	    		l.openMarketPage();
	    	    break;
	    	case R.id.band_view_refresh:
	    		refreshItem.setActionView(new ProgressBar(this));
	    		bandView.fetchGroups();
	    		break;
	    	case R.id.band_view_createband:
	    		ResourceReader resourceReader = new ResourceReader(this);
				// MarketList holds the list as MuziAppResponseHandler stored it, so it goes
				// through decodeBase64 here; with none stored, the bundled list is read with the
				// decode flag set.
				String raw = new PreferenceStore(this).getAsString("MarketList");
				String marketList;
				if (raw.length() > 0){
					marketList = resourceReader.decodeBase64(raw);
				} else {
					marketList = resourceReader.readRawTextDecoded(R.raw.mb_market_list, true);
				}
				MarketListCodec codec = new MarketListCodec();
				
				// The item with code 202001 is opened in MarketPage2 under request 112, so its
				// result reaches the 112 case.
				MarketItem i = codec.findItem(marketList, "202001");
	    		
				Intent newIntent = new Intent();
	            newIntent.putExtra("data", i);
	            newIntent.setClass(this, MarketPage2.class);
		        startActivityForResult(newIntent, 112);
	    		break;
	    	case R.id.band_view_search:    		
	    		SearchView searchView = new SearchView(getSupportActionBar().getThemedContext());
	    		
	    		searchView.setQueryHint(getString(R.string.band_search));
	    		searchView.setOnQueryTextListener(new SearchQueryListener(this));
	    		
	            // The search box replaces the menu item's action view; queries go to
	            // SearchQueryListener.
	            item.setActionView(searchView);
	    		break;
	    	default:
	    		
	    }
		return false;
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		logger.logError("onResume");
		showTab(currentTab);
		
		TextView v = (TextView) findViewById(R.id.TextView_band_badge);
		// The band badge follows PREF_BAND_Show on every resume, shown or hidden.
		if (prefs.getAsBoolean("PREF_BAND_Show")){
			v.setVisibility(View.VISIBLE);
		}else{
			v.setVisibility(View.GONE);
		}
		
		
		List objs = new ArrayList();
		GroupBadge dr = new GroupBadge();
		// The group badge is requested on every resume for the stored PREF_IdGroup.
		dr.setIdGroup(this.prefs.getAsInt("PREF_IdGroup"));
		objs.add(dr);
		String data = api.encode(platform.Cmd.fetchMbGroupNewBadgeAction, objs);
		platform.Post(platform.Cmd.fetchMbGroupNewBadgeAction, data, 7, requestListener);	
		logger.logError(data);
		
		
		// The IAB timer starts only while a transaction is stored and transactionChecked is still
		// false; no code in this class sets that flag to true.
		if(this.prefs.getAsString("PREF_Transaction_IAB").length() > 0){
			if (this.transactionChecked == false){
				this.transactionTimer.start();				
			}
		}
		
	}
	
}
