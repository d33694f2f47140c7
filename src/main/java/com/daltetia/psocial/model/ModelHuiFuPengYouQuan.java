/*
 * A row view for one reply: setData builds the text through F.go2TextPengYouQuan, shows a delete
 * icon only on the current user's own replies, and stores the row position. Tapping the icon sends
 * code 2 with that position to the first handle registered under FraHuiFuPengYouQuan's simple
 * name.
 */
package com.daltetia.psocial.model;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mdx.framework.Frame;
import com.daltetia.common.proto.SReply;
import com.daltetia.psocial.F;
import com.daltetia.psocial.R;
import com.daltetia.psocial.fragment.FraHuiFuPengYouQuan;

public class ModelHuiFuPengYouQuan extends LinearLayout implements View.OnClickListener {
    private TextView mTextView_content;
    private ImageView mImageView_delete1;
    /**
     * Stays 0 until setData runs; it is the payload of the delete message.
     */
    private int position = 0;

    public ModelHuiFuPengYouQuan(Context context) {
        super(context);
        init();
        setonclick();
    }

    public ModelHuiFuPengYouQuan(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        setonclick();
    }

    public void setData(SReply mSReply,int position) {
        this.position = position;
        // No topic is passed (null), only FraHuiFuPengYouQuan.LZid; the movement method set next
        // lets clickable spans in the result respond to taps.
        mTextView_content.setText(F.go2TextPengYouQuan(null, mSReply, FraHuiFuPengYouQuan.LZid, getContext(), true, position));
        mTextView_content.setMovementMethod(LinkMovementMethod.getInstance());
        // userId must be non-null, since equals is called on it.
        if (mSReply.userId.equals(F.UserId)){
            mImageView_delete1.setVisibility(View.VISIBLE);
        }else{
            mImageView_delete1.setVisibility(View.GONE);
        }
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(
                R.layout.item_huifupengyouquan, this);
        mTextView_content = (TextView) this.findViewById(R.id.mTextView_content);
        mImageView_delete1 = (ImageView) this.findViewById(R.id.mImageView_delete1);
    }

    private void setonclick() {
        mImageView_delete1.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.mImageView_delete1) {
            Frame.HANDLES.get(FraHuiFuPengYouQuan.class.getSimpleName()).get(0).sent(2, position);
        }
    }
}
