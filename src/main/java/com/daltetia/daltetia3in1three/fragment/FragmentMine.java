/*
 * Builds the personal tab. create inflates the layout, and init wires four rows to screens opened
 * in NoTitleAct through Helper.startActivity. Only the profile row checks the login state, and it
 * reads the "verify" preference on each tap, so a login or logout done elsewhere is picked up
 * without refreshing this tab. The posts, notices and settings rows open with no check.
 */
package com.daltetia.daltetia3in1three.fragment;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.mdx.framework.activity.MFragment;
import com.mdx.framework.activity.NoTitleAct;
import com.mdx.framework.utility.Helper;
import com.daltetia.psocial.fragment.FraWoDeFaBu;
import com.daltetia.tino.me362f1cf5ae94a03ab8898112c4675cc.R;
import com.daltetia.udow3in1three.widget.ItemHeadLayout;

/**
 * The "我的" tab: rows opening my profile (the login screen when not logged in), my posts, the
 * notices and the settings.
 */
public class FragmentMine extends MFragment {
    private ItemHeadLayout head;
    private RelativeLayout rel_my_message, rel_wodefabu, rel_notice, rel_setting;

    @Override
    protected void create(Bundle savedInstanceState) {
        setContentView(R.layout.frg_fragment4);
        init();
    }

    void init() {
        head = (ItemHeadLayout) findViewById(R.id.head);
        rel_my_message = (RelativeLayout) findViewById(R.id.rel_my_message);
        rel_wodefabu = (RelativeLayout) findViewById(R.id.rel_wodefabu);
        rel_notice = (RelativeLayout) findViewById(R.id.rel_notice);
        rel_setting = (RelativeLayout) findViewById(R.id.rel_setting);

        head.setTitle("我的");
        // A tab: no back arrow (the flag is inverted).
        head.setLeftVis(true);

        rel_my_message.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // An absent or empty verify counts as logged out, and userid is not read; because
                // F.Login stores an empty verify on logout, this row leads to the login screen
                // again after one.
                if (TextUtils.isEmpty(PreferenceManager.getDefaultSharedPreferences(getContext()).getString("verify", ""))) {
                    Helper.startActivity(getContext(), FragmentLogin.class, NoTitleAct.class);
                } else {
                    Helper.startActivity(getContext(), FragmentMyMessage.class, NoTitleAct.class);
                }
            }
        });
        rel_wodefabu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // My posts opens with no login check, unlike the profile row above.
                Helper.startActivity(getContext(), FraWoDeFaBu.class, NoTitleAct.class);
            }
        });
        rel_notice.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Helper.startActivity(getContext(), FragmentNotice.class, NoTitleAct.class);
            }
        });
        rel_setting.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Helper.startActivity(getContext(), FragmentSetting.class, NoTitleAct.class);
            }
        });
    }
}
