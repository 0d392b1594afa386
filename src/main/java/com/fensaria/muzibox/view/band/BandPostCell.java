/*
 * Builds one post list cell from the band_cell1 layout and gives its icon and two text views to a
 * ViewHolder. The constructor attaches to the context. bindHolder copies the fields as they are,
 * so they stay null unless createView has run.
 */
package com.fensaria.muzibox.view.band;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fensaria.muzibox.R;
import com.fensaria.muzibox.utils.TagLogger;
import com.fensaria.muzibox.view.ViewFragment;

public final class BandPostCell extends ViewFragment {
    private View itemView = null;
    private ImageView photo = null;
    private TextView post = null;
    private TextView memberName = null;

    public BandPostCell(Context context) {
        super();
        new TagLogger(this);
        attach(context);
    }

    @Override
    public final View createView() {
        this.itemView = getInflater().inflate(R.layout.band_cell1, null);
        this.photo = (ImageView)itemView.findViewById(R.id.photoIcon);
        this.post = (TextView)itemView.findViewById(R.id.textView_post);
        this.memberName = (TextView)itemView.findViewById(R.id.textView_membername);
        return this.itemView;
    }

    public final ViewHolder bindHolder(ViewHolder vh) {
        vh.iconView = this.photo;
        // The member name view fills the holder's subtitle slot and the post text fills its title
        // slot.
        vh.subtitleView = this.memberName;
        vh.titleView = this.post;
        return vh;
    }
}
