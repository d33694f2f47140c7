/*
 * Wraps a single MImageView inflated from item_image_louceng. ModelHuiFuPengYouQuanTop adds one
 * per post image to its grid and sets the id and click listener from outside. setData hands a path
 * to the image view and reloads it; the file field is kept separately through its getter and
 * setter.
 */
package com.daltetia.psocial.model;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.mdx.framework.widget.MImageView;
import com.daltetia.psocial.R;

public class ModelImage2 extends LinearLayout implements View.OnClickListener {
    private MImageView mMImageView;

    public ModelImage2(Context context) {
        super(context);
        init();
        setonclick();
    }

    public ModelImage2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        setonclick();
    }

    private String file = "";

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    /**
     * reload after setObj makes the view load the new path; the grid calls this right after adding
     * the view.
     */
    public void setData(String file) {
        mMImageView.setObj(file);
        mMImageView.reload();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_image_louceng, this);
        mMImageView = (MImageView) findViewById(R.id.mMImageView);
    }

    private void setonclick() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }
}
