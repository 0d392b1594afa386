/*
 * Shows a song list built from the player's data for a chosen item index and level index, which
 * two click listeners change through dialogs. setData stores the user info list and decodes the
 * song list from preferences or a raw resource. It then hands that list, the user infos and both
 * indexes to PlayerDataListBuilder and shows the result in a SongListView. The listener classes in
 * this package read and write the package-private fields itemIndex, levelIndex, levelCount,
 * userInfos, itemText, levelText and logger directly, then call setData to rebuild.
 */
package com.fensaria.muzibox.view.playerdata;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fensaria.muzibox.R;
import com.fensaria.muzibox.api.CodecRegistry;
import com.fensaria.muzibox.utils.PlatformUtils;
import com.fensaria.muzibox.utils.PreferenceStore;
import com.fensaria.muzibox.utils.ResourceReader;
import com.fensaria.muzibox.utils.TagLogger;
import com.fensaria.muzibox.view.ViewFragment;

import java.util.List;

public final class PlayerDataPage1 extends ViewFragment 
{

    private RelativeLayout contentBox;
    private LinearLayout itemLayout;
    private LinearLayout levelLayout;
    TextView itemText;
    TextView levelText;
    private String itemNames[];
    String levelNames[];
    /**
     * Both click listeners are created once here and attached to their layouts each time
     * createView runs.
     */
    public PlayerDataPage1(Context context) {
		super();
        logger = new TagLogger(this);
        this.dataManager = CodecRegistry.getInstance();
        this.platform = PlatformUtils.getInstance();
        itemClickListener = new SongItemClickListener(this);
        levelClickListener = new LevelClickListener(this);
        attach(context);
    }

    /**
     * The last list passed to setData. createView and the dialog listeners pass it back in to
     * rebuild the list with changed indexes.
     */
    List userInfos = null;

    private View.OnClickListener itemClickListener;
    private View.OnClickListener levelClickListener;

    @Override
    public View createView() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.playerdata_page1, null);
        contentBox = (RelativeLayout)rootView.findViewById(R.id.RelativeLayout_Content_Box);
        itemNames = getContext().getResources().getStringArray(R.array.songinfo_itemname);
        levelNames = getContext().getResources().getStringArray(R.array.songinfo_itemlv);
        itemLayout = (LinearLayout)rootView.findViewById(R.id.songinfo_item);
        itemText = (TextView)rootView.findViewById(R.id.textView_item);

        itemLayout.setOnClickListener(itemClickListener);
        levelLayout = (LinearLayout)rootView.findViewById(R.id.songinfo_lv);
        levelText = (TextView)rootView.findViewById(R.id.TextView_lv);
        levelLayout.setOnClickListener(levelClickListener);

        // Builds the list from user infos set before the view existed. itemIndex defaults to 5, so
        // songinfo_itemname needs at least 6 entries.
        setData(userInfos);
        itemText.setText(itemNames[itemIndex]);
        levelText.setText(levelNames[levelIndex]);

        return rootView;
    }

    private View rootView = null;
    private SongListView songListView;
    int itemIndex = 5;
    /**
     * Starts at the first level name, so levelText shows songinfo_itemlv[0] until a level is
     * chosen.
     */
    int levelIndex = 0;
    private CodecRegistry dataManager = null;
    private PlatformUtils platform = null;

    @Override
    public void setData(List userInfos) 
    {
        this.userInfos = userInfos;
        if (userInfos != null) {
            final List items;

            userInfos.get(0);
            // Set to 4 once data arrives. The field starts at 3, so a level dialog opened before
            // any non-null setData offers three entries.
            levelCount = 4;
            if (userInfos != null) {

                ResourceReader reader = new ResourceReader(getContext());
                PreferenceStore store = new PreferenceStore(getActivity());
                // An empty stored song list falls back to the raw mb_song_list resource. Either
                // source is then Base64-decoded and decoded with the song list key into a list.
                String songListData = store.getAsString("PREF_SongList");
                if (songListData.length() <= 0)
                {
                    songListData = reader.readRawTextDecoded(R.raw.mb_song_list, false);
                }
                songListData = ResourceReader.decodeBase64(songListData);
                List songList = dataManager.decode(platform.Cmd.mbSongListKey, songListData);
                PlayerDataListBuilder builder = new PlayerDataListBuilder(getContext());
                // The items depend on the current itemIndex and levelIndex, which is why both
                // dialog listeners call setData after changing them.
                items = builder.buildItems(songList, userInfos, itemIndex, levelIndex);
            } else {
                items = null;
            }
            {
                // The first non-null call replaces contentBox's children with a new SongListView,
                // and later calls only pass new items to it. contentBox is set in createView, so
                // non-null data before createView fails here.
                if (songListView == null) {
                    contentBox.removeAllViews();
                    songListView = new SongListView(getContext(), items);
                    contentBox.addView(songListView.getView());
                } else {
                    songListView.setData(items);
                }
            }
        }
    }


    TagLogger logger = null;

    /**
     * Number of level names LevelClickListener offers. setData raises it to 4.
     */
    int levelCount = 3;
}
