/*
 * A list row view that shows one STopic: the poster's round avatar, name with a gender icon,
 * title, time, address, content, a grid of image thumbnails and the praise and comment counters.
 * setData must run before any click, since every listener reads mSTopic, position or data as set
 * there. Thumbnail taps open a PhotoShow over all image URLs of the topic. Praise and delete taps
 * post messages through F.send to the screen that holds the row, and chat and comment taps start
 * other screens. Praise changes are written into the shared STopic itself, so the list's data
 * keeps the toggled state.
 */
package com.daltetia.psocial.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chatuidemo.ChatApplication;
import com.easemob.chatuidemo.activity.ChatActivity;
import com.mdx.framework.activity.NoTitleAct;
import com.mdx.framework.dialog.PhotoShow;
import com.mdx.framework.utility.Helper;
import com.mdx.framework.widget.MImageView;
import com.daltetia.common.proto.STopic;
import com.daltetia.psocial.F;
import com.daltetia.psocial.R;
import com.daltetia.psocial.fragment.FraFaBu;
import com.daltetia.psocial.view.FixGridLayout;

import java.util.Arrays;

public class ModelSheJiao extends LinearLayout implements View.OnClickListener {

    private FixGridLayout mFixGridLayout;

    private TextView mTextView_title, mTextView_time, mTextView_name, mTextView_address, mTextView_remark, mTextView_zan, mTextView_pinlun, mTextView_liaotian;
    private ImageView mImageView_delete1, mImageView_liao;
    private MImageView mMImageView;

    /**
     * Image URLs split from the comma-separated imgs field; index i matches the view id of the
     * i-th thumbnail, which onClick uses to pick the tapped image, and it is null when the topic
     * has no images.
     */
    private String data[];

    private STopic mSTopic;
    private PhotoShow mPhotoShow;
    private LinearLayout mLinearLayout_liaotian;

    public ModelSheJiao(Context context) {
        super(context);
        init();
        setonclick();
    }

    public ModelSheJiao(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        setonclick();
    }

    /**
     * Row index in the list, sent as the payload of the delete message 4 so the receiving screen
     * knows which row to drop.
     */
    private int position;

