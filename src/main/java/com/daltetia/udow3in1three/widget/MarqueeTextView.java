package com.daltetia.udow3in1three.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The home screen's notice line: a one-line TextView whose text scrolls without needing the
 * focus.
 */
public class MarqueeTextView extends TextView {

	public MarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSingleLine(true);
		setEllipsize(TextUtils.TruncateAt.MARQUEE);
		setMarqueeRepeatLimit(-1);
	}

	/**
	 * A marquee runs only on a focused view; this one always counts as focused.
	 */
	@Override
	public boolean isFocused() {
		return true;
	}
}
