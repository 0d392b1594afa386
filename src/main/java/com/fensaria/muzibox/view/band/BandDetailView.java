/*
 * Builds the band detail screen: a ListView whose fixed, non-selectable header shows the band's
 * post, level, activity records, end time, member count, group song and points, with the band's
 * active members as rows below it. createView inflates and wires the header, then bindData fills
 * it from the first GroupInfo in bandList and rebuilds memberItems. setData repeats bindData for
 * new data. The set-song, end-time and number click listeners receive this view and read
 * package-visible fields such as isLeader, groupSongId and resourceHelper. urlMap, bitmapMap,
 * loadingUrls and loadTimes hold per-uuid avatar loading state that DetailMemberAdapter and its
 * ImageHandler read and update.
 */
package com.fensaria.muzibox.view.band;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.fensaria.muzibox.R;
import com.fensaria.muzibox.view.ViewFragment;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class BandDetailView extends ViewFragment {
 	private android.widget.ListView memberListView;
 	private android.widget.TextView levelView;
 	private android.widget.LinearLayout setSongLayout;
 	private android.widget.LinearLayout endTimeLayout;
	private android.widget.LinearLayout numberLayout;
	private android.widget.RelativeLayout postLayout;

	private android.view.View.OnClickListener setSongClickListener;
	private android.view.View.OnClickListener endTimeClickListener;
	private android.view.View.OnClickListener numberClickListener;

	private android.widget.ImageView iconLeft;
	private android.widget.ImageView endTimeIcon;
	private android.widget.ImageView numberIcon;
	private android.widget.ImageView setSongIcon;
	android.widget.TextView postContentView;

 	private android.widget.TextView voteTotalView;
	private android.widget.TextView voteRateView;
	private android.widget.TextView pkTotalView;
	private android.widget.TextView pkRateView;
	private android.widget.TextView xTotalView;
	private android.widget.TextView xRateView;
	private android.widget.TextView soloTotalView;
	private android.widget.TextView endTimeView;
 	private android.widget.TextView groupNumView;
 	private android.widget.TextView groupSongView;
 	private android.widget.TextView pointsView;

 	/**
 	 * Only element 0 is read, always cast to GroupInfo, by bindData, toMemberItems and
 	 * BandPageClickListener, so the list must be non-null and non-empty before createView or
 	 * setData runs.
 	 */
 	List bandList = null;
 	private View rootView = null;
 	int groupId = 0;
 	/**
 	 * Rows for DetailMemberAdapter, each a Map holding one MemberEntry under "Info"; every
 	 * bindData call rebuilds this list.
 	 */
 	List memberItems;
 	com.fensaria.muzibox.utils.TagLogger log = null;
 	com.fensaria.muzibox.utils.ResourceReader resourceHelper = null;
 	/**
 	 * groupSongId and groupPoint are refreshed by bindData and updateGroupSong, and
 	 * BandPageClickListener sends them as the "GroupSong" and "GroupPoint" extras.
 	 */
 	int groupSongId = 0;
 	int groupPoint = 0;
 	private android.widget.TextView emptyView = null;
 	/**
 	 * True when GroupInfo's leader flag is 1; it makes the set-song and number rows show a dialog
 	 * instead of opening a page, and turns the end time red.
 	 */
 	boolean isLeader = false;
 	/**
 	 * Read only in createView, so it has to be set in the constructor; later changes reach only a
 	 * header built by a later createView.
 	 */
 	private boolean showActions = false;

	@Override
	public final View createView() {
		rootView = getInflater().inflate(R.layout.base_linearlayout, null);
		android.widget.LinearLayout baseLayout=(android.widget.LinearLayout)rootView.findViewById(R.id.baseLinearLayout);

		this.resourceHelper = new com.fensaria.muzibox.utils.ResourceReader(this.getContext());

		ViewGroup.LayoutParams linearParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		memberListView = new android.widget.ListView(this.getContext());
		memberListView.setLayoutParams(linearParams);

		// Passing false for isSelectable keeps the header out of item clicks and selection, though
		// it still takes ListView position 0, ahead of the member rows.
		final android.view.View headerView = getInflater().inflate(R.layout.band_cell6, null);
		memberListView.addHeaderView(headerView, null, false);


	    //Post
		this.levelView = (android.widget.TextView)headerView.findViewById(R.id.textView_level);
		this.postContentView = (android.widget.TextView)headerView.findViewById(R.id.textView_postcontent);

		//投票活動
	    this.voteTotalView = (android.widget.TextView)headerView.findViewById(R.id.textView_vstotal);
		this.voteRateView = (android.widget.TextView)headerView.findViewById(R.id.textView_vsrate);

		//PK活動
	    this.pkTotalView = (android.widget.TextView)headerView.findViewById(R.id.TextView_pktotal);
		this.pkRateView = (android.widget.TextView)headerView.findViewById(R.id.TextView_pkrate);

		//X挑戰
	    this.xTotalView = (android.widget.TextView)headerView.findViewById(R.id.TextView_xtotal);
		this.xRateView = (android.widget.TextView)headerView.findViewById(R.id.TextView_xrate);

	    //solo挑戰
	    this.soloTotalView = (android.widget.TextView)headerView.findViewById(R.id.TextView_solototal);

	    this.endTimeView = (android.widget.TextView)headerView.findViewById(R.id.TextView_endtime);
	    this.groupNumView = (android.widget.TextView)headerView.findViewById(R.id.TextView_groupnum);
	    this.groupSongView = (android.widget.TextView)headerView.findViewById(R.id.TextView_groupsong);

	    this.postLayout = (android.widget.RelativeLayout)headerView.findViewById(R.id.postlayout);
	    this.pointsView = (android.widget.TextView)headerView.findViewById(R.id.TextView_points);

		//動作選單
	    this.setSongLayout = (android.widget.LinearLayout)headerView.findViewById(R.id.band_setsong_layout);
		this.endTimeLayout = (android.widget.LinearLayout)headerView.findViewById(R.id.band_endtime_layout);
		this.numberLayout = (android.widget.LinearLayout)headerView.findViewById(R.id.band_number_layout);
		this.iconLeft = (android.widget.ImageView)headerView.findViewById(R.id.imageView_left);
		this.endTimeIcon = (android.widget.ImageView)headerView.findViewById(R.id.ImageView_endtime_left);
		this.numberIcon = (android.widget.ImageView)headerView.findViewById(R.id.ImageView_number_left);
		this.setSongIcon = (android.widget.ImageView)headerView.findViewById(R.id.ImageView_setsong_left);

		// Without showActions no click listeners go on the action rows or the post area and their
		// arrow icons are hidden, so the header is read-only.
		if (this.showActions) {
			this.setSongLayout.setOnClickListener(this.setSongClickListener);
			this.endTimeLayout.setOnClickListener(this.endTimeClickListener);
			this.numberLayout.setOnClickListener(this.numberClickListener);

			this.iconLeft.setVisibility(android.view.View.VISIBLE);
			this.endTimeIcon.setVisibility(android.view.View.VISIBLE);
			this.numberIcon.setVisibility(android.view.View.VISIBLE);
			this.setSongIcon.setVisibility(android.view.View.VISIBLE);

			this.postLayout.setOnClickListener(new PostClickListener(this));
		}else{
			this.iconLeft.setVisibility(android.view.View.GONE);
			this.endTimeIcon.setVisibility(android.view.View.GONE);
			this.numberIcon.setVisibility(android.view.View.GONE);
			this.setSongIcon.setVisibility(android.view.View.GONE);
		}

		com.fensaria.muzibox.utils.PreferenceStore pStore = new com.fensaria.muzibox.utils.PreferenceStore(this.getContext());
		// Any positive MarketFlag stored in preferences hides the end-time row, which also removes
		// the way into MarketClickListener.
		int mFlag = pStore.getAsInt("MarketFlag");
		if (mFlag > 0) {
			this.endTimeLayout.setVisibility(android.view.View.GONE);
		}

		headerView.findViewById(R.id.band_view_layout2);
		headerView.findViewById(R.id.band_view_layout3_1_2);

		// The list is added before emptyView in the same linear layout; bindData later shows or
		// hides emptyView by queryStatus.
		baseLayout.addView(memberListView);

		ViewGroup.LayoutParams emptyParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		emptyView = new android.widget.TextView(this.getContext());
		emptyView.setLayoutParams(emptyParams);
		emptyView.setGravity(android.view.Gravity.CENTER);
		emptyView.setTextColor(this.getContext().getResources().getColor(R.color.styleA));
		emptyView.setText(this.getContext().getResources().getString(R.string.band_nomember_text00));
		baseLayout.addView(emptyView);

		// bindData runs last because it writes into every header view found above and into
		// emptyView.
		this.bindData();

		return rootView;
	}

	/**
	 * Every field that createView and bindData read, including the three row listeners and
	 * showActions, is assigned before attach(context) is called.
	 */
	public BandDetailView(android.content.Context context, int groupId, List bandList, boolean showActions)
	{
		this.log = new com.fensaria.muzibox.utils.TagLogger(this);
		this.setSongClickListener = new BandPageClickListener(this);
    	this.endTimeClickListener = new MarketClickListener(this);
    	this.numberClickListener = new NumberClickListener(this);
    	// The avatar maps are created once per view, so they survive setData rebinds and the new
    	// adapter each rebind makes.
    	this.urlMap = new HashMap<String, String>();
    	this.bitmapMap = new HashMap<String, Bitmap>();
    	this.loadingUrls = new ArrayList<String>();
    	this.loadTimes = new HashMap<String, Long>();
		com.fensaria.muzibox.api.CodecRegistry.getInstance();
		com.fensaria.muzibox.utils.PlatformUtils.getInstance();
		this.showActions = showActions;
		this.bandList = bandList;
		this.groupId = groupId;

		this.attach(context);
	}

	/**
	 * urlMap maps uuid to the avatar URL being loaded, bitmapMap maps uuid to a Bitmap ready to
	 * show, loadingUrls lists uuids passed to loadImage, and loadTimes maps uuid to the load start
	 * in milliseconds used for the 7000 ms retry check.
	 */
	Map<String, String> urlMap;
	Map<String, Bitmap> bitmapMap;
	List<String> loadingUrls;
	Map<String, Long> loadTimes;

	/**
	 * Looks up groupSongId in the song list stored in preferences as Base64 text, decoding and
	 * parsing it on every call. When no song matches or its name is empty, shows the manager or
	 * user placeholder chosen by the isLeader argument, which leaves the isLeader field untouched.
	 */
	public final void updateGroupSong(boolean isLeader, int groupPoint, int groupSongId)
	{
		this.groupSongId = groupSongId;
		this.groupPoint = groupPoint;

		Context context = this.getContext();
		String songName = "";

		com.fensaria.muzibox.utils.PreferenceStore pStore = new com.fensaria.muzibox.utils.PreferenceStore(context);
		String mEncode = pStore.getAsString("PREF_SongList");

		String mDecode = this.resourceHelper.decodeBase64(mEncode);

		com.fensaria.muzibox.api.SongListParser parser = new com.fensaria.muzibox.api.SongListParser();
		parser.decode(mDecode);

		com.fensaria.muzibox.model.SongEntry song = parser.findById(groupSongId);

		if (song != null) {
			songName = song.getName();
		}

		// Example: an id with no matching SongEntry leaves songName as "", and with isLeader true
		// the view shows band_groupsong_set_mg.
		if (songName.length() == 0) {
			if (isLeader) {
				songName = context.getResources().getString(R.string.band_groupsong_set_mg);
			}else{
				songName = context.getResources().getString(R.string.band_groupsong_set_user);
			}
		}

		this.groupSongView.setText(songName);
		this.pointsView.setText(Integer.toString(groupPoint));
	}

	/**
	 * Builds list rows from the first GroupInfo, keeping only members with status 0 and flagging
	 * the one whose id equals the owner id as isCurrent. Returns an empty list, never null, for
	 * null input, which bindData relies on to clear the rows.
	 */
	private static List toMemberItems(List infoList) {
		List result = new ArrayList();

		if (infoList != null) {
			com.fensaria.muzibox.model.GroupInfo info = (com.fensaria.muzibox.model.GroupInfo) infoList.get(0);

			int ownerId = info.getOwnerId();

			Map members = info.getMembers();

			List memberArray = new ArrayList();

			Iterator iterator = members.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry)iterator.next();

                int memberId = (Integer)entry.getKey();
                com.fensaria.muzibox.model.GroupMemberEntry member = (com.fensaria.muzibox.model.GroupMemberEntry) entry.getValue();

                if (member.getStatus() == 0) {
    	            //Entity
    	            MemberEntry memberEntry = new MemberEntry();

    	            boolean isCurrent = (memberId == ownerId);
    	            memberEntry.isCurrent = isCurrent;
    	            memberEntry.memberId = memberId;
    	            memberEntry.name = member.getName();
    	            memberEntry.sourceType = member.getSourceType();
    	            memberEntry.imageUrl = member.getImageUrl();
    	            memberEntry.uuid = member.getUuid();

    	            memberArray.add(memberEntry);
                }
            }

            // Collections.sort is stable, so apart from the owner moving to the front, members
            // keep the iteration order of getMembers().
            java.util.Collections.sort(memberArray, new MemberOrderComparator());

            iterator = memberArray.iterator();

	        while (iterator.hasNext()) {
	        	MemberEntry member = (MemberEntry)iterator.next();
	            //ListView
	            Map map=new HashMap();
	            map.put("Info", member);

	            result.add(map);
	        }
		}

		return result;
	}

    /**
     * Fills the header from bandList's first GroupInfo, then replaces memberItems and the adapter;
     * needs the header views from createView.
     */
    private void bindData()
    {
    	com.fensaria.muzibox.model.GroupInfo info = (com.fensaria.muzibox.model.GroupInfo)this.bandList.get(0);

    	this.groupSongId = info.getGroupSong();
        this.groupPoint = info.getGroupPoint();
    	this.isLeader = (info.getLeaderFlag() == 1);

    	//判斷是否已有團體
    	int qryStatus = info.getQueryStatus();

        // queryStatus 0 means a band was found, so emptyView is hidden and members are listed; 1
        // shows band_nomember_text01 and any other value band_nomember_text00, both with an empty
        // list.
        if (qryStatus == 0)
        {
        	this.emptyView.setVisibility(android.view.View.GONE);

        }else{
        	this.emptyView.setVisibility(android.view.View.VISIBLE);

	        if (qryStatus == 1)
	        {
	        	this.emptyView.setText(this.getContext().getResources().getString(R.string.band_nomember_text01));
	        }else{
	        	this.emptyView.setText(this.getContext().getResources().getString(R.string.band_nomember_text00));
	        }
        }

        this.postContentView.setText(info.getPostContent());
        // Levels of 1000 or more show "Max"; 999 shows "999".
        String level = info.getLevel() >= 1000 ? "Max" : Integer.toString(info.getLevel());
        this.levelView.setText(level);

        //活動紀錄
        int voteTotal = info.getVoteWins() + info.getVoteLosses();
        int pkTotal = info.getPkWins() + info.getPkLosses();
        int xTotal = info.getXWins() + info.getXLosses();
        int soloTotal = info.getSoloWins() + info.getSoloLosses();

        this.voteTotalView.setText(String.valueOf(voteTotal));
        this.pkTotalView.setText(String.valueOf(pkTotal));
        this.xTotalView.setText(String.valueOf(xTotal));
        this.soloTotalView.setText(String.valueOf(soloTotal));

        // Exactly two fraction digits: 3 wins and 1 loss give 75f, shown as "75.00%", while a zero
        // total skips the division and shows "0.00%". Grouping and decimal symbols follow the
        // default locale, and solo records get a total but no rate.
        NumberFormat nFormat = NumberFormat.getInstance();
    	nFormat.setMaximumFractionDigits(2);
    	nFormat.setMinimumFractionDigits(2);

    	float voteRate = voteTotal > 0 ? ((float)info.getVoteWins() / (float)voteTotal) * 100f : 0f;
    	float pkRate = pkTotal > 0 ? ((float)info.getPkWins() / (float)pkTotal) * 100f : 0f;
    	float xRate = xTotal > 0 ? ((float)info.getXWins() / (float)xTotal) * 100f : 0f;
    	this.voteRateView.setText(String.valueOf(nFormat.format(voteRate)) + "%");
    	this.pkRateView.setText(String.valueOf(nFormat.format(pkRate)) + "%");
    	this.xRateView.setText(String.valueOf(nFormat.format(xRate)) + "%");

    	this.endTimeView.setText(com.fensaria.muzibox.utils.DateFormatter.getInstance().formatDate(info.getEndTime()));

    	int mNumber = info.getMemberCount();
        int mMaxNum = info.getMaxMemberCount();

        this.groupNumView.setText(String.valueOf(mNumber)+"/"+mMaxNum);

        // The manager flag, not isLeader, picks the song placeholder here.
        this.updateGroupSong(info.isManager(), this.groupPoint, this.groupSongId);

        // Managers see end time, count and song in styleD and others in black; the leader check
        // that follows overrides only the end-time color, to red.
        if (info.isManager())
        {
        	this.endTimeView.setTextColor(this.getContext().getResources().getColor(R.color.styleD));
        	this.groupNumView.setTextColor(this.getContext().getResources().getColor(R.color.styleD));
        	this.groupSongView.setTextColor(this.getContext().getResources().getColor(R.color.styleD));
        }else{
        	this.endTimeView.setTextColor(this.getContext().getResources().getColor(R.color.Black));
        	this.groupNumView.setTextColor(this.getContext().getResources().getColor(R.color.Black));
        	this.groupSongView.setTextColor(this.getContext().getResources().getColor(R.color.Black));
        }

        if (this.isLeader)
        {
        	this.endTimeView.setTextColor(getActivity().getResources().getColor(R.color.Red));
        }

		// A nonzero queryStatus passes null so toMemberItems yields an empty list.
		List memberArray = qryStatus != 0 ? null : this.bandList;

		// memberItems must be set before the adapter is attached, since the adapter's getCount
		// reads its size.
		this.memberItems = this.toMemberItems(memberArray);
		// A fresh adapter on every bind refreshes the rows without notifyDataSetChanged, while the
		// view's image maps keep avatars already loaded.
		com.fensaria.muzibox.view.band.DetailMemberAdapter adapter = new com.fensaria.muzibox.view.band.DetailMemberAdapter(this);
		this.memberListView.setAdapter(adapter);

		this.memberListView.setOnItemClickListener(new BoardItemClickListener(this));
    }

    // The notice shown to an expired band, as on the set-song row.
    static android.app.AlertDialog createDateLimitDialog(BandDetailView view)
    {
        // Returns the dialog unshown; its positive button cancels it through
        // DismissDialogListener.
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(view.getContext());
        builder.setIcon(R.drawable.information_icon);
        builder.setTitle(R.string.band_dialog_date_limit);
        builder.setPositiveButton(view.getContext().getResources().getString(R.string.com_sure), new DismissDialogListener());
        return builder.create();
    }

    /**
     * Swaps in new band data and reruns bindData; the header views must already exist, so
     * createView has to have run first.
     */
    @Override
	public final void setData(List bandList) {
    	this.bandList = bandList;
    	this.bindData();
	}
}
