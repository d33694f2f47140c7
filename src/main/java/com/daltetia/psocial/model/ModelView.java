/*
 * Wraps item_view and shows one image, given by URL through setData, in its MImageView.
 */
package com.daltetia.psocial.model;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.mdx.framework.widget.MImageView;
import com.daltetia.psocial.R;

public class ModelView extends LinearLayout implements View.OnClickListener{

    private MImageView mMImageView;

    public ModelView(Context context) {
        super(context);
        init();
        setonclick();
    }
    
    public ModelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        setonclick();
    }

    public void setData(String url){
    	mMImageView.setObj(url);
    	// Makes the image load again after its source changes.
    	mMImageView.reload();
    }
    
    private void init(){
        LayoutInflater.from(getContext()).inflate(R.layout.item_view, this);
        mMImageView = (MImageView) findViewById(R.id.mMImageView);
    }

    private void setonclick(){
    	
    }

	@Override
	public void onClick(View v) {
	}
}
