// Stand-in written for this project: replaces the outside framework's com.mdx.framework.activity.NoTitleAct.
package com.mdx.framework.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Title-less host of one fragment: the class named by extra "className", else by the manifest
 * meta-data "className" of this activity. Activity results are passed on to the hosted fragments.
 */
public class NoTitleAct extends FragmentActivity {
    static final int CONTAINER_ID = 0x0f0c0001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        FrameLayout box = new FrameLayout(this);
        box.setId(CONTAINER_ID);
        setContentView(box, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (savedInstanceState != null) return;
        String name = getIntent().getStringExtra("className");
        if (name == null) {
            name = metaClassName();
            // hosted screens read getIntent().getExtras() without a null check
            if (name != null) getIntent().putExtra("className", name);
        }
        if (name == null) return;
        try {
            Fragment f = (Fragment) Class.forName(name).newInstance();
            getSupportFragmentManager().beginTransaction().add(CONTAINER_ID, f).commit();
        } catch (Exception e) {
            throw new RuntimeException("cannot host " + name, e);
        }
    }

    private String metaClassName() {
        try {
            ActivityInfo ai = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA);
            return ai.metaData == null ? null : ai.metaData.getString("className");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode >> 16) != 0) return; // started by a fragment: super delivered it already
        for (Fragment f : addedFragments()) f.onActivityResult(requestCode, resultCode, data);
    }

    @SuppressWarnings("unchecked")
    private List<Fragment> addedFragments() {
        List<Fragment> out = new ArrayList<>();
        try {
            Object fm = getSupportFragmentManager();
            Field fd = fm.getClass().getDeclaredField("mAdded");
            fd.setAccessible(true);
            List<Fragment> added = (List<Fragment>) fd.get(fm);
            if (added != null) out.addAll(added);
        } catch (Exception e) {
            Fragment f = getSupportFragmentManager().findFragmentById(CONTAINER_ID);
            if (f != null) out.add(f);
        }
        return out;
    }
}
