/*
 * ViewPager whose swiping can be switched off. While swipeEnabled is false, both touch methods
 * return false, so the pager neither takes touches from its children nor pages on drags.
 */
package com.fensaria.muzibox;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MainViewPager extends ViewPager{
	private boolean swipeEnabled = true; // Swipe 預設 enable. 
	public MainViewPager(Context context, AttributeSet attrs) { 
		super(context, attrs);
	} 
	@Override public boolean onInterceptTouchEvent(MotionEvent event) { 
		return swipeEnabled ? super.onInterceptTouchEvent(event) : false; 
	} 
	@Override public boolean onTouchEvent(MotionEvent event) { 
		return swipeEnabled ? super.onTouchEvent(event) : false; 
	} }
