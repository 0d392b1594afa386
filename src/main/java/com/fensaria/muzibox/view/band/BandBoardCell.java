/*
 * Builds one board list cell from the band_cell7 layout and gives its avatar, name, time and
 * message views to a MessageViewHolder. The constructor attaches to the context. bindHolder copies
 * the fields as they are, so they stay null unless createView has run.
 */
package com.fensaria.muzibox.view.band;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fensaria.muzibox.R;
import com.fensaria.muzibox.view.ViewFragment;

public final class BandBoardCell extends ViewFragment {
    private View itemView = null;
    private ImageView image = null;
    private TextView name = null;
    private TextView time = null;
    private TextView content = null;

    public BandBoardCell(Context context) {
        super();
        attach(context);
    }

    @Override
    public final View createView() {
        this.itemView = getInflater().inflate(R.layout.band_cell7, null);
        this.image = (ImageView)this.itemView.findViewById(R.id.band_board_cell_image);
        this.name = (TextView)this.itemView.findViewById(R.id.band_board_cell_name);
        this.time = (TextView)this.itemView.findViewById(R.id.band_board_cell_time);
        this.content = (TextView)this.itemView.findViewById(R.id.band_board_cell_content);
        return this.itemView;
    }

    /**
     * Fills the holder passed in and returns that same object, so the call can be chained.
     */
    public final MessageViewHolder bindHolder(MessageViewHolder vh) {
        vh.avatarView = this.image;
        vh.nameView = this.name;
        vh.timeView = this.time;
        vh.messageView = this.content;
        return vh;
    }
}
