// The header bar the social screens configure. It reuses the company app's ItemHeadLayout
// (item_headlayout: left image "img", title, right text "tv_register") and adds the setters these
// screens call.
package com.daltetia.psocial.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltetia.psocial.R;
import com.daltetia.udow3in1three.widget.ItemHeadLayout;

public class Headlayout extends ItemHeadLayout {

	public Headlayout(Context context) {
		super(context);
	}

	public Headlayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private ImageView left() {
		return (ImageView) findViewById(R.id.img);
	}

	private TextView right() {
		return (TextView) findViewById(R.id.tv_register);
	}

	/** The left button finishes activity. */
	public void goBack(final Activity activity) {
		setLeftClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.finish();
			}
		});
	}

	public void setLeftBackground(int resId) {
		left().setImageResource(resId);
	}

	public void setLeftGone() {
		setLeftVis(true);
	}

	public void setLeftShow() {
		setLeftVis(false);
	}

	public void setRText(String text) {
		right().setText(text);
		right().setVisibility(View.VISIBLE);
	}

	/** The right button becomes the picture resId, without text. */
	public void setRightBacgroud(int resId) {
		right().setText("");
		right().setBackgroundResource(resId);
		right().setVisibility(View.VISIBLE);
	}

	public void setRightOnclicker(OnClickListener listener) {
		setRightClickListener(listener);
	}
}
