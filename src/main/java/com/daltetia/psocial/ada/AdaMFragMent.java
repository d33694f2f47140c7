/*
 * Feeds a ViewPager from a list of MFragments built by the caller. The page count is the list's
 * size, and the list's order is the page order.
 */
package com.daltetia.psocial.ada;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.mdx.framework.activity.MFragment;

import java.util.ArrayList;

/**
 * Pager adapter whose page i is fragments.get(i).
 */
public class AdaMFragMent extends FragmentPagerAdapter {
    private ArrayList<MFragment> fragments;

    public AdaMFragMent(FragmentManager fm, ArrayList<MFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // An index past the end of the list throws, so getCount must stay in step with the list.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
