/*
 * Stacks titled groups of name and value rows in one vertical container. createView must run
 * before addSection. addSection appends a header row and one row per String pair, choosing a box
 * background by the row's position in the group.
 */
package com.fensaria.muzibox.view.playerdata;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fensaria.muzibox.R;
import com.fensaria.muzibox.view.ViewFragment;

import java.util.List;

public final class StatSection extends ViewFragment
{
    private   View 		rootView 		= null;
    private   LinearLayout 		container 		= null;


    public StatSection(Context context)
    {
        attach(context);
    }

    /**
     * Sets container, which addSection relies on.
     */
    @Override
    public final View createView()
    {
        rootView = getInflater().inflate(R.layout.base_linearlayout, null);
        container =(LinearLayout)rootView.findViewById(R.id.baseLinearLayout);
        return rootView;
    }

    /**
     * Each call appends below earlier ones; nothing is cleared.
     */
    public final void addSection(String name, List items)
    {

        View headerView = getInflater().inflate(R.layout.playerdata_cell0, null);
        RelativeLayout relativeLayout = (RelativeLayout)headerView.findViewById(R.id.RelativeLayout1);
        relativeLayout.setBackgroundResource(R.drawable.basemap_00);

        TextView text_name  = (TextView)headerView.findViewById(R.id.textView_itemname);
        TextView text_value = (TextView)headerView.findViewById(R.id.textView_value);

        text_name.setText(name);
        text_name.setTextColor(getContext().getResources().getColor(R.color.styleC));
        // The header reuses the row layout with its value hidden and the name in styleC.
        text_value.setVisibility(View.GONE);

        container.addView(headerView);

        for (int i=0; i<items.size(); i++)
        {
            // Each entry is a String array holding the name at 0 and the value at 1.
            String[] strings = (String[])items.get(i);

            View rowView = getInflater().inflate(R.layout.playerdata_cell0, null);
            RelativeLayout relativeLayout1 = (RelativeLayout)rowView.findViewById(R.id.RelativeLayout1);
            relativeLayout1.setBackgroundResource(R.drawable.basemap_00);

            TextView text_name1  = (TextView)rowView.findViewById(R.id.textView_itemname);
            TextView text_value1 = (TextView)rowView.findViewById(R.id.textView_value);
            RelativeLayout boxLayout = (RelativeLayout)rowView.findViewById(R.id.RelativeLayout_Box);

            text_name1.setText(strings[0]);
            text_value1.setText(strings[1]);

            container.addView(rowView);

            // The first row gets box 01, the last gets 03 and the others get 02. A single row gets
            // only 01, and two rows get 01 then 03.
            if (i == 0)
                boxLayout.setBackgroundResource(R.drawable.mb_app_p001_basicbox_01);
            else if (i == items.size()-1)
                boxLayout.setBackgroundResource(R.drawable.mb_app_p001_basicbox_03);
            else
                boxLayout.setBackgroundResource(R.drawable.mb_app_p001_basicbox_02);
        }
    }



}
