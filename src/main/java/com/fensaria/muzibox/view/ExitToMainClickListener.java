package com.fensaria.muzibox.view;

import android.content.Intent;
import android.view.View;

import com.fensaria.muzibox.MuziApp;

/**
 * 提供離開目前 APP 回到主畫面的 ClickListener<br/>
 * <br/>
 * pakcage com.fensaria.muzibox.view;<br/>
 * class ExitToMainClickListener<br/>
 */
final class ExitToMainClickListener implements View.OnClickListener {

    /** 啟動本 Listener 的 ActivationView reference */
    private ActivationView host;

    /**
     * 建構子
     * @param host 啟動本 Listener 的 ActivationView reference
     */
    ExitToMainClickListener(final ActivationView host) {
        this.host = host;
    }

    /**
     * Clears the stored preferences before leaving, then starts MuziApp and finishes the host
     * activity so it is removed from the back stack.
     */
    @Override
    public final void onClick(final View v) {
        // 清除sharedPref
        host.prefs.clear();

        final Intent intent = new Intent(host.getContext(), MuziApp.class);
        host.getActivity().startActivity(intent);
        host.getActivity().finish();
    }

}
