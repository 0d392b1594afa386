/*
 * Lets a group pick or clear its group song and shows the group's points and end time. onCreate
 * decodes the saved song list, reads the group's current state from the launching intent and calls
 * refreshViews, which redraws the point text, the current-song cell and the song list.
 * setGroupSong posts a request whose reply goes to requestListener. The constructor binds that
 * listener, the message handler and the click listeners to this page. Every refresh also rewrites
 * the activity result (code 304), so the caller gets the latest points and song.
 */
package com.fensaria.muzibox.view.band;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.fensaria.muzibox.R;
import com.fensaria.muzibox.api.CodecRegistry;
import com.fensaria.muzibox.api.SongListParser;
import com.fensaria.muzibox.callback.ResultCallback;
import com.fensaria.muzibox.model.SetGroupSongResult;
import com.fensaria.muzibox.model.SongEntry;
import com.fensaria.muzibox.utils.HttpOnRequestListener;
import com.fensaria.muzibox.utils.PlatformUtils;
import com.fensaria.muzibox.utils.PreferenceStore;
import com.fensaria.muzibox.utils.DateFormatter;
import com.fensaria.muzibox.utils.ResourceReader;
import com.fensaria.muzibox.utils.TagLogger;
import com.fensaria.muzibox.view.AppActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BandPage5 extends AppActivity
{  
	private RelativeLayout pointContainer;
	private RelativeLayout groupSongContainer;
	
	/**
	 * Decoded song list from onCreate; handed to BandSongListView when it is created and again on
	 * every setData.
	 */
	private List songs = null;
	/**
	 * When set, refreshViews reads its first element as a SetGroupSongResult, so it must then hold
	 * at least one item.
	 */
	List groupInfoList = null;
	private View songCellView = null;
	private BandSongListView listAdapter = null;
	// 团队歌曲ID
	int groupSong = 0;
	// 团队分数
	private int groupPoint = 0;
	// 团队的结束时间
	private int groupEndTime = 0;
	// 团队ID
	int idGroup = 0;
	// 团队等级
	private int groupLevel = 1;
	// 初始团队歌曲
	int initialGroupSong = 0;
	// 载入中对话框
	private ProgressDialog loadingDialog = null;
	AlertDialog alertDialog = null;
	// API
	private CodecRegistry serverApi = null;
	private PlatformUtils platform = null;	
	// logger
	private TagLogger logger = new TagLogger(this);
	// TextViews
	private TextView pointText,songNameText,endTimeText;
	// Bundle for intent
	private Bundle bundle;
	// Button
	private Button relieveButton;
	// Intent
	private Intent resultIntent;
	/**
	 * Passed to BandSongListView as its item-selection callback; created in the constructor with a
	 * reference to this page.
	 */
	private ResultCallback pointListener;
	 
    /**
     * Listeners and the handler are created here, before onCreate, so relieveClickListener is
     * already set when onCreate attaches it to the relieve button.
     */
    public BandPage5() {
		super();
		// API
		this.serverApi = CodecRegistry.getInstance();
		this.platform = PlatformUtils.getInstance();
		this.pointListener = new BandPage5ItemSelectListener(this);
		this.requestListener = new BandPage5RequestListener(this);
		this.messageHandler = new BandPage5Handler(this);
		this.relieveClickListener = new BandPage5ShowDialogListener(this);
	}

	// 设定团队歌曲的确认对话框
	static AlertDialog createSetSongDialog(BandPage5 page, String songName)
	{
		// Shows the song name on its own line above the fixed message. The positive button gets a
		// BandPage5ConfirmListener and the negative a BandPage5ResetListener, each bound to the
		// page.
		AlertDialog.Builder builder = new AlertDialog.Builder(page);
		builder.setIcon(R.drawable.information_icon);
		builder.setTitle(page.getResources().getString(R.string.band_groupsong_dialog_seting_title));
		String msg = page.getResources().getString(R.string.band_groupsong_dialog_seting_msg);
		builder.setMessage(songName + "\n" + msg);
		builder.setPositiveButton(page.getResources().getString(R.string.com_sure), new BandPage5ConfirmListener(page));
		builder.setNegativeButton(page.getResources().getString(R.string.com_cancel), new BandPage5ResetListener(page));
		return builder.create();
	}

	// 只有标题与确认按钮的对话框
	static AlertDialog createMessageDialog(BandPage5 page, String title)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(page);
		builder.setIcon(R.drawable.information_icon);
		builder.setTitle(title);
		// The only button; a BandPage5FinishListener bound to the page handles it.
		builder.setPositiveButton(page.getResources().getString(R.string.com_sure), new BandPage5FinishListener(page));
		return builder.create();
	}

	// 解除团队歌曲的确认对话框
	static AlertDialog createRelieveDialog(BandPage5 page, String songName)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(page);
		builder.setIcon(R.drawable.information_icon);
		builder.setTitle(page.getResources().getString(R.string.band_groupsong_dialog_relieve_title));
		String msg = page.getResources().getString(R.string.band_groupsong_dialog_relieve_msg);
		builder.setMessage(songName + "\n" + msg);
		builder.setPositiveButton(page.getResources().getString(R.string.com_sure), new BandPage5ClearListener(page));
		// Cancel has a null listener, so it only closes the dialog.
		builder.setNegativeButton(page.getResources().getString(R.string.com_cancel), null);
		return builder.create();
	}
    
	Handler messageHandler;
	
    private HttpOnRequestListener requestListener;
    
	// 刷新团队数据
	final void refreshViews()
    {
		// Set once a server result is held: its first entry's point and end time replace the
		// intent values, and groupSong is reset to initialGroupSong, so any change made to
		// groupSong since onCreate is replaced by the value the page opened with.
		if(groupInfoList!=null)
		{
			SetGroupSongResult gsi = (SetGroupSongResult)groupInfoList.get(0);
			groupPoint = gsi.getPoint();
			groupEndTime = gsi.getEndTime();
			groupSong = initialGroupSong;
			// A result is present, so the loading dialog that setGroupSong opened is closed here.
			this.showLoading(false);
		}
	
		// Refresh Results
		setResultData(groupPoint, groupSong);
		
		// setResultData has just written these same values into the activity result, on every
		// refresh and whether or not they came from the server.
		pointText.setText(String.valueOf(groupPoint));
		endTimeText.setText(DateFormatter.getInstance().formatDate(groupEndTime));
		
		// 0 means no group song, and the cell is hidden. Otherwise the id is looked up in the
		// decoded list: groupSong 12 shows the name of the entry that findById(12) returns.
		if(groupSong!=0)
		{
			groupSongContainer.setVisibility(View.VISIBLE);	
			SongEntry song = songSource.findById(groupSong);	
			songNameText.setText(song.getName());		
		}	
		else
		{
			groupSongContainer.setVisibility(View.GONE);
		}
		
		logger.logDebug("mGroupSong:"+groupSong);
		
		// Refresh List Data
		if(listAdapter==null)
		{
			// The list view is built once and added to pointContainer; later refreshes only push
			// new songs, groupLevel and the current song into the same adapter.
			pointContainer.removeAllViews();
			listAdapter = new BandSongListView(this,songs,pointListener,groupLevel,groupSong);
			pointContainer.addView(listAdapter.getView());
		}
		else
		{
			listAdapter.setData(songs,groupLevel,groupSong);
		}
    } 
	
	@Override
    public void onCreate(Bundle savedInstanceState) 
    {
    	super.onCreate(savedInstanceState);
    	// 設定標題
    	setContentView(R.layout.band_page5);
    	String sTitle = this.getResources().getString(R.string.band_headertitle_setsong);
    	getSupportActionBar().setTitle(sTitle);
    	getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
    	
    	bundle = new Bundle();
    	resultIntent = new Intent();
    	// Views
    	pointText = (TextView)findViewById(R.id.textView_point);
    	pointContainer = (RelativeLayout)findViewById(R.id.band_point_content);
    	groupSongContainer = (RelativeLayout)findViewById(R.id.band_groupsong_content);
    	// Song Cell - Default Song
    	songCellView = this.getLayoutInflater().inflate(R.layout.band_cell4, null);
    	songNameText = (TextView)songCellView.findViewById(R.id.textView_songname);
    	endTimeText = (TextView)songCellView.findViewById(R.id.textView_endtime);
    	// Relieve
    	relieveButton = (Button)songCellView.findViewById(R.id.button_relieve);
    	relieveButton.setOnClickListener(relieveClickListener);
    	// The cell is inflated without a parent and added here once, so refreshViews only toggles
    	// the container's visibility.
    	groupSongContainer.addView(songCellView);
    	
    	// Get Song List
		PreferenceStore prfs = new PreferenceStore(this);
		// The song list is stored Base64-encoded under PREF_SongList and decoded to JSON before
		// parsing.
		String sData = prfs.getAsString("PREF_SongList");

		ResourceReader loader = new ResourceReader(this);
		String songJson = loader.decodeBase64(sData);
		
		// songSource must be set before refreshViews runs, because refreshViews looks up the
		// current song through it.
		this.songSource = new SongListParser();
		songs = songSource.decode(songJson);
    	
		// 得到传过来的数据
		Intent intent = this.getIntent();
		// Defaults when the caller omits an extra: no song (0), 0 points, group id 0, end time 0
		// and level 1.
		groupSong = intent.getIntExtra("GroupSong", 0);
		groupPoint = intent.getIntExtra("GroupPoint", 0);
		idGroup = intent.getIntExtra("IdGroup", 0);
		groupEndTime = intent.getIntExtra("GroupEndTime", 0);
		groupLevel = intent.getIntExtra("GroupLevel", 1);
		// Kept so refreshViews can restore groupSong once a server result arrives.
		initialGroupSong = groupSong;
		
		this.pointText.setText(String.valueOf(groupPoint));
		
		setResultData(groupPoint, groupSong);
		
		// 刷新
		refreshViews();		
    } 
	
	SongListParser songSource;

	// 设定团队歌曲
	  public final void setGroupSong(int idGroup,int idSong,int requirePoints)
	    {
	    	// The request is a one-element list holding a map whose values are all strings, e.g.
	    	// {idGroup="5", idSong="12", requirePoints="300"}.
	    	List myRequest = new ArrayList();
	    	Map data = new HashMap();
	    	data.put("idGroup", Integer.toString(idGroup));
	    	data.put("idSong", Integer.toString(idSong));
	    	data.put("requirePoints", Integer.toString(requirePoints));
	    	myRequest.add(data);
	    	// The reply goes to requestListener. The loading dialog opened next stays up until
	    	// refreshViews closes it, which happens once groupInfoList holds a result.
	    	String sData = serverApi.encode(platform.Cmd.setMbGroupSongAction, myRequest);
	
	    	// Send request setMbGroupSong
	    	platform.Post("setMbGroupSong", sData,14, requestListener);
	    	
	    	// 显示载入中对话框
	    	showLoading(true);
	    }
    
    // 显示或关闭载入中对话框
    public final void showLoading(boolean bIsLoading)
    {
    	// Created on first use and reused. It is not cancelable, so the user cannot dismiss it
    	// while a request is pending.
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
    
    // 更新结果给上一个ACTIVITY
    private void setResultData(int p,int idx)
    {
    	// A fresh Bundle on each call. putExtras merges it into the same resultIntent, so
    	// GroupPoint and GroupSongIndex always hold the last values passed.
    	// BandPage6.onActivityResult reads both keys when the result code is 304.
    	bundle = new Bundle();
    	bundle.putInt("GroupPoint",p);
    	bundle.putInt("GroupSongIndex",idx);
    	
    	resultIntent.putExtras(bundle);
    	this.setResult(304, resultIntent);
    }
    
    // 解除点播
    private View.OnClickListener relieveClickListener;
}
