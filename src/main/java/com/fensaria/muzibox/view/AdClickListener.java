package com.fensaria.muzibox.view;

import android.view.View;

import com.fensaria.muzibox.R;

/**
 * 廣告的click listener<br/>
 * <br/>
 * pakcage com.fensaria.muzibox.view;<br/>
 * class AdClickListener<br/>
 */
final class AdClickListener implements View.OnClickListener {

    /** Advertisement 的reference */
    private Advertisement advertisement;
    
    /**
     * 建構子
     * @param advertisement Advertisement 的reference
     */
    AdClickListener(final Advertisement advertisement) {
        this.advertisement = advertisement;
    }
    
    /**
     * A tap on the ad image closes the ad screen. Clicks from any other view id are ignored.
     */
    @Override
    public final void onClick(final View v) {
        switch (v.getId()) {
            case R.id.imageView:
                // 關閉廣告畫面
                this.advertisement.finish();
                break;
            default:
                break;
        }
    }
    
}
