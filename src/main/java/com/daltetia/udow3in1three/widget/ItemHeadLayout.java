/*
 * Header bar that inflates item_headlayout into itself. Its setters change the title, the left
 * image's visibility and click handler, and a right-hand register text that becomes visible only
 * once a click listener is set for it.
 */
package com.daltetia.udow3in1three.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltetia.tino.me362f1cf5ae94a03ab8898112c4675cc.R;

public class ItemHeadLayout extends LinearLayout {

	private ImageView img;
	private TextView tv_title;
	private TextView tv_register;

	public ItemHeadLayout(Context context) {
		super(context);
		initView();
	}

	public ItemHeadLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	/**
	 * Both constructors call this, so the three child views are bound before any setter runs;
	 * inflating with this as the root attaches the layout to the header itself.
	 */
	public void initView() {
		View view = LayoutInflater.from(getContext()).inflate(
				R.layout.item_headlayout, this);
		img = (ImageView) view.findViewById(R.id.img);
		tv_register = (TextView) view.findViewById(R.id.tv_register);
		tv_title = (TextView) view.findViewById(com.framewidget.R.id.tv_title);
	}

	/**
	 * Passing true sets the image to GONE, so it takes up no space.
	 */
	public void setLeftVis(boolean hide) {
		if (hide) {
			img.setVisibility(View.GONE);
		} else {
			img.setVisibility(View.VISIBLE);
		}
	}
	public void setTitle(String title) {
		tv_title.setText(title);
	}
	
	public void setLeftClickListener(OnClickListener clicklistener){
		img.setOnClickListener(clicklistener);
	}
	public void setRightClickListener(OnClickListener clicklistener){
		tv_register.setVisibility(View.VISIBLE);
		tv_register.setOnClickListener(clicklistener);
	}
}
