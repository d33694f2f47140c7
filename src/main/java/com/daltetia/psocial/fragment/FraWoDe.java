/*
 * Hosts two pages, FraWoDeFaBu and FraWoDeHuiFu, in a view pager and keeps a radio group in step
 * with it both ways. Swiping selects the matching radio button through onPageSelected, and
 * checking a button moves the pager through onCheckedChanged. Each side detaches the other's
 * listener while it makes its change, so one change does not bounce back as a second event.
 */
package com.daltetia.psocial.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import com.mdx.framework.activity.MFragment;
import com.mdx.framework.widget.MViewPager;
import com.daltetia.psocial.R;
import com.daltetia.psocial.ada.AdaMFragMent;

import java.util.ArrayList;

public class FraWoDe extends FraBase implements RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {
    private RadioGroup mRadioGroup;
    private MViewPager mMViewPager;
    /**
     * Filled in setData, and its order decides which radio button matches which page index.
     */
    private ArrayList<MFragment> fragments;
    private AdaMFragMent mAdaMFragMent;

    public FraWoDe() {
        fragments = new ArrayList<MFragment>();
    }

    protected void create(Bundle savedInstanceState) {
        super.create(savedInstanceState);
        super.setContentView(R.layout.fra_wode);
    }

    public void onClick(View v) {
    }

    public void initView() {
        this.mRadioGroup = ((RadioGroup) findViewById(R.id.mRadioGroup));
        this.mMViewPager = ((MViewPager) findViewById(R.id.mMViewPager));
    }

    public void setOnClick() {
        this.mMViewPager.setOnPageChangeListener(this);
        this.mRadioGroup.setOnCheckedChangeListener(this);
    }

    public void setData() {
        this.fragments.add(new FraWoDeFaBu());
        this.fragments.add(new FraWoDeHuiFu());
        this.mAdaMFragMent = new AdaMFragMent(getActivity().getSupportFragmentManager(), this.fragments);
        this.mMViewPager.setAdapter(this.mAdaMFragMent);
    }

    public void onPageScrollStateChanged(int state) {
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageSelected(int position) {
        this.mRadioGroup.setOnCheckedChangeListener(null);
        // Relies on the radio group's children being in page order, so page 1 checks the second
        // child.
        this.mRadioGroup.check(this.mRadioGroup.getChildAt(position).getId());
        this.mRadioGroup.setOnCheckedChangeListener(this);
    }

    public void onCheckedChanged(RadioGroup group, int checkedId) {
        this.mMViewPager.setOnPageChangeListener(null);
        // Any other checked id leaves the pager where it is.
        if (checkedId == R.id.mRadioButton_fabu) {
            this.mMViewPager.setCurrentItem(0);
        } else if (checkedId == R.id.mRadioButton_huifu) {
            this.mMViewPager.setCurrentItem(1);
        }
        this.mMViewPager.setOnPageChangeListener(this);
    }
}
