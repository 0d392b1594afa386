/*
 * List adapter over a map from position to a ready-made view. getCount is the map size and getView
 * returns the stored view, ignoring convertView. Every row's view therefore stays in memory, and
 * positions must fill 0 to size-1 without gaps for every row to have a view.
 */
package com.fensaria.muzibox.view.CustomView;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * Adapter for lists backed by a map of views.
 */
public final class ViewMapAdapter extends BaseAdapter {
    private Map views = null;

    public ViewMapAdapter(Context context) {
    	this.views = new HashMap();
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
    /**
     * Putting a view at a position that is already used replaces the earlier view and leaves the
     * count unchanged.
     */
    public void putView(int position, View value) {
    	views.put(position, value);
    }

    @Override
	public int getCount() {
        return views.size();
    }

    @Override
	public Object getItem(int position) {
        return views.get(position);
    }

    @Override
	public long getItemId(int position) {
        // The id is just the position, so ids change meaning if views are stored at other
        // positions.
        return position;
    }
    
    @Override
	public View getView(int position, View convertView, ViewGroup parent) {
        return (View)views.get(position);
    }
}
