/*
 * Builds the app's main screen: a sliding container holding four tab pages, with a Test2 fragment
 * as each side panel, added to the activity's content area. The same setup also runs the
 * framework's update call and starts LocService if the name check finds it not running. The
 * container is built with this fragment, which implements both the check-change and page-selection
 * callbacks. Those callbacks guard position 2 by reading the "verify" preference; when it is
 * empty, they open the login screen and call goBack. Message 1 in disposeMsg moves the container
 * to position 2.
 */
package com.daltetia.daltetia3in1three.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.MenuItem;

import com.framewidget.Test2;
import com.framewidget.newMenu.OnCheckChange;
import com.framewidget.newMenu.OnPageSelset;
import com.framewidget.newMenu.SlidingFragment;
import com.mdx.framework.Frame;
import com.mdx.framework.activity.MFragment;
import com.mdx.framework.activity.NoTitleAct;
import com.mdx.framework.utility.Helper;
import com.daltetia.psocial.F;
import com.daltetia.psocial.R;
import com.daltetia.psocial.fragment.FraSheJiao;
import com.daltetia.psocial.service.LocService;

public class FragmentMain extends MFragment implements OnCheckChange,
        OnPageSelset {
    FragmentManager fragmentManager;
    SlidingFragment mSlidingFragment;

    /**
     * Kept in a field, unlike the other pages, and added third, so with zero-based indexing in
     * insertion order it is the page at position 2 that the callbacks below guard.
     */
    FraSheJiao fraSheJiao;// 论坛

    @Override
    protected void create(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setId("FragmentMain");
        setContentView(R.layout.activity_main);
        fraSheJiao = new FraSheJiao();
        // Passing this gives the container this fragment as its callback target for tab checks and
        // page changes.
        mSlidingFragment = new SlidingFragment(this);
        mSlidingFragment.addContentView(new FragmentHome(), "首页",
                com.daltetia.tino.me362f1cf5ae94a03ab8898112c4675cc.R.drawable.ts_bar1_click);
        mSlidingFragment.addContentView(new FragmentProductCategories(), "产品",
                com.daltetia.tino.me362f1cf5ae94a03ab8898112c4675cc.R.drawable.ts_bar2_click);
        mSlidingFragment.addContentView(fraSheJiao, "论坛",
                com.daltetia.tino.me362f1cf5ae94a03ab8898112c4675cc.R.drawable.ts_bar3_click);
        mSlidingFragment.addContentView(new FragmentMine(), "我的",
                com.daltetia.tino.me362f1cf5ae94a03ab8898112c4675cc.R.drawable.ts_bar4_click);
        mSlidingFragment.setLeftFragMent(new Test2());
        mSlidingFragment.setRightFragMent(new Test2());
        mSlidingFragment.setMode(0);
        // The sliding container is added through the activity's fragment manager, not this
        // fragment's child manager, into mLinearLayout_content of this screen's layout.
        getActivity().getSupportFragmentManager().beginTransaction()
                .add(com.daltetia.tino.me362f1cf5ae94a03ab8898112c4675cc.R.id.mLinearLayout_content, mSlidingFragment).commit();
        Frame.UpdateSelf(getActivity(), false);

        // The service is started only when the check by the name "LocService" reports it is not
        // already running.
        if (!F.isServiceRunning(getContext(), "LocService")) {
            getActivity().startService(new Intent(getContext(), LocService.class));
        }
    }

    @Override
    public void disposeMsg(int WhatMessage, Object Msg) {
        super.disposeMsg(WhatMessage, Msg);
        switch (WhatMessage) {
            case 1:
                mSlidingFragment.goWhere(2);
                break;

            default:
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The settings item is consumed by returning true without doing anything. Other items go
        // to the default handling.
        if (id == com.framewidget.R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void OnPageSelseTed(int position) {
        switch (position) {
            case 2: {
                SharedPreferences sp = PreferenceManager
                        .getDefaultSharedPreferences(getContext());
                if (TextUtils.isEmpty(sp.getString("verify", ""))) {
                    Helper.startActivity(getContext(), FragmentLogin.class, NoTitleAct.class);
                    mSlidingFragment.goBack();
                }
            }
            break;
            default:
                break;
        }

    }

    @Override
    public void onCheckedChanged(int checkID, int position) {
        switch (position) {
            case 2: {
                SharedPreferences sp = PreferenceManager
                        .getDefaultSharedPreferences(getContext());
                if (TextUtils.isEmpty(sp.getString("verify", ""))) {
                    Helper.startActivity(getContext(), FragmentLogin.class, NoTitleAct.class);
                    mSlidingFragment.goBack();
                }
            }
            break;
            default:
                break;
        }
    }
}
