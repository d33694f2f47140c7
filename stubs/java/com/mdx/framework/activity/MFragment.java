// Stand-in written for this project: replaces the outside framework's com.mdx.framework.activity.MFragment.
package com.mdx.framework.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mdx.framework.Frame;
import com.mdx.framework.cache.CacheFileManager;
import com.mdx.framework.utility.handle.MHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Base screen: onCreateView builds a FrameLayout root, calls create(), returns the root.
 * setContentView inflates into that root at once.
 */
public abstract class MFragment extends Fragment {
    /** When true, requests whose parent is this fragment show a LoadingDialog while in flight. */
    public boolean LoadingShow;
    public MHandler handler = new MHandler(this);
    private FrameLayout root;
    private final List<String> ids = new ArrayList<>();

    protected abstract void create(Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        CacheFileManager.refreshAll();
        root = new FrameLayout(getActivity());
        create(savedInstanceState);
        return root;
    }

    public void setContentView(int layoutResID) {
        View v = LayoutInflater.from(getActivity()).inflate(layoutResID, root, false);
        setContentView(v);
    }

    public void setContentView(View v) {
        root.removeAllViews();
        root.addView(v);
    }

    public View findViewById(int id) {
        return root == null ? null : root.findViewById(id);
    }

    /** The host activity. */
    public Context getContext() {
        return getActivity();
    }

    /** Registers this fragment's handler in Frame.HANDLES under id (newest first). */
    public void setId(String id) {
        if (!ids.contains(id)) ids.add(id);
        Frame.HANDLES.add(id, handler);
    }

    public void finish() {
        if (getActivity() != null) getActivity().finish();
    }

    /** Messages sent through this fragment's MHandler; default does nothing. */
    public void disposeMsg(int what, Object obj) {
    }

    protected void resume() {
    }

    protected void pause() {
    }

    @Override
    public void onResume() {
        super.onResume();
        resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        pause();
    }

    @Override
    public void onDestroy() {
        for (String id : ids) Frame.HANDLES.remove(id, handler);
        ids.clear();
        super.onDestroy();
    }
}
