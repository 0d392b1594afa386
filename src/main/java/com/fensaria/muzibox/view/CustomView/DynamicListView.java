/*
 * Shows a large set of prebuilt row views in pages of twenty and adds the next page when the user
 * scrolls near the end of what is loaded. setItems takes a map from Integer positions 0 to n-1 to
 * views. It puts the first page into a fresh ViewMapAdapter and registers the list as its own
 * scroll listener. onScroll then appends views to that same adapter until it holds every entry.
 */
package com.fensaria.muzibox.view.CustomView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.fensaria.muzibox.utils.TagLogger;

import java.util.Map;

public class DynamicListView extends ListView implements AbsListView.OnScrollListener {
    private ViewMapAdapter adapter = null;
    private Context context = null;
    
    private Map items;
    /**
     * Number of views added per load, and also the size of the first page that setItems loads.
     */
    private int pageSize = 20;
    
    /**
     * Number of views placed in the adapter so far. onScroll compares it with the last visible
     * index to decide when to load more.
     */
    private int loadedCount = 0;
    private int lastIndex = 0;
    
    public DynamicListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        new TagLogger(this);
        this.context = context;
    }
    
    /**
     * items must be non-null and keyed by Integer positions, because the int loop index is
     * autoboxed for each get. An empty map gives an empty adapter, and onScroll then never loads,
     * since totalItemCount 0 equals size 0.
     */
    public final void setItems(Map items) {
    	this.items = items;
    	if(items.size() <= pageSize) {
    		this.loadedCount = items.size();
    	} else {
    		this.loadedCount = pageSize;
    	}
        adapter = new ViewMapAdapter(context);
        for(int i = 0; i < this.loadedCount; i++) {
            View view = (View)items.get(i);
            this.adapter.putView(i, view);
        }
        // The adapter is set before the listener so that onScroll always finds both items and
        // adapter assigned.
        this.setAdapter(this.adapter);
        this.setOnScrollListener(this);
    }
 
    /**
     * onScroll called multiple times, so need to keep amount of data loaded as instance variable.
     */
    @Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

        // Position of the last row on screen, for example rows 10 to 15 visible gives 10 + 6 - 1 =
        // 15.
        lastIndex = firstVisibleItem + visibleItemCount - 1;
        
         // Is count of data to load?
        if (loadedCount - lastIndex <= 5 && totalItemCount != items.size()) {
        	
        	// Load window of data.
            int currentIndex = this.adapter.getCount();
            
            int toBeLoadedCount; // total count
            
            // With 45 items, setItems loads 20. At last index 15 the gap is 5, and 20 + 20 is not
            // over 45, so rows 20 to 39 load and loadedCount becomes 40. Near index 35, 20 + 40
            // exceeds 45, so rows 40 to 44 load. After that totalItemCount equals 45 and no more
            // loading runs.
            if(pageSize + totalItemCount > items.size())
            {
            	toBeLoadedCount = items.size();
            	loadedCount = items.size();
            } else {
	            toBeLoadedCount = currentIndex + pageSize;
	            loadedCount = currentIndex + pageSize;
            }
            
            // Starts at the adapter's current count, so views already placed are not put again.
            for (int i = currentIndex; i < toBeLoadedCount; i++) {
                View row = (View)items.get(i);
                this.adapter.putView(i, row);
            }
            this.adapter.notifyDataSetChanged();
            // lastIndex - visibleItemCount + 1 equals firstVisibleItem, so the list stays on the
            // same top row after the adapter grows.
            this.setSelection(lastIndex - visibleItemCount + 1);
        }
    }
    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) { /* Required method, not used. */ }
}
