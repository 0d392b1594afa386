/*
 * Base for view holders tied to an AppActivity. attach stores the context, casts it to AppActivity
 * and then calls the subclass's createView, whose result becomes the view that getView returns.
 * The inflater is created lazily from the stored context, so getInflater works inside createView
 * but needs attach to have run first.
 */
package com.fensaria.muzibox.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import java.util.List;

public abstract class ViewFragment {

    private Context context = null;

    private AppActivity activity = null;

    private LayoutInflater inflater = null;

    private View view = null;

    /**
     * 綁定 Context 並建立畫面
     * @param context Context (AppActivity)
     */
    public final void attach(final Context context) {
        this.context = context;
        // A context that is not an AppActivity throws ClassCastException here, before createView
        // runs.
        this.activity = (AppActivity) context;
        // Fields that a subclass sets in its constructor before calling attach, such as a click
        // listener, are visible to createView; fields assigned after attach are not.
        this.view = this.createView();
    }

    public abstract View createView();

    public final void setView(final View view) {
        this.view = view;
    }

    /**
     * Empty by default; subclasses may override it to receive data.
     */
    public void setData(final List data) {
    }

    /**
     * 傳回本個Fragment的view
     * @return view
     */
    public final View getView() {
        return this.view;
    }

    /**
     * 傳回本個Fragment的activity
     * @return activity
     */
    public final AppActivity getActivity() {
        return this.activity;
    }

    /**
     * 傳回本個Fragment的context
     * @return context
     */
    public final Context getContext() {
        return this.context;
    }

    /**
     * 傳回 LayoutInflater
     * @return layoutInflater
     */
    public final LayoutInflater getInflater() {
        if (this.inflater == null) {
            this.inflater = LayoutInflater.from(this.context);
        }
        return this.inflater;
    }

}
