package com.daltetia.psocial.ada;

import android.view.View;

import com.daltetia.psocial.simle.ExpressionPagerAdapter;

import java.util.List;

/**
 * A pager over a list of views. ExpressionPagerAdapter already does exactly this, so this is that
 * class under the name the topic header uses.
 */
public class MyViewPagerAdapter extends ExpressionPagerAdapter {

    public MyViewPagerAdapter(List<View> views) {
        super(views);
    }
}
