/*
 * Base fragment whose setContentView runs the setup hooks in a fixed order. It first sets the
 * loading flag and an id from the class name, then calls initView, setOnClick and setData.
 */
package com.daltetia.psocial.fragment;

import android.os.Bundle;
import android.view.View;

import com.mdx.framework.activity.MFragment;

abstract public class FraBase extends MFragment implements View.OnClickListener {
    @Override
    protected void create(Bundle savedInstanceState) {
    }

    public abstract void initView();


    abstract public void setOnClick();

    public abstract void setData();

    /**
     * Order matters: views are found in initView before setOnClick and setData use them.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        LoadingShow=true;
        setId(getClass().getSimpleName());
        initView();
        setOnClick();
        setData();
    }
}
