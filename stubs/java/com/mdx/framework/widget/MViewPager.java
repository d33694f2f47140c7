// Stand-in written for this project: replaces the outside framework class
// com.mdx.framework.widget.MViewPager (a support-v4 ViewPager), written from the app's callers.
package com.mdx.framework.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class MViewPager extends ViewPager {

    public MViewPager(Context context) {
        super(context);
    }

    public MViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
