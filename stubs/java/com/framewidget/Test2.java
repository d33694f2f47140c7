// Stand-in written for this project: replaces the outside widget library's com.framewidget.Test2
// (a placeholder side-menu fragment). It shows an empty view.
package com.framewidget;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class Test2 extends Fragment {

    public Test2() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(getActivity());
    }
}