	@SuppressLint("NewApi")
	public void setData(STopic mSTopic, int position) {
        this.mSTopic = mSTopic;
        this.position = position;

        // Clears thumbnails left by an earlier setData call; without this, a second call would
        // append new thumbnails after the old ones.
        mFixGridLayout.removeAllViewsInLayout();
        if (!F.isEmpty(mSTopic.imgs)) {
            // For example imgs "a.jpg,b.jpg" gives two entries and so two thumbnails below.
            data = mSTopic.imgs.split(",");
        } else {
            data = null;
        }
        // The chat controls are hidden when the poster's id matches F.UserId; only then is delete shown.
        if(F.UserId.equals(mSTopic.lz.id)){
        	mLinearLayout_liaotian.setVisibility(View.GONE);
        	mImageView_liao.setVisibility(View.GONE);
        	mImageView_delete1.setVisibility(View.VISIBLE);
        }else{
        	mLinearLayout_liaotian.setVisibility(View.VISIBLE);
        	mImageView_liao.setVisibility(View.VISIBLE);
        	mImageView_delete1.setVisibility(View.GONE);
        }

        if (data != null)
            for (int i = 0; i < data.length; ++i) {
                ModelImage modelImage = new ModelImage(getContext());
                mFixGridLayout.addView(modelImage);
                ((ModelImage) mFixGridLayout.getChildAt(i)).setData(data[i]);
                // The index becomes the view id and this view the listener, which lets onClick map
                // a tap back to data[i].
                modelImage.setId(i);
                modelImage.setOnClickListener(this);
            }
        mTextView_title.setText(mSTopic.title);
        mTextView_time.setText(mSTopic.time);
        mMImageView.setObj(mSTopic.lz.headImg);
        mMImageView.setCircle(true);
        mTextView_name.setText(mSTopic.lz.nickName);
        // sex 0 picks ic_nv and any other value ic_nan; the relative setter puts the icon on the
        // end side and needs API 17, hence the NewApi suppression.
        if (mSTopic.lz.sex == 0) {
            mTextView_name.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_nv, 0);
        } else {
        	mTextView_name.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_nan, 0);
		}
        if(F.isEmpty(mSTopic.address)){
        	mTextView_address.setVisibility(View.GONE);
        }else{
        	mTextView_address.setVisibility(View.VISIBLE);
        	mTextView_address.setText(mSTopic.address);
        }
        if(F.isEmpty(mSTopic.content)){
        	mTextView_remark.setVisibility(View.GONE);
        }else{
        	mTextView_remark.setVisibility(View.VISIBLE);
        }
        // Text is set even when the view is hidden, so no text from an earlier topic stays behind.
        mTextView_remark.setText(mSTopic.content);
        // A zero count shows the fixed word instead of a number; for example praiseCnt 3 shows
        // "3".
        if (mSTopic.praiseCnt == 0) {
            mTextView_zan.setText("赞");
        } else {
            mTextView_zan.setText("" + mSTopic.praiseCnt);
        }
        if (mSTopic.commentCnt == 0) {
            mTextView_pinlun.setText("评论");
        } else {
            mTextView_pinlun.setText("" + mSTopic.commentCnt);
        }
    }

    /**
     * Inflates item_shejiao into this layout and looks up the children; it must run before
     * setonclick, which attaches listeners to these fields.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_shejiao, this);
        mFixGridLayout = (FixGridLayout) findViewById(R.id.mFixGridLayout);
        mTextView_title = (TextView) findViewById(R.id.mTextView_title);
        mTextView_time = (TextView) findViewById(R.id.mTextView_time);
        mMImageView = (MImageView) findViewById(R.id.mMImageView);
        mTextView_name = (TextView) findViewById(R.id.mTextView_name);
        mTextView_address = (TextView) findViewById(R.id.mTextView_address);
        mTextView_remark = (TextView) findViewById(R.id.mTextView_remark);
        mTextView_zan = (TextView) findViewById(R.id.mTextView_zan);
        mTextView_pinlun = (TextView) findViewById(R.id.mTextView_pinlun);
        
        mTextView_liaotian = (TextView) findViewById(R.id.mTextView_liaotian);
        mImageView_delete1 = (ImageView) findViewById(R.id.mImageView_delete1);
        mImageView_liao = (ImageView) findViewById(R.id.mImageView_liao);
        
        mLinearLayout_liaotian = (LinearLayout) findViewById(R.id.mLinearLayout_liaotian);
    }

    private void setonclick() {
    	mTextView_liaotian.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Compares the poster's id with the chat login name from ChatApplication, not with
				// F.UserId, and refuses a chat with oneself.
				if(mSTopic.lz.id .equals(ChatApplication.getInstance().getUserName())){
					Toast.makeText(getContext(), "不能和自己聊天", Toast.LENGTH_SHORT).show();
				}else{
					getContext().startActivity(new Intent(getContext(), ChatActivity.class)
					.putExtra("userId", mSTopic.lz.id).putExtra("headImg", mSTopic.lz.headImg)
					.putExtra("nickName", mSTopic.lz.nickName));
				}
				
			}
		});
        mMImageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        mTextView_name.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        mTextView_pinlun.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens FraFaBu in mode 2 with form FraSheJiao, passing the topic id as mid.
                Helper.startActivity(getContext(), FraFaBu.class, NoTitleAct.class, "form", "FraSheJiao", "mode", 2, "mid", mSTopic.id);
            }
        });

        mTextView_zan.setOnClickListener(new OnClickListener() {
            @SuppressLint("NewApi")
			@Override
            public void onClick(View v) {
                // Toggles the praise locally first, then updates the count and label. Message 0
                // (unpraise) or 1 (praise) goes with the topic id to the screen showing this row.
                if (mSTopic.isPraised == 1) {
                    // For example a praised topic with count 5 becomes unpraised with 4 and label
                    // "4"; from count 1 it drops to 0 and the label goes back to the word.
                    mSTopic.isPraised = 0;
                    mSTopic.praiseCnt = mSTopic.praiseCnt - 1;
                    if (mSTopic.praiseCnt == 0) {
                        mTextView_zan.setText("赞");
                    } else {
                        mTextView_zan.setText("" + mSTopic.praiseCnt);
                    }
                    send(0, mSTopic.id);
                } else {
                    mSTopic.isPraised = 1;
                    mSTopic.praiseCnt = mSTopic.praiseCnt + 1;
                    mTextView_zan.setText("" + mSTopic.praiseCnt);
                    send(1, mSTopic.id);
                }
            }
        });

        mImageView_delete1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike praise, the delete message carries the row position instead of the topic
                // id.
                send(4, position);
            }
        });
    }

    /** Sends a message to the topic list screen whose view holds this row. */
    private void send(int what, Object obj) {
        F.send(this, what, obj, "FraSheJiao", "FraWoDeFaBu", "FraWoDeHuiFu");
    }

    /**
     * Only thumbnails use this listener (set in setData); the tapped view's id indexes data, so
     * PhotoShow opens on that image with every image of the topic to browse.
     */
    @Override
    public void onClick(View v) {
        mPhotoShow = new PhotoShow(getContext(),
                Arrays.asList(data), data[v.getId()]);
        mPhotoShow.show();
    }

}
