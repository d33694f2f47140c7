/*
 * Shows the act_start layout and, 2000 ms later, opens FraMain hosted in IndexAct. The delay runs
 * on a Handler bound to the looper of the thread that calls create.
 */
package com.daltetia.psocial.fragment;

import android.os.Bundle;
import android.os.Handler;

import com.mdx.framework.activity.IndexAct;
import com.mdx.framework.activity.MFragment;
import com.mdx.framework.utility.Helper;
import com.daltetia.psocial.R;

public class Fraloading extends MFragment {

    @Override
    protected void create(Bundle savedInstanceState) {
        setContentView(R.layout.act_start);
        // The task is posted once, and nothing here cancels it if the fragment goes away before it
        // runs.
        new Handler().postDelayed(new Runnable() {
            public void run() {
               // Not when the user has left the splash with back meanwhile.
               if (getActivity() != null && !getActivity().isFinishing()) {
                   Helper.startActivity(getContext(), FraMain.class,
                           IndexAct.class);
               }
            }
        },2000);
    }
}
