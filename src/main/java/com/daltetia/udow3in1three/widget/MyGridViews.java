package com.daltetia.udow3in1three.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * The More grid: a GridView measured at the full height of its rows, so it does not scroll by
 * itself.
 */
public class MyGridViews extends GridView {

	public MyGridViews(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec,
				MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
