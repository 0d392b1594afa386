/*
 * Shows one group's details and, for some groups, its message board in a ViewPager that follows
 * action bar tabs. onCreate reads the group id, name, manager flag and type from the intent, adds
 * two tabs and calls loadGroupInfo, which posts a fetch whose reply goes to requestListener.
 * refreshPages rebuilds the pages from groupInfoList. onCreateOptionsMenu picks the group actions
 * the user sees from type, isManager, isLeader, myGroupId and currentTab, and
 * onOptionsItemSelected opens dialogs or sub-activities for them. Sub-activities start with
 * request code 49, and onActivityResult reloads data according to the result code they return.
 */
package com.fensaria.muzibox.view.band;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.InputFilter;
import android.text.method.DigitsKeyListener;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.ActionBar.Tab;
import com.actionbarsherlock.app.ActionBar.TabListener;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.SubMenu;
import com.fensaria.muzibox.R;
import com.fensaria.muzibox.api.CodecRegistry;
import com.fensaria.muzibox.api.MarketItem;
import com.fensaria.muzibox.api.MarketListCodec;
import com.fensaria.muzibox.model.GroupInfo;
import com.fensaria.muzibox.utils.HttpOnRequestListener;
import com.fensaria.muzibox.utils.PlatformUtils;
import com.fensaria.muzibox.utils.PreferenceStore;
import com.fensaria.muzibox.utils.ResourceReader;
import com.fensaria.muzibox.utils.TagLogger;
import com.fensaria.muzibox.view.AppActivity;
import com.fensaria.muzibox.view.ImagePagerAdapter;
import com.fensaria.muzibox.view.LoadingDialogView;
import com.fensaria.muzibox.view.market.MarketPage2;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BandPage6 extends AppActivity implements TabListener
{
	// Views
	ViewPager viewPager = null;
	private ProgressDialog loadingDialog = null;
	private TextView titleText;
	private RelativeLayout loadLayout = null;
	LoadingDialogView loadingView = null;
	
	/**
	 * refreshPages reads its first element as a GroupInfo, so it must be non-empty when that runs.
	 */
	List groupInfoList = null;	
	// ViewPager Tools
	private ImagePagerAdapter pagerAdapter = null;
	/**
	 * Views shown by the pager: the details view always, and the board view only for type 0 groups
	 * where the user is not the leader.
	 */
	private ArrayList pages = new ArrayList();
	// 当前用户团队ID
	int myGroupId = 0;
	// 选取的团队ID
	int idGroup = 0;
	// 团队名称
	private String groupName = "";
	// 是否是管理员
	private boolean isManager = false;
	// Type
	private int type = 0;
	/**
	 * Set from the fetched leader flag (1 means true). It removes the board page and hides the
	 * first leader-submenu item.
	 */
	private boolean isLeader = false;
	
	AlertDialog alertDialog = null;

	private BandDetailView infoPage = null;
	private BandBoardView boardPage = null;	
	
	// logger
	TagLogger logger = new TagLogger(this);
	// 当前操作TAB INDEX
	int currentTab = 0;
	// API
	CodecRegistry serverApi = CodecRegistry.getInstance();
	PlatformUtils platform = PlatformUtils.getInstance();
	// 刷新
	private MenuItem refreshItem = null;
	
	public HttpOnRequestListener requestListener;
	
	Handler messageHandler;
	
	/**
	 * Listeners and the handler are bound to this page before onCreate. clickListener is handed to
	 * the load-failed view built in onCreate.
	 */
	public BandPage6()
	{
		requestListener = new BandPage6RequestListener(this);
		messageHandler = new BandPage6Handler(this);
		clickListener = new BandPage6RefreshListener(this);
	}
	
	// 警告对话框
	static AlertDialog createWarningDialog(BandPage6 page, String title, String message, boolean flag)
	{
		// Warning icon, title and message. flag is passed unchanged to BandPage6FinishListener.
		AlertDialog.Builder builder = new AlertDialog.Builder(page);
		builder.setIcon(R.drawable.warning_icon);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton(page.getResources().getString(R.string.com_sure), new BandPage6FinishListener(page, flag));
		return builder.create();
	}
	
	// 讯息对话框
	static AlertDialog createInfoDialog(BandPage6 page, String title, boolean flag)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(page);
		builder.setIcon(R.drawable.information_icon);
		builder.setTitle(title);
		// Title and a confirm button only, with no message. flag goes to
		// BandPage6ClearGroupListener.
		builder.setPositiveButton(page.getResources().getString(R.string.com_sure), new BandPage6ClearGroupListener(page, flag));
		return builder.create();
	}
	
	// 解散团队
	static void dismissGroup(BandPage6 page, String password)
	{
		// Shows the blocking dialog first, then sends idGroup and the typed password as strings in
		// a one-element list of maps.
		page.showLoading(true);
		List myRequest = new ArrayList();
		Map data = new HashMap();
		data.put("idGroup", Integer.toString(page.idGroup));
		data.put("password", password);
		myRequest.add(data);
		String sData = page.serverApi.encode(page.platform.Cmd.dismissMbGroupAction, myRequest);
		
		// Send request dismissMbGroup
		page.platform.Post("dismissMbGroup", sData, 14, page.requestListener);
	}
	
	// 依选取的按钮或索引切换页面
	static void selectPage(BandPage6 page, int id)
	{
		// Accepts either a page index or a radio button id: 0 and R.id.radio0 select page 0, 1 and
		// R.id.radio1 select page 1, and anything else is ignored.
		switch (id)
		{
		case 0:
		case R.id.radio0:
			page.viewPager.setCurrentItem(0);
			break;
		case 1:
		case R.id.radio1:
			page.viewPager.setCurrentItem(1);
			break;
		default:
			break;
		}
	}
	    
    public final void loadGroupInfo()
    {
    	// Turns the refresh item into a spinner, then posts the bare group id (not wrapped in a
    	// map) as the only list element. The reply goes to requestListener.
    	setRefreshing(true);
    	List myRequest = new ArrayList();
    	myRequest.add(idGroup);
    	String sData = serverApi.encode(platform.Cmd.fetchMbGroupInfoAction, myRequest);
    	    	
    	// Send request fetchMbGroupInfo
    	platform.Post("fetchMbGroupInfo", sData,14, requestListener);	
    }
	
    public final void showLoading(boolean bIsLoading)
	{
		// Lazily created, non-cancelable progress dialog; cancel hides it.
		if(loadingDialog == null)
		{
			loadingDialog = new ProgressDialog(this);
			loadingDialog.setMessage(getString(R.string.loading));
			loadingDialog.setCancelable(false);
		}
		if(bIsLoading)
		{
			loadingDialog.show();
		}
		else
		{
			loadingDialog.cancel();
		}
	}
	    
    public final void refreshPages()
    {
    	// Hides the load-failed layout and the loading dialog. It then replaces the manager, group
    	// id, type and leader values from the intent with those in the fetched GroupInfo.
    	loadLayout.setVisibility(View.GONE);
    	// 关闭载入中对话框
    	showLoading(false);
    	
    	GroupInfo ginfo = (GroupInfo)groupInfoList.get(0);
    	isManager = ginfo.isManager();
    	myGroupId = ginfo.getUserGroupId();
    	type = ginfo.getType();
    	isLeader = ginfo.getLeaderFlag()==1?true:false;

    	// Rebuilds the options menu so onCreateOptionsMenu sees the new flags.
    	supportInvalidateOptionsMenu();
    	
    	// Pages are rebuilt from scratch on each call, and new view objects replace the old ones.
    	pages.clear();
    	
    	infoPage = null;
    	infoPage = new BandDetailView(this,idGroup,groupInfoList,isManager);
    	pages.add(infoPage.getView());
		logger.logError(ginfo.getEndTime());
		long endTime = new Date().getTime();
		logger.logError((int)endTime);
		// Type 0 with leader flag 0 gives two pages and tab navigation. Type 0 with leader flag 1,
		// or any other type, gives only the details page and hides the tabs.
		if (type == 0 && !isLeader)
		{
			boardPage = null;
			boardPage = new BandBoardView(this,idGroup);
			pages.add(boardPage.getView());
			
			getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		}
		else
		{
		    getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);	
		}
		
		// Show pages
		if(pagerAdapter==null)
		{
			// The adapter and page-change listener are created on the first call only. Later calls
			// detach the pager's child views, hand the new list to the same adapter and notify it.
			pagerAdapter = new ImagePagerAdapter(pages);	    	
			viewPager.setAdapter(pagerAdapter);
			viewPager.setOnPageChangeListener(new BandPage6TabListener(this));
		}
		else
		{
			viewPager.removeAllViews();
			pagerAdapter.setItems(pages);
			pagerAdapter.notifyDataSetChanged();
		}
		// Always returns to the details page after a rebuild.
		viewPager.setCurrentItem(0);		
    }
    
    // 设置刷新按钮
	public final void setRefreshing(boolean isRefreshing)
	{
		// refreshItem stays null until onCreateOptionsMenu has run, and calls made before then do
		// nothing.
		if(refreshItem!=null)
		{
			if(isRefreshing)
			{
				refreshItem.setActionView(new ProgressBar(this));
			}
			else
			{
				// The spinner is not removed directly. Invalidating the menu makes
				// onCreateOptionsMenu inflate it again, so the item comes back without it.
				this.getSherlock().dispatchInvalidateOptionsMenu();
			}        		
		}
	}
	
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) 
    {
    	super.onActivityResult(requestCode, resultCode, data);
    	
    	// 49 is the request code onOptionsItemSelected uses for BandPage1, BandPage4 and
    	// MarketPage2. Results: 200 reloads the group info, 301 reloads it and shows the load
    	// layout, 302 reloads the board and starts the spinner, 303 rebuilds the menu and reloads,
    	// and 304 updates the details view.
    	switch (requestCode) 
    	{
    	case 49:
    		if(resultCode == 200)
    		{        			
    			loadGroupInfo();
    		}
    		if(resultCode == 301)
    		{
    			loadGroupInfo();
    			loadLayout.setVisibility(View.VISIBLE);
    		}
    		if(resultCode == 302)
    		{
    			// REFRESH BOARD DATA	.
    			boardPage.reloadBoard();
    			setRefreshing(true);
    		}
    		if(resultCode == 303)
    		{
    			this.getSherlock().dispatchInvalidateOptionsMenu(); 
    			// GET THE INFO
    			loadGroupInfo();
    		}
    		// Group Point Changed!
    		if(resultCode == 304)
    		{
    			// 304 carries the GroupPoint and GroupSongIndex extras that
    			// BandPage5.setResultData writes. Both are unboxed, so both keys must be present.
    			Bundle mBundle = data.getExtras();
    			int p = (Integer)mBundle.get("GroupPoint");
    			int g = (Integer)mBundle.get("GroupSongIndex");
    			// Refresh
    			if(infoPage!=null)infoPage.updateGroupSong(true, p, g);
    		}
    		break;
    	default:
    		break;
    	}
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
    	// Right away, the launching intent is returned unchanged as result 300, so the caller gets
    	// its GroupName extra back.
    	super.onCreate(savedInstanceState);
    	
    	setContentView(R.layout.band_page6);
    	    	
    	titleText = (TextView)findViewById(R.id.tv_titlename);
    	
    	viewPager = (ViewPager)findViewById(R.id.mainViewPager1);
    	    	
    	// 取得使用者點選的 idGroup
        Intent intent = this.getIntent();
        // Defaults: group id 0, manager false, and type 2 when no Type is sent, which
        // onCreateOptionsMenu treats like any type other than 0 or 1.
        idGroup = intent.getIntExtra("BandIdGroup",0);
        // 取得使用者點選的群組的名稱
    	groupName = intent.getStringExtra("GroupName");
    	// 是否是管理员
		isManager = intent.getBooleanExtra("IsManager",false);	
		// Get type
		type = intent.getIntExtra("Type",2);
		
    	// 取得当前用户的团队Id
		PreferenceStore prefs = new PreferenceStore(this);
		// The user's own group id. For types other than 0 and 1, onCreateOptionsMenu shows join
		// only when this is 0.
		myGroupId = prefs.getAsInt("PREF_IdGroup");
 
    	// 更設 title
    	titleText.setText(groupName);
    	// 回傳群組名稱給上一頁
    	this.setResult(300, intent);
    	
    	// 設定 ActionBar 的標題
    	getSupportActionBar().setTitle(groupName);
    	// 隱藏 ActionBar 的分頁 Tab
    	getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);	
		// 加入 ActionBar 的分頁 Tab
		String[] tabTitles = getResources().getStringArray(R.array.band_groupinfo_tab);
		// Tabs start hidden, and refreshPages switches to tab mode only when a board page exists.
		// Exactly two tabs are added, so band_groupinfo_tab needs at least two entries.
		for (int i = 0; i < 2; i++)
		{
			Tab tab = getSupportActionBar().newTab();
			tab.setText(tabTitles[i]);
			tab.setTabListener(this);
			getSupportActionBar().addTab(tab);
		}
    	
		// 刷新
		loadGroupInfo();
		
    	// Load Failed View
    	ViewGroup.LayoutParams failParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 
				ViewGroup.LayoutParams.MATCH_PARENT);
    	// loadLayout is looked up only after loadGroupInfo has sent its fetch. refreshPages hides
    	// it, so refreshPages must not run before onCreate returns.
    	loadLayout = (RelativeLayout)findViewById(R.id.loadlayout);
    	// The failure view gets clickListener, the BandPage6RefreshListener made in the
    	// constructor.
    	loadingView = new LoadingDialogView(this,clickListener);
    	loadLayout.addView(loadingView.getView(),failParams);

    }
    
    private View.OnClickListener clickListener;
    
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		super.onCreateOptionsMenu(menu);
		getSupportMenuInflater().inflate(R.menu.band_page6, menu);

		// Kept for setRefreshing, which swaps its action view.
		refreshItem = menu.findItem(R.id.band_page6_refresh);
		
		// Join and leave are only offered on the details tab. There, type 0 managers get the
		// leader submenu and lose both, other type 0 users see leave only, and type 1 loses join.
		// Any other type shows join when myGroupId is 0 and neither item otherwise.
		if (this.currentTab == 0)
		{
			if (type == 0)// 團體
			{
				if (isManager == true)
				{
					// 自訂管理功能的按鈕
					SubMenu manger = menu.addSubMenu("Leader Function");
					manger.getItem().setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
					manger.getItem().setIcon(R.drawable.ic_menu_moreoverflow_normal_holo_dark);
					getSupportMenuInflater().inflate(R.menu.band_page6_leader_function, manger);
					// Hidden when the user is the leader and shown otherwise.
					manger.getItem(0).setVisible(isLeader == true ? false : true); // 解散團隊
					menu.findItem(R.id.band_page6_joinband).setVisible(false); // 申請加入
					menu.findItem(R.id.band_page6_leaveband).setVisible(false); // 退出團隊
				}
				else
				{
					menu.findItem(R.id.band_page6_joinband).setVisible(false); // 申請加入
				}
			}
			else if (type == 1)// 自組團隊
			{
				menu.findItem(R.id.band_page6_joinband).setVisible(false); // 申請加入
			}
			else if (myGroupId == 0)
			{
				menu.findItem(R.id.band_page6_leaveband).setVisible(false); // 退出團隊
			}
			else
			{
				menu.findItem(R.id.band_page6_joinband).setVisible(false); // 申請加入
				menu.findItem(R.id.band_page6_leaveband).setVisible(false); // 退出團隊
			}
		}
		else
		{
			menu.findItem(R.id.band_page6_joinband).setVisible(false); // 申請加入
			menu.findItem(R.id.band_page6_leaveband).setVisible(false); // 退出團隊
		}		

		return true;
	}
	
	// 处理选中事件
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		logger.logDebug("MenuItem GroupId:"+item.getGroupId());
		logger.logDebug("MenuItem ItemId:"+item.getItemId());
		logger.logDebug("viewpager getCurrentItem:"+viewPager.getCurrentItem());
		
		switch(item.getItemId())
		{
		case R.id.band_page6_refresh:			
			// Refresh acts on the current tab: 0 refetches the group info and 1 reloads the board.
			switch (currentTab)
			{
			case 0:
				// 刷新
				loadGroupInfo();
				break;
			case 1:
				// REFRESH BOARD DATA	.
				boardPage.reloadBoard();
				break;
			}
			return true;
		case R.id.band_page6_joinband : // 申請加入		
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setIcon(R.drawable.information_icon);
			builder.setTitle(groupName);
			builder.setMessage(getResources().getString(R.string.band_request_join));
			builder.setPositiveButton(getResources().getString(R.string.com_sure), new BandPage6JoinListener(this));
			builder.setNegativeButton(getResources().getString(R.string.com_cancel), null);				
			alertDialog = builder.create();
			alertDialog.show();
			break;
						
		case R.id.band_page6_change: // 變更類型				
			Intent intent = new Intent();
			intent.setClass(this, BandPage1.class);
			// BandPage1 gets the id under "idGroup", while BandPage4 below gets it under
			// "IdGroup"; each key must match what that activity reads.
			intent.putExtra("idGroup", idGroup);
			this.startActivityForResult(intent, 49);
			break;
						
		case R.id.band_page6_manage_member: // 成員管理
			Intent intentManage = new Intent();
			intentManage.setClass(this, BandPage4.class);
			intentManage.putExtra("IdGroup", idGroup);
			this.startActivityForResult(intentManage, 49);
			break;
						
		case R.id.band_page6_leaveband: // 退出團隊
			builder = new AlertDialog.Builder(this);
			builder.setIcon(R.drawable.information_icon);
			builder.setTitle(groupName);
			builder.setMessage(getResources().getString(R.string.band_request_quit));
			builder.setPositiveButton(getResources().getString(R.string.com_sure), new BandPage6QuitListener(this));
			builder.setNegativeButton(getResources().getString(R.string.com_cancel), null);				
			alertDialog = builder.create();
			alertDialog.show();
			break;
                     
		case R.id.band_page6_renew: // 續租
			ResourceReader loader = new ResourceReader(this);
			// 将取出的编码后的字符串资料解码
			PreferenceStore store= new PreferenceStore(this);
			String sData = store.getAsString("MarketList");
			// A saved market list, stored as Base64, is used if present. Otherwise the bundled raw
			// list is used. getAsString must not return null here.
			if(sData.length()>0)
			{
				sData = ResourceReader.decodeBase64(sData);
			}
			else
			{
				sData = loader.readRawTextDecoded(R.raw.mb_market_list,true);
			}
			
			// The item with key "202002" is taken from the decoded list and passed to MarketPage2
			// as the "data" extra.
			MarketItem mItem = new MarketListCodec().
					findItem(sData, "202002");

			Intent renewIntent = new Intent();
			renewIntent.putExtra("data", mItem);
			renewIntent.setClass(this, MarketPage2.class);
			this.startActivityForResult(renewIntent, 49);				
			break;
						
		case R.id.band_page6_disband: // 解散團隊
			// The password is masked, limited to digits, and at most 11 characters long.
			passwordInput = new EditText(this);
			passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
			passwordInput.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
			passwordInput.setHint(getResources().getString(R.string.band_dialog_dismiss_hint));
			passwordInput.setFilters(new InputFilter[]
			{ new InputFilter.LengthFilter(11) });
			
			AlertDialog.Builder disbandBuilder = new AlertDialog.Builder(this);
			disbandBuilder.setTitle(this.getResources().getString(R.string.band_dialog_dismiss_title));
			disbandBuilder.setMessage(this.getResources().getString(R.string.band_dialog_dismiss_msg));
			disbandBuilder.setIcon(R.drawable.information_icon);
			// The input is held in the passwordInput field rather than a local, so it stays
			// reachable after this method returns and the confirm listener runs.
			disbandBuilder.setView(passwordInput);
			disbandBuilder.setPositiveButton(getResources().getString(R.string.com_sure), new BandPage6PasswordListener(this));
			disbandBuilder.setNegativeButton(getResources().getString(R.string.com_cancel), null);				
			alertDialog = disbandBuilder.create();
			alertDialog.show();
			break;
		default:
			break;
		}

		// Every item, handled or not, is reported as consumed.
		return true;
	}
	
	@Override
	public void onTabReselected(Tab tab, FragmentTransaction ft)
	{
		/* Do Nothing */
	}

	@Override
	public void onTabSelected(Tab tab, FragmentTransaction ft) 
	{
		if (viewPager != null)
		{
			// The tab position is used directly as the pager index, so tab order must match page
			// order: details first, board second.
			viewPager.setCurrentItem(tab.getPosition());
		}
	}

	@Override
	public void onTabUnselected(Tab tab, FragmentTransaction ft)
	{
		/* Do Nothing */
	}
	
	// 解散团队时输入的密码
		EditText passwordInput;
}
