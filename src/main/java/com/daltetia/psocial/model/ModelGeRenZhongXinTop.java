/*
 * Builds the profile header once, from item_gerenzhongxin_top, when the view is constructed. Each
 * setData call then refills it from an SUser. The constructor's init must run before setData,
 * since setData writes into the views that init looks up.
 */
package com.daltetia.psocial.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mdx.framework.widget.MImageView;
import com.daltetia.common.proto.SUser;
import com.daltetia.psocial.R;

/**
 * Header of a user's profile: round avatar, nickname with the sex icon (ic_nv for 0, ic_nan
 * otherwise, as in the rows) and the user id.
 */
public class ModelGeRenZhongXinTop extends LinearLayout {
    private MImageView mMImageView;
    private TextView mTextView_name, mTextView_id;

    public ModelGeRenZhongXinTop(Context context) {
        super(context);
        init();
    }

    /**
     * The relative-drawable call puts the sex icon at the end side of the name, to the right in
     * left-to-right text.
     */
    @SuppressLint("NewApi")
    public void setData(SUser mSUser) {
        mMImageView.setObj(mSUser.headImg);
        mMImageView.setCircle(true);
        mTextView_name.setText(mSUser.nickName);
        if (mSUser.sex == 0) {
            mTextView_name.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_nv, 0);
        } else {
            mTextView_name.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_nan, 0);
        }
        // The id is shown with an "ID:" prefix, so user 1001 appears as ID:1001.
        mTextView_id.setText("ID:" + mSUser.id);
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_gerenzhongxin_top, this);
        mMImageView = (MImageView) findViewById(R.id.mMImageView);
        mTextView_name = (TextView) findViewById(R.id.mTextView_name);
        mTextView_id = (TextView) findViewById(R.id.mTextView_id);
    }
}
