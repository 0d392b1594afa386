/*
 * Wraps the inflated loading_dialog_view in a layout that starts hidden. show makes it visible,
 * looks up the loading text, send button and progress bar, and returns itself for chaining. show
 * must run before setSendClickListener or setLoading, because those views stay null until then.
 * setLoading switches between a busy state and a state where the send button is offered again.
 */
package com.fensaria.muzibox.view.CustomView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fensaria.muzibox.R;

/**
 * Overlay that stays hidden until show. It holds the loading dialog layout with a send button and
 * a progress bar.
 */
public class LoadingView
  extends RelativeLayout
{
  private LayoutInflater inflater = null;
  private View contentView = null;
  private TextView loadingText = null;
  private Button sendButton = null;
  private ProgressBar progressBar = null;
  
  public LoadingView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    this.inflater = LayoutInflater.from(context);
    // Inflated with no parent and then added below as this layout's only child, so its own layout
    // parameters come from addView.
    this.contentView = this.inflater.inflate(R.layout.loading_dialog_view, null);
    // Hidden from construction until show is called. Gone also means it takes no space in the
    // parent.
    setVisibility(View.GONE);
    addView(this.contentView);
  }
  
  public final LoadingView show()
  {
    setVisibility(View.VISIBLE);

    this.contentView.findViewById(R.id.cancelBtn);
    this.loadingText = ((TextView)this.contentView.findViewById(R.id.loadingText));
    this.sendButton = ((Button)this.contentView.findViewById(R.id.sendBtn));
    this.progressBar = ((ProgressBar)this.contentView.findViewById(R.id.progressBar));
    
    return this;
  }
  
  /**
   * Uses the button found by show. Calling this earlier fails on the null field.
   */
  public final void  setSendClickListener(View.OnClickListener cl)
  {
    this.sendButton.setOnClickListener(cl);
  }
  
  /**
   * true hides the send button and shows the progress bar with the loading text. false shows the
   * com_errorcode toast every time it is called, brings the send button back, hides the progress
   * bar and sets the refresh text.
   */
  public final void setLoading(boolean show)
  {
    if (show)
    {
      this.sendButton.setVisibility(View.GONE);
      this.progressBar.setVisibility(View.VISIBLE);
      this.loadingText.setText(R.string.loading);
    }
    else
    {
      Toast.makeText(getContext(), R.string.com_errorcode, Toast.LENGTH_SHORT).show();
      this.sendButton.setVisibility(View.VISIBLE);
      this.progressBar.setVisibility(View.GONE);
      this.loadingText.setText(R.string.refresh);
    }
  }
}
