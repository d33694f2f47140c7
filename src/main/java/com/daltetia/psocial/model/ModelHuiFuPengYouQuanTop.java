/*
 * Shows one topic post as a header view with its author, image grid, location, praise and comment
 * counters and up to three praising users' names, all filled from an STopic by setData.
 * Constructors inflate the layout and then wire listeners, and setData must run before any click
 * or setZan call, because those read and change the stored topic. Clicking the praise counter
 * toggles the praise locally by changing the topic's praiseCnt, isPraised and praiseList,
 * redrawing through setZan, and sending code 1 or 0 with the topic id to the first handler under
 * "FraHuiFuPengYouQuan". The delete icon sends code 3 to that handler, and other clicks open a
 * profile, the photo viewer or a PopShowPengYouQuan.
 */
package com.daltetia.psocial.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mdx.framework.Frame;
import com.mdx.framework.dialog.PhotoShow;
import com.mdx.framework.widget.MImageView;
import com.daltetia.common.proto.STopic;
import com.daltetia.common.proto.SUser;
import com.daltetia.psocial.F;
import com.daltetia.psocial.R;
import com.daltetia.psocial.view.FixGridLayout;
import com.daltetia.psocial.view.PopShowPengYouQuan;

import java.util.ArrayList;
import java.util.Arrays;

public class ModelHuiFuPengYouQuanTop extends LinearLayout implements View.OnClickListener {
    private FixGridLayout mFixGridLayout;
    private TextView mTextView_name, mTextView_time, mTextView_remark, mTextView_address, mTextView_zan, mTextView_pinglun, mTextView_judezan;
    private TextView mTextView_1, mTextView_2, mTextView_3;
    private MImageView mMImageView, mMImageView_1, mMImageView_2, mMImageView_3;
    private PhotoShow mPhotoShow;
    private ImageView mImageView_delete, mImageView_tan;
    /**
     * Topic from the last setData call; the praise listener mutates it in place, so the caller's
     * object sees the new counts and list.
     */
    private STopic mSTopic;

    /**
     * init must come before setonclick, since setonclick attaches listeners to views that init
     * looks up.
     */
    public ModelHuiFuPengYouQuanTop(Context context) {
        super(context);
        init();
        setonclick();
    }

    public ModelHuiFuPengYouQuanTop(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        setonclick();
    }

    /**
     * Comment count, seeded from commentCnt in setData and moved by one per setPingLunCnt call;
     * e.g. 4 with add true shows "(5)". The label is always parenthesized here, even at zero, and
     * mSTopic.commentCnt is not touched.
     */
    private int PingLunCnt;

    public void setPingLunCnt(boolean add) {
        if (add) {
            mTextView_pinglun.setText("(" + (++PingLunCnt) + ")");
        } else {
            mTextView_pinglun.setText("(" + (--PingLunCnt) + ")");
        }
    }

    /**
     * Seeded from praiseCnt in setData but kept apart from count and mSTopic.praiseCnt, which the
     * praise click listener uses, so the two paths do not update each other.
     */
    private int ZanCnt;

    public void setZanCnt(boolean add) {
        if (add) {
            mTextView_zan.setText("(" + (++ZanCnt) + ")");
        } else {
            mTextView_zan.setText("(" + (--ZanCnt) + ")");
        }
    }

    /**
     * Image paths split from the topic's comma-separated imgs; null when it is empty. Grid click
     * listeners read this field when clicked, so it must match the children currently in the grid.
     */
    private String[] imgs;

