/*
 * Holds a single full-size ListView of PlayerDataItem rows drawn by SongListAdapter. Items are
 * wrapped into maps before the adapter sees them, and setData swaps the list and asks the adapter
 * to redraw.
 */
package com.fensaria.muzibox.view.playerdata;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fensaria.muzibox.view.ViewFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class SongListView extends ViewFragment
{
    private ListView 		listView;
    private LinearLayout 	root 		= null;
    /**
     * Read directly by SongListAdapter for counts and rows.
     */
    List		 				songs 		= null;
    private SongListAdapter	adapter 	= null;
    private List items;


    public SongListView(Context context, List list)
    {
        items = list;

        attach(context);
    }

    /**
     * Wraps each item in its own map under key info, the key SongListAdapter reads; a null list
     * throws.
     */
    private static List toMaps(List list)
    {
        List result = new ArrayList();
        for (int i=0; i<list.size(); i++)
        {
            PlayerDataItem listitem = (PlayerDataItem)list.get(i);
            HashMap map = new HashMap();
            map.put("info", listitem);
            result.add(map);
        }
        return result;
    }

    @Override
    public final View createView()
    {
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams (ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        root = new LinearLayout(getContext());

        root.setOrientation(LinearLayout.VERTICAL);
        root.setLayoutParams(layoutParams);

        listView = new ListView(getContext());
        listView.setLayoutParams(layoutParams);
        songs = toMaps(items);
        adapter=new SongListAdapter(this, getContext());
        listView.setAdapter(adapter);
        root.addView(listView);

        return root;
    }

    /**
     * Needs createView to have run first, since adapter is null until then.
     */
    @Override
    public final void setData(List list)
    {
        items = list;
        songs = toMaps(items);
        adapter.notifyDataSetChanged();
    }





}
