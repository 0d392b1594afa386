package com.fensaria.muzibox.view.band;

import android.widget.Button;
import android.widget.TextView;

/**
 * Plain holder for one band_cell5 row's name, pop, last-time and button views.
 */
final class BandCellHolder {
    public TextView nameView;
    public TextView popView;
    public TextView lastTimeView;
    public Button button;
}