    /**
     * NewApi is suppressed because setCompoundDrawablesRelativeWithIntrinsicBounds needs API 17.
     */
    @SuppressLint("NewApi")
    public void setData(STopic mSTopic) {
        this.mSTopic = mSTopic;
        // A fresh list, since praise adds to and removes from it.
        mSTopic.praiseList = new ArrayList<SUser>(mSTopic.praiseList);
        count = mSTopic.praiseCnt;
        // Clears the previous topic's images so a rebind does not stack new images after the old
        // ones.
        mFixGridLayout.removeAllViewsInLayout();
        if (!F.isEmpty(mSTopic.imgs)) {
            // For example "a.jpg,b.jpg" gives two ModelImage2 children with ids 0 and 1.
            imgs = mSTopic.imgs.split(",");
            for (int i = 0; i < imgs.length; i++) {
                ModelImage2 mModelImage2 = new ModelImage2(getContext());
                mFixGridLayout.addView(mModelImage2);
                ((ModelImage2) mFixGridLayout.getChildAt(i)).setData(imgs[i]);
                // The id doubles as the index into imgs, which the click listener uses to pick
                // the photo shown first.
                mModelImage2.setId(i);
                mModelImage2.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The viewer gets the whole list and starts at the clicked image; a click
                        // on id 1 opens at imgs[1].
                        mPhotoShow = new PhotoShow(getContext(), Arrays.asList(imgs), imgs[v.getId()]);
                        mPhotoShow.show();
                    }
                });
            }
        } else {
            imgs = null;
        }
        // The delete icon appears only when the logged-in user id equals the author's id.
        if (F.UserId.equals(mSTopic.lz.id)) {
            mImageView_delete.setVisibility(VISIBLE);
        } else {
            mImageView_delete.setVisibility(GONE);
        }
        mMImageView_1.setCircle(true);
        mMImageView_2.setCircle(true);
        mMImageView_3.setCircle(true);
        // setZan runs after praiseList has been copied, and it needs at least min(praiseCnt, 3)
        // entries in that list.
        setZan();
        mTextView_time.setText(mSTopic.time);
        // With an empty address the view keeps whatever text and icon it already had.
        if (!F.isEmpty(mSTopic.address)) {
            mTextView_address.setText(mSTopic.address);
            mTextView_address.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_weizhi, 0, 0, 0);
        }
        // Zero shows the word label; otherwise the count in parentheses, e.g. 7 gives "(7)".
        if (mSTopic.praiseCnt == 0) {
            mTextView_zan.setText("赞");
        } else {
            mTextView_zan.setText("(" + mSTopic.praiseCnt + ")");
        }
        if (mSTopic.commentCnt == 0) {
            mTextView_pinglun.setText("评论");
        } else {
            mTextView_pinglun.setText("(" + mSTopic.commentCnt + ")");
        }
        PingLunCnt = mSTopic.commentCnt;
        // Only isPraised equal to 1 picks the highlighted drawable; any other value gets the
        // normal one.
        if (mSTopic.isPraised == 1) {
            mTextView_zan.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.bt_zan_h, 0, 0, 0);
        } else {
            mTextView_zan.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.bt_zan_n, 0, 0, 0);
        }
        ZanCnt = mSTopic.praiseCnt;
        mMImageView.setObj(mSTopic.lz.headImg);
        mMImageView.setCircle(true);
        mTextView_name.setText(mSTopic.lz.nickName);
        // A sex of 0 puts ic_nv after the name; any other value puts ic_nan there.
        if (mSTopic.lz.sex == 0) {
            mTextView_name.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_nv, 0);
        } else {
            mTextView_name.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_nan, 0);
        }
        mTextView_remark.setText(mSTopic.content);
    }

    /**
     * Picks the case by praiseCnt: above 3 shows the first three names and the total, e.g. 5 gives
     * "等5人觉得赞"; 0 to 3 show that many names. A negative count matches no branch and leaves the
     * views as they were.
     */
    public void setZan() {
        if (mSTopic.praiseCnt > 3) {
            mTextView_1.setVisibility(VISIBLE);
            mTextView_2.setVisibility(VISIBLE);
            mTextView_3.setVisibility(VISIBLE);
            mTextView_1.setText(mSTopic.praiseList.get(0).nickName + ",");
            mTextView_2.setText(mSTopic.praiseList.get(1).nickName + ",");
            mTextView_3.setText(mSTopic.praiseList.get(2).nickName);
            mTextView_judezan.setText("等" + mSTopic.praiseCnt + "人觉得赞");
        } else if (mSTopic.praiseCnt == 3) {
            mTextView_1.setVisibility(VISIBLE);
            mTextView_2.setVisibility(VISIBLE);
            mTextView_3.setVisibility(VISIBLE);
            mTextView_1.setText(mSTopic.praiseList.get(0).nickName + ",");
            mTextView_2.setText(mSTopic.praiseList.get(1).nickName + ",");
            mTextView_3.setText(mSTopic.praiseList.get(2).nickName);
            mTextView_judezan.setText("3人觉得赞");
        } else if (mSTopic.praiseCnt == 2) {
            mTextView_1.setVisibility(VISIBLE);
            mTextView_2.setVisibility(VISIBLE);
            mTextView_3.setVisibility(GONE);
            mTextView_1.setText(mSTopic.praiseList.get(0).nickName + ",");
            mTextView_2.setText(mSTopic.praiseList.get(1).nickName);
            mTextView_judezan.setText("2人觉得赞");
        } else if (mSTopic.praiseCnt == 1) {
            mTextView_1.setVisibility(VISIBLE);
            mTextView_2.setVisibility(GONE);
            mTextView_3.setVisibility(GONE);
            mTextView_1.setText(mSTopic.praiseList.get(0).nickName);
            mTextView_judezan.setText("1人觉得赞");
        } else if (mSTopic.praiseCnt == 0) {
            mTextView_1.setVisibility(GONE);
            mTextView_2.setVisibility(GONE);
            mTextView_3.setVisibility(GONE);
            mTextView_judezan.setText("0人觉得赞");
        }
    }

    /**
     * Inflating with this as root attaches the layout's children to this LinearLayout, so
     * findViewById here finds them.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_huifupengyouquan_top, this);
        mFixGridLayout = (FixGridLayout) findViewById(R.id.mFixGridLayout);
        mTextView_name = (TextView) findViewById(R.id.mTextView_name);
        mTextView_time = (TextView) findViewById(R.id.mTextView_time);
        mTextView_remark = (TextView) findViewById(R.id.mTextView_remark);
        mTextView_address = (TextView) findViewById(R.id.mTextView_address);
        mTextView_zan = (TextView) findViewById(R.id.mTextView_zan);
        mTextView_pinglun = (TextView) findViewById(R.id.mTextView_pinglun);
        mTextView_judezan = (TextView) findViewById(R.id.mTextView_judezan);
        mTextView_1 = (TextView) findViewById(R.id.mTextView_1);
        mTextView_2 = (TextView) findViewById(R.id.mTextView_2);
        mTextView_3 = (TextView) findViewById(R.id.mTextView_3);
        mMImageView = (MImageView) findViewById(R.id.mMImageView);
        mMImageView_1 = (MImageView) findViewById(R.id.mMImageView_1);
        mMImageView_2 = (MImageView) findViewById(R.id.mMImageView_2);
        mMImageView_3 = (MImageView) findViewById(R.id.mMImageView_3);
        mImageView_delete = (ImageView) findViewById(R.id.mImageView_delete);
        mImageView_tan = (ImageView) findViewById(R.id.mImageView_tan);
    }

    /**
     * Most views go to onClick, which switches on their id; the praise counter gets its own
     * listener because it changes topic state.
     */
    private void setonclick() {
        mTextView_1.setOnClickListener(this);
        mTextView_2.setOnClickListener(this);
        mTextView_3.setOnClickListener(this);
        mMImageView_1.setOnClickListener(this);
        mMImageView_2.setOnClickListener(this);
        mImageView_tan.setOnClickListener(this);
        mMImageView_3.setOnClickListener(this);
        mImageView_delete.setOnClickListener(this);
        mMImageView.setOnClickListener(this);
        mTextView_name.setOnClickListener(this);
        mTextView_zan.setOnClickListener(new OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                // Undo of a praise: decrement the count, clear the flag, show the word label at
                // zero or "(n)" otherwise, and notify with code 0.
                if (mSTopic.isPraised == 1) {
                    count = --mSTopic.praiseCnt;
                    mSTopic.isPraised = 0;
                    if (count == 0) {
                        mTextView_zan.setText("赞");
                    } else {
                        mTextView_zan.setText("(" + count + ")");
                    }
                    mTextView_zan.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.bt_zan_n, 0, 0, 0);
                    Frame.HANDLES.get("FraHuiFuPengYouQuan").get(0).sent(0, mSTopic.id);
                    // Drops list entries whose id equals the current user's id, then setZan
                    // redraws the names.
                    for (int i = 0; i < mSTopic.praiseList.size(); i++) {
                        if (mSTopic.praiseList.get(i).id.equals(F.UserId)) {
                            mSTopic.praiseList.remove(i);
                        }
                    }
                    setZan();
                } else {
                    // New praise: e.g. 2 becomes 3 and the label "(3)". The handler gets code 1
                    // and the topic id.
                    count = ++mSTopic.praiseCnt;
                    mSTopic.isPraised = 1;
                    mTextView_zan.setText("(" + count + ")");
                    mTextView_zan.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.bt_zan_h, 0, 0, 0);
                    Frame.HANDLES.get("FraHuiFuPengYouQuan").get(0).sent(1, mSTopic.id);
                    // The current user is appended at the end, so with more than three praisers
                    // the user's name is not among the three shown.
                    mSTopic.praiseList.add(F.mSUser);
                    setZan();
                }
            }
        });
    }

    /**
     * Praise count last computed by the praise listener; setData seeds it from praiseCnt.
     */
    private int count;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.mMImageView_1) {
            F.go2Activity(getContext(), mSTopic.praiseList.get(0).id);
        } else if (v.getId() == R.id.mMImageView_2) {
            F.go2Activity(getContext(), mSTopic.praiseList.get(1).id);
        } else if (v.getId() == R.id.mMImageView_3) {
            F.go2Activity(getContext(), mSTopic.praiseList.get(2).id);
        } else if (v.getId() == R.id.mImageView_delete) {
            Frame.HANDLES.get("FraHuiFuPengYouQuan").get(0).sent(3, null);
        } else if (v.getId() == R.id.mMImageView || v.getId() == R.id.mTextView_name) {
            F.go2Activity(getContext(), mSTopic.lz.id);
        } else if (v.getId() == R.id.mImageView_tan) {
            PopShowPengYouQuan mPopShowPengYouQuan = new PopShowPengYouQuan(getContext(), mFixGridLayout, mSTopic, 0, this, 1);
            mPopShowPengYouQuan.show();
        }
    }
}
