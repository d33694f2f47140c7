/*
 * A list item view that inflates item_image_fabu, passes an image string to its MImageView, and
 * holds a ByteString and a file path for callers to read back. A long press on the item reveals a
 * second image, gives it id 1 and makes it clickable. A later tap on that image sends code 0 with
 * this view to the first handle registered under "FraFaBu". The long press must come first,
 * because the image has no click listener until then.
 */
package com.daltetia.psocial.model;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mdx.framework.Frame;
import com.mdx.framework.widget.MImageView;
import com.daltetia.psocial.R;

import okio.ByteString;

public class ModelFaBuImage extends LinearLayout implements View.OnClickListener, View.OnLongClickListener {
    /**
     * Held only for callers through getBs and setBs; nothing in this class reads it.
     */
    private ByteString bs;
    private MImageView mMImageView;
    private ImageView mImageView;
    private String file = "";

    public ModelFaBuImage(Context context) {
        super(context);
        init();
        setonclick();
    }

    public ModelFaBuImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        setonclick();
    }

    public ByteString getBs() {
        return bs;
    }

    public void setBs(ByteString bs) {
        this.bs = bs;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public void setData(String str) {
        mMImageView.setObj(str);
        mMImageView.reload();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_image_fabu, this);
        mMImageView = (MImageView) this.findViewById(R.id.mMImageView);
        mImageView = (ImageView) this.findViewById(R.id.mImageView);
    }

    private void setonclick() {
        this.setOnLongClickListener(this);
    }

    /**
     * Runs on every long press; the id 1 it assigns is the value onClick switches on.
     */
    private void setShow() {
        mImageView.setVisibility(View.VISIBLE);
        mImageView.setId(1);
        mImageView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case 1:
                Frame.HANDLES.get("FraFaBu").get(0).sent(0, this);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onLongClick(View v) {
        setShow();
        // Returning false reports the long press as not consumed.
        return false;
    }

}
