/*
 * Shows the user's wallet: a gold total and a three-page pager whose pages follow a radio-button
 * tab row. onCreate and the refresh menu item each post a market-record request whose answer goes
 * to serverListener. updateWalletPages reads walletInfo, which must be set before it runs; on
 * result 0 it rebuilds the pages, returns pager and tabs to index 0, and stores and shows the
 * money. selectTab keeps the tab colours matching the current page, and results from the purchase
 * flow go to MoneyViewHelper.
 */
package com.fensaria.muzibox.view.others;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.fensaria.muzibox.R;
import com.fensaria.muzibox.api.CodecRegistry;
import com.fensaria.muzibox.model.WalletInfo;
import com.fensaria.muzibox.utils.HttpOnRequestListener;
import com.fensaria.muzibox.utils.PlatformUtils;
import com.fensaria.muzibox.utils.PreferenceStore;
import com.fensaria.muzibox.utils.TagLogger;
import com.fensaria.muzibox.view.AppActivity;
import com.fensaria.muzibox.view.CustomView.LoadingView;
import com.fensaria.muzibox.view.MoneyViewHelper;
import com.fensaria.muzibox.view.ImagePagerAdapter;
import com.fensaria.muzibox.view.market.MarketPageLauncher;

import java.util.ArrayList;

public class OthersPage1 extends AppActivity {
	
	private RadioGroup tabGroup = null;
	private Button rechargeButton = null;
	
	ViewPager viewPager = null;
	TextView goldText = null;
	LoadingView loadingView = null;
	
	private MenuItem refreshItem = null;

	/**
	 * Cleared and refilled on each successful answer, so a refresh replaces the pages instead of
	 * adding more.
	 */
	ArrayList pageViews = new ArrayList();
	ImagePagerAdapter pagerAdapter = null;
	
	PlatformUtils platform = PlatformUtils.getInstance();
	WalletInfo walletInfo = null;
	
	PreferenceStore prefs = null;
	TagLogger logger = new TagLogger(this);
	boolean loaded = false;
	boolean selectedByPager = false;
	
	CodecRegistry apiManager = CodecRegistry.getInstance();
	
	HttpOnRequestListener serverListener = new HttpResponseHandler(this);
	Handler serverHandler = new PageHandler(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.others_page1);
		setTitle(R.string.others_ewallet);
		
		prefs = new PreferenceStore(this);
		
		loadingView = (LoadingView) findViewById(R.id.loadingView);
		loadingView.show().setSendClickListener(new RequestClickListener(this));

		goldText = (TextView) findViewById(R.id.others_page1_gold);
		
		viewPager = (ViewPager) findViewById(R.id.others_page1_viewpager);
		
		// The body is an empty JSON object, and the answer goes to serverListener.
		platform.Post(platform.Cmd.recordMbMarketAction, "{}", 14, serverListener);
		
		tabGroup = (RadioGroup) findViewById(R.id.others_page1_radiogroup);
		tabGroup.setOnCheckedChangeListener(new TabCheckListener(this));
		
		rechargeButton = (Button) findViewById(R.id.others_page1_btn_recharge);
		rechargeButton.setOnClickListener(new MarketClickListener(this));
	}
	
	@Override
	public boolean onCreateOptionsMenu( Menu menu )
	{
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getSupportMenuInflater();
		inflater.inflate(R.menu.others_page1, menu);
		refreshItem = menu.findItem(R.id.others_page1_refresh);
		
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()) {
		case R.id.others_page1_refresh:
		{
			// Replaces the refresh icon with a spinning progress bar while the request runs;
			// nothing shown here restores the icon.
			refreshItem.setActionView(new ProgressBar(this));
			platform.Post(platform.Cmd.recordMbMarketAction, "{}", 14, serverListener);
			break;
		}
		
		case R.id.others_page1_purchase:
		{
			MarketPageLauncher marketLauncher = new MarketPageLauncher(this, 82);
			marketLauncher.openMarketPage();
			
			break;
		}
		
		default:
			break;
		}
		
		// Returns false even for the two items handled above.
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		
		// Results go to the shared MoneyViewHelper, and its context is set first so that it acts
		// on this activity.
		MoneyViewHelper helper = MoneyViewHelper.getInstance();
		
		helper.setContext(this);
		helper.onResult(requestCode, resultCode);
	}

	// rebuilds the wallet pages from the server's answer
	void updateWalletPages() {
		// Any non-zero result leaves the pages and the gold text as they were.
		switch(walletInfo.getResult()) {
		case 0:
		{
			pageViews.clear();
			// The two record pages get the same record list and differ only in the char passed,
			// '1' or '2'.
			pageViews.add(new WalletRecordPage(this, walletInfo.getRecordList(), '1').createView());
			pageViews.add(new WalletRecordPage(this, walletInfo.getRecordList(), '2').createView());
			pageViews.add(new WalletServicePage(this, walletInfo).createView());
			
			pagerAdapter = new ImagePagerAdapter(pageViews);
			viewPager.setAdapter(pagerAdapter);
			// Pager and tabs both return to index 0, so the highlighted tab matches the page
			// shown.
			viewPager.setCurrentItem(0);
			viewPager.setOnPageChangeListener(new PageChangeListener(this));
			selectTab(0);
			
			prefs.putInt("PREF_UserMoney", walletInfo.getMoney());
			goldText.setText(Integer.toString(walletInfo.getMoney()));
			break;
		}
		
		default:
			break;
		}
	}

	// highlights a tab title: 0, 1, 2 check the tab first, a radio button id only recolors it
	final void selectTab(int index) {
		// Unselected tabs get Black and the chosen tab gets White.
		int selectedColor = getResources().getColor(R.color.White);
		int normalColor =  getResources().getColor(R.color.Black);
		
		RadioButton curButton = null;

		// Every child of the group is cast to RadioButton and reset to Black before one is
		// highlighted.
		for (int i = 0; i < tabGroup.getChildCount(); i++) {
			curButton = (RadioButton) tabGroup.getChildAt(i);
			
			curButton.setTextColor(normalColor);
		}
		// Cases 0, 1 and 2 check a radio button and then fall through to the colour case for its
		// id. For example, selectTab(1) checks radio_buy and then colours child 1 White, while
		// passing radio_buy's id only colours it. The children must be ordered purchase, buy,
		// service.
		switch (index) {
			case 0:
				tabGroup.check(R.id.others_page1_radio_purchase);
			case R.id.others_page1_radio_purchase:
				curButton = (RadioButton) tabGroup.getChildAt(0);
				curButton.setTextColor(selectedColor);
				break;
				
			case 1:
				tabGroup.check(R.id.others_page1_radio_buy);
			case R.id.others_page1_radio_buy:
				curButton = (RadioButton) tabGroup.getChildAt(1);
				curButton.setTextColor(selectedColor);
				break;
				
			case 2:
				tabGroup.check(R.id.others_page1_radio_service);
			case R.id.others_page1_radio_service:
				curButton = (RadioButton) tabGroup.getChildAt(2);
				curButton.setTextColor(selectedColor);
				break;
				
			default:
				break;
		}

	}
}
