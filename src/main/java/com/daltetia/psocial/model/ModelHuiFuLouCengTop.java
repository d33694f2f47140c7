/*
 * A header view for a topic. setData fills a grid with one image view per comma-separated entry in
 * the topic's imgs, and fills in the author's avatar, name and sex icon, plus the time, content
 * and floor label. It shows a delete icon only when the author is the current user. Tapping a grid
 * image opens a PhotoShow over the whole image list, and tapping delete sends code 3 or 0 to the
 * first handle registered under FraHuiFuTieZiDetail's simple name. Tapping the avatar or name
 * opens F.go2Activity for the author; setData must run before any tap, because onClick reads
 * mSTopic.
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
import com.daltetia.psocial.F;
import com.daltetia.psocial.R;
import com.daltetia.psocial.fragment.FraHuiFuTieZiDetail;
import com.daltetia.psocial.view.FixGridLayout;

import java.util.Arrays;

public class ModelHuiFuLouCengTop extends LinearLayout implements View.OnClickListener {
    private TextView mTextView_time;
    private MImageView mMImageView;
    private TextView mTextView_name;
    private TextView mTextView_remark;
    private TextView mTextView_lou;
    private ImageView mImageView_delete;
    private FixGridLayout mFixGridLayout;

    public ModelHuiFuLouCengTop(Context context) {
        super(context);
        init();
        setonclick();
    }

    public ModelHuiFuLouCengTop(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        setonclick();
    }

    /**
     * Image strings from the last split; each grid child's id is its index into this array.
     */
    private String[] imgs;
    private STopic mSTopic;

    /**
     * The annotation suppresses lint's API-level check for
     * setCompoundDrawablesRelativeWithIntrinsicBounds below.
     */
    @SuppressLint("NewApi")
    public void setData(STopic mtopic) {
        mSTopic = mtopic;
        // Clearing first means getChildAt(i) in the loop reaches the child just added, and keeps
        // images from a previous topic out of the grid.
        mFixGridLayout.removeAllViewsInLayout();
        if (!F.isEmpty(mtopic.imgs)) {
            // For example "a.jpg,b.jpg" yields two children with ids 0 and 1, and tapping the
            // second gives PhotoShow both strings plus "b.jpg".
            imgs = mtopic.imgs.split(",");
            for (int i = 0; i < imgs.length; i++) {
                ModelImage2 mModelImage2 = new ModelImage2(getContext());
                mFixGridLayout.addView(mModelImage2);
                ((ModelImage2) mFixGridLayout.getChildAt(i)).setData(imgs[i]);
                mModelImage2.setId(i);
                mModelImage2.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the imgs field when tapped, so it always uses the most recent
                        // setData call.
                        mPhotoShow = new PhotoShow(getContext(), Arrays.asList(imgs), imgs[v.getId()]);
                        mPhotoShow.show();
                    }
                });
            }
        }else{
            // With no images the grid stays empty and imgs is cleared.
            imgs=null;
        }
        // F.UserId must be non-null, since equals is called on it; a null lz.id just hides the
        // icon.
        if (F.UserId.equals(mtopic.lz.id)){
            mImageView_delete.setVisibility(View.VISIBLE);
        }else{
            mImageView_delete.setVisibility(View.GONE);
        }

        mTextView_time.setText(mtopic.time);
        mMImageView.setObj(mtopic.lz.headImg);
        mMImageView.setCircle(true);
        mTextView_name.setText(mtopic.lz.nickName);
        // Sex 0 picks ic_nv; any other value picks ic_nan, drawn at the start side of the name.
        if (mtopic.lz.sex == 0) {
            mTextView_name.setCompoundDrawablesRelativeWithIntrinsicBounds(com.daltetia.psocial.R.drawable.ic_nv, 0, 0, 0);
        } else {
            mTextView_name.setCompoundDrawablesRelativeWithIntrinsicBounds(com.daltetia.psocial.R.drawable.ic_nan, 0, 0, 0);
        }
        mTextView_remark.setText(mtopic.content);
        // A null floor shows the fixed label; otherwise the number is wrapped, so floor 5 shows
        // "第5楼".
        if (mtopic.floor == null) {
            mTextView_lou.setText("楼主");

        } else {
            mTextView_lou.setText("第" + mtopic.floor + "楼");
        }
    }

    /**
     * Replaced with a new instance on each image tap.
     */
    private PhotoShow mPhotoShow;

    private void init() {
        LayoutInflater.from(getContext()).inflate(
                R.layout.item_huifutiezi_top, this);
        mFixGridLayout = (FixGridLayout) this.findViewById(R.id.mFixGridLayout);
        mTextView_time = (TextView) this.findViewById(R.id.mTextView_time);
        mMImageView = (MImageView) this.findViewById(R.id.mMImageView);
        mTextView_name = (TextView) this.findViewById(R.id.mTextView_name);
        mTextView_remark = (TextView) this.findViewById(R.id.mTextView_remark);
        mTextView_lou = (TextView) this.findViewById(R.id.mTextView_lou);
        mImageView_delete = (ImageView) this.findViewById(R.id.mImageView_delete);
    }

    private void setonclick() {
        mImageView_delete.setOnClickListener(this);
        mMImageView.setOnClickListener(this);
        mTextView_name.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == com.daltetia.psocial.R.id.mImageView_delete) {
            // A null or 0 floor sends code 3; any other floor sends code 0; both messages carry a
            // null payload.
            if (mSTopic.floor == null || mSTopic.floor == 0) {//楼主删除帖子 (the topic itself has no floor)
                Frame.HANDLES.get(FraHuiFuTieZiDetail.class.getSimpleName()).get(0).sent(3, null);
            }else{
                Frame.HANDLES.get(FraHuiFuTieZiDetail.class.getSimpleName()).get(0).sent(0, null);
            }
        } else if (v.getId() == com.daltetia.psocial.R.id.mMImageView
                || v.getId() == com.daltetia.psocial.R.id.mTextView_name) {
            F.go2Activity(getContext(), mSTopic.lz.id);
        }
    }
}
