package com.fensaria.muzibox.view.band;

import android.widget.Button;
import android.widget.TextView;

/**
 * Plain holder for one cell's title, subtitle, count and button views.
 */
final class BandCellHolder {
    public TextView titleView;
    public TextView subtitleView;
    public TextView countView;
    public Button actionButton;
}
