package com.fensaria.muzibox.view;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

/**
 * ViewPagerAdapter<br/>
 * <br/>
 * pakcage com.fensaria.muzibox.view;<br/>
 * class ImagePagerAdapter<br/>
 */
public final class ImagePagerAdapter extends PagerAdapter {

    /** ImageView 項目列表 */
    private ArrayList items;

    /**
     * 建構子
     * @param items 傳入 imageview 列表
     */
    public ImagePagerAdapter(final ArrayList items) {
        super();
        this.items = items;
    }

    /**
     * 設定 items
     * @param items imageview 列表
     */
    public void setItems(final ArrayList items) {
        // Replaces the list without notifying the pager. items must not be null, since getCount
        // reads its size.
        this.items = items;
    }

    /**
     * Removes the page's own view, which after setItems may no longer be in the current list. Any
     * exception is ignored.
     */
    @Override
    public void destroyItem(final View container, final int position, final Object object) {
        //  Remove object from container
        try {
            ((ViewPager) container).removeView((View) object);
        } catch (Exception e) {
            // ignore
        }
    }

    @Override
    public void finishUpdate(final View container) {
        // do nothing
    }

    @Override
    public int getCount() {
        // How many pages there will be
        return this.items.size();
    }

    /**
     * Every page counts as changed, so after setItems and notifyDataSetChanged no stale page is
     * kept.
     */
    @Override
    public int getItemPosition(final Object object) {
        // return -2: will update it's views every time it is called
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(final View container, final int position) {
        // Where should the next page be added?
        ((ViewPager) container).addView((View) this.items.get(position), 0);
        return this.items.get(position);
    }

    @Override
    public boolean isViewFromObject(final View view, final Object object) {
        // tells the ViewPager if we created the object used to track a new page or not
        return view == object;
    }

    @Override
    public void restoreState(final Parcelable state, final ClassLoader loader) {
        // do nothing
    }

    @Override
    public Parcelable saveState() {
        // no need to store state
        return null;
    }

    @Override
    public void startUpdate(final View container) {
        // do nothing
    }

}
