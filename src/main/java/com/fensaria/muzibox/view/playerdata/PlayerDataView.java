/*
 * Builds a screen of two swipeable pages under two action bar tabs, with a refresh button and a
 * load layout. createView fills the pages from user info cached in preferences and posts a version
 * check; refreshData posts a fresh user-info request. Both replies reach UserInfoRequestListener,
 * which posts a code to PlayerDataHandler to update loading state, the pages or the update prompt.
 * Tab taps and page swipes stay in step through onTabSelected and TabPageListener.
 */
package com.fensaria.muzibox.view.playerdata;

import android.content.Context;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.ActionBar.Tab;
import com.fensaria.muzibox.R;
import com.fensaria.muzibox.api.CodecRegistry;
import com.fensaria.muzibox.model.UpdateInfo;
import com.fensaria.muzibox.utils.HttpOnRequestListener;
import com.fensaria.muzibox.utils.PlatformUtils;
import com.fensaria.muzibox.utils.PreferenceStore;
import com.fensaria.muzibox.utils.TagLogger;
import com.fensaria.muzibox.view.ImagePagerAdapter;
import com.fensaria.muzibox.view.LoadingDialogView;
import com.fensaria.muzibox.view.ViewFragment;

import java.util.ArrayList;
import java.util.List;

//user information page
public final class PlayerDataView extends ViewFragment implements ActionBar.TabListener
{
    private   View    rootView         	= null;
    /**
     * Used as the what code of the notice each request reply posts to uiHandler; set to 1 in the
     * constructor.
     */
    int        loadState 		   		= 0;
    List       userInfos        		= null;
    /**
     * Receives a notice from UserInfoRequestListener after every reply.
     */
    Handler    uiHandler 				= null;
    int        selectedTab      		= 0;
    CodecRegistry userData 				= null;
    PlatformUtils platform 				= null;
    /**
     * Set from a version check reply before code 514 is posted, and read by the handler and
     * UpdateClickListener.
     */
    UpdateInfo updateInfo				= null;

    private ViewPager 			pager;
    private ImagePagerAdapter 	pagerAdapter;
    private ProgressBar 		progressBar;
    private ImageButton 		refreshButton;
    private ArrayList			pages;
    private PlayerDataPage0 	firstPage;
    private PlayerDataPage1 	secondPage;

    private RelativeLayout loadLayout = null;
    /**
     * Package-visible so the handler and retry listener can switch its loading state.
     */
    LoadingDialogView      emptyView  = null;

    //log tag
    TagLogger logger = new TagLogger(this);

    private OnClickListener refreshListener  = new RefreshClickListener(this);
    private HttpOnRequestListener requestListener = new UserInfoRequestListener(this);
    /**
     * Created during construction, so its messages run on the constructing thread's Looper.
     */
    Handler messageHandler = new PlayerDataHandler(this);
    private OnClickListener retryListener   = new RetryClickListener(this);

    public PlayerDataView(Context context, Handler handler)
    {
        uiHandler = handler;
        userData = CodecRegistry.getInstance();
        platform = PlatformUtils.getInstance();
        loadState = 1;

        attach(context);
    }



    @Override
    public final View createView()
    {
        rootView = getInflater().inflate(R.layout.playerdata_view, null);
        progressBar = (ProgressBar)rootView.findViewById(R.id.band_board_progessbar);
        refreshButton = (ImageButton)rootView.findViewById(R.id.imageButton_res);
        refreshButton.setOnClickListener(refreshListener);

        // Clears the activity's action bar first so repeated calls don't pile up tabs; the string
        // array needs at least two entries.
        getActivity().getSupportActionBar().removeAllTabs();
        String[] names = getActivity().getResources().getStringArray(R.array.playerdate_tab);

        for (int i=0; i<2; i++)
        {
            Tab actionTab = getActivity().getSupportActionBar().newTab();
            actionTab.setText(names[i]);
            actionTab.setTabListener(this);
            getActivity().getSupportActionBar().addTab(actionTab);
        }


        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams
                (ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);

        loadLayout = (RelativeLayout)rootView.findViewById(R.id.loadlayout);
        // Its retry button calls RetryClickListener; the load layout stays visible until
        // refreshSections has data.
        emptyView  = new LoadingDialogView(this.getContext(), retryListener);

        loadLayout.addView(emptyView.getView(), layoutParams);

        //页面滚动组件
        pager = (ViewPager)rootView.findViewById(R.id.viewpager);

        pages = new ArrayList();
        firstPage = new PlayerDataPage0(getContext());
        pages.add(firstPage.getView());
        secondPage = new PlayerDataPage1(getContext());
        pages.add(secondPage.getView());

        pagerAdapter = new ImagePagerAdapter(pages);
        pager.setAdapter(pagerAdapter);

        pager.setOnPageChangeListener(new TabPageListener(this));
        pager.setCurrentItem(0);


        // JSON cached from the last good user-info reply is decoded so the pages can fill before
        // any network reply. If decode gives null, refreshSections below leaves the load layout
        // showing.
        PreferenceStore userDataUtils = new PreferenceStore(getContext());
        String userDataStr = userDataUtils.getAsString("PREF_UserInfo");
        userInfos = userData.decode(platform.Cmd.fetchMbUserInfoAction, userDataStr);


        // The reply arrives in UserInfoRequestListener as the checkMbVersionAction command and may
        // end in code 514.
        platform.Post(platform.Cmd.checkMbVersionAction, "\"\"", 14, requestListener);


        refreshSections();

        return rootView;
    }

    /**
     * Shows exactly one of the progress bar and the refresh button.
     */
    public final void setLoading(boolean flag)
    {
        progressBar.setVisibility(flag ? View.VISIBLE : View.GONE);
        refreshButton.setVisibility(!flag ? View.VISIBLE : View.GONE);
    }

    public final void refreshData()
    {
        String param = userData.encode(platform.Cmd.fetchMbUserInfoAction, (List)null);
        // This command literal must match the first entry of UserInfoRequestListener's list, or
        // the reply ends as code 2305.
        PlatformUtils.getInstance().Post("fetchMbUserInfo", param, 14, requestListener);
        setLoading(true);
    }

    /**
     * Does nothing while userInfos is null, so the load layout stays in place.
     */
    public final void refreshSections()
    {
        if (userInfos != null)
        {
            loadLayout.setVisibility(View.GONE);
            firstPage.setData(userInfos);
            secondPage.setData(userInfos);
        }
    }


    @Override
    public final void onTabReselected(Tab tab, FragmentTransaction transaction)
    {
    }

    /**
     * Moves the pager to the tapped tab; pager is null until createView runs.
     */
    @Override
    public final void onTabSelected(Tab tab, FragmentTransaction transaction)
    {
        int position = tab.getPosition();
        if(pager !=null)
        {
            pager.setCurrentItem(position);
        }
    }

    @Override
    public final void onTabUnselected(Tab tab, FragmentTransaction transaction)
    {
    }

}
