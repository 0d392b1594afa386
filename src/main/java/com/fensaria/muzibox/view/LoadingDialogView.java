package com.fensaria.muzibox.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.fensaria.muzibox.R;

public final class LoadingDialogView extends ViewFragment {

    /** 畫面 */
    private View rootView = null;
    
    /** 提示資訊 */
    private TextView loadingText = null;
    
    /** 按鈕 */
    private Button sendButton = null;

    /** 按鈕ClickListener */
    private View.OnClickListener clickListener = null;

    /** ProgressBar reference */
    private ProgressBar progressBar = null;

    /**
     * 建構式
     * 
     * @param contextIn
     *            Context
     * @param listener
     *            OnClickListener
     */
    public LoadingDialogView(final Context contextIn,
            final View.OnClickListener listener) {
        // The listener must be stored before attach, because attach calls createView, which wires
        // it to the send button.
        super();
        this.clickListener = listener;
        this.attach(contextIn);
    }

    @Override
    public View createView() {
        // Inflated with no parent, so the root's XML layout params are not applied until it is
        // added to a container.
        this.rootView = getInflater().inflate(R.layout.loading_dialog_view, null);
        
        // cancel button
        this.rootView.findViewById(R.id.cancelBtn);
        
        // Loading text
        this.loadingText = (TextView) this.rootView
                .findViewById(R.id.loadingText);
        
        // Refresh button
        this.sendButton = (Button) this.rootView.findViewById(R.id.sendBtn);
        
        // A null listener leaves the refresh button with no click handler.
        if (this.clickListener != null) {
            this.sendButton.setOnClickListener(this.clickListener);
        }
        
        // progressBar
        this.progressBar = (ProgressBar) this.rootView
                .findViewById(R.id.progressBar);
        
        return this.rootView;
    }

    /**
     * 更新顯示畫面
     * @param stillLoading 是否持續顯示為等待狀態
     * <p>
     * 若 stillLoading 參數為 TRUE，隱藏 sendButton<br/>
     * 顯示 progressbar，顯示 Loading 訊息<br/>
     * <p>
     * 若 stillLoading 參數為 FALSE，顯示 sendButton 並隱藏 progressBar<br/>
     * 顯示 Refresh 訊息，並顯示 Toast<br>
     */
    public void setLoading(final boolean stillLoading) {
        // The views are set in createView, so this needs the constructor to have finished. Passing
        // false also shows the network-error toast on every call.
        if (stillLoading) {
            // 當本方法參數為true, 表示正在處理網路連線動作
            this.progressBar.setVisibility(ProgressBar.VISIBLE);
            this.sendButton.setVisibility(Button.GONE); // 本按鈕是用來按Refresh重新連線用
            this.loadingText.setText(R.string.loading);
        } else {
            // 當本方法參數為false, 表示網路連線動作已結束
            this.progressBar.setVisibility(ProgressBar.GONE);
            this.sendButton.setVisibility(Button.VISIBLE); // 顯示Refresh按鈕
            this.loadingText.setText(R.string.refresh);
            // 顯示網路錯誤訊息
            Toast.makeText(getContext(), R.string.qrcode_Msg_NetError, Toast.LENGTH_SHORT)
            .show();
        }
    }

}
