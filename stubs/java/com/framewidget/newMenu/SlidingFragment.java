// Stand-in written for this project: replaces the outside widget library's
// com.framewidget.newMenu.SlidingFragment (a tab host), written from the app's callers.
package com.framewidget.newMenu;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages (added with addContentView) in a ViewPager above a bottom RadioGroup tab bar. A tab tap calls
 * the owner's OnCheckChange, a swipe or goWhere calls its OnPageSelset (when the owner implements
 * them). goBack returns to the tab shown before, without telling the owner.
 *
 * support-v4 r7 has no child fragment manager, so the pages are added to the activity's fragment
 * manager, each into its own container inside the pager. A page is created when the pager first
 * needs it and is kept (hidden) afterwards.
 */
public class SlidingFragment extends Fragment {
    private static final int FROM_TAB = 0, FROM_PAGE = 1, FROM_CODE = 2, FROM_BACK = 3;

    private static class Tab {
        Fragment page;
        String title;
        int icon;
        FrameLayout frame;
        RadioButton button;
    }

    private Object owner;
    private final List<Tab> tabs = new ArrayList<Tab>();
    private Fragment left, right;
    private int mode;
    private int current = 0;
    private int previous = 0;
    private boolean syncing;

    private ViewPager pager;
    private RadioGroup bar;

    public SlidingFragment() {
    }

    /** owner: told of tab changes if it implements OnCheckChange / OnPageSelset. */
    public SlidingFragment(Object owner) {
        this.owner = owner;
    }

    public void addContentView(Fragment page, String tabTitle, int iconDrawableRes) {
        Tab t = new Tab();
        t.page = page;
        t.title = tabTitle;
        t.icon = iconDrawableRes;
        tabs.add(t);
    }

    public void setLeftFragMent(Fragment f) {
        left = f;
    }

    public void setRightFragMent(Fragment f) {
        right = f;
    }

    /** 0: no side menus (the only mode this stand-in has; the side fragments are only kept). */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    public void goWhere(int position) {
        select(position, FROM_CODE);
    }

    public void goBack() {
        select(previous, FROM_BACK);
    }

    /** Index of the tab shown. */
    public int getCurrentItem() {
        return current;
    }

    public Fragment getPage(int position) {
        return tabs.get(position).page;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentActivity act = getActivity();
        float density = act.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(act);
        root.setOrientation(LinearLayout.VERTICAL);
        // The fragment manager adds this view without layout params; it fills its container.
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        pager = new ViewPager(act);
        pager.setId(View.generateViewId());
        root.addView(pager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

        bar = new RadioGroup(act);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setBackgroundColor(0xFFF7F7F7);
        ColorStateList colors = new ColorStateList(
                new int[][]{{android.R.attr.state_checked}, {}},
                new int[]{0xFFE4393C, 0xFF666666});
        for (int i = 0; i < tabs.size(); i++) {
            Tab t = tabs.get(i);
            RadioButton b = new RadioButton(act);
            b.setId(View.generateViewId());
            b.setButtonDrawable(null);
            b.setBackgroundDrawable(null);
            b.setGravity(Gravity.CENTER);
            b.setText(t.title);
            b.setTextSize(12);
            b.setTextColor(colors);
            int pad = (int) (4 * density);
            b.setPadding(0, pad, 0, pad);
            if (t.icon != 0) {
                Drawable d = act.getResources().getDrawable(t.icon);
                int size = (int) (24 * density);
                d.setBounds(0, 0, size, size);
                b.setCompoundDrawables(null, d, null, null);
            }
            t.button = b;
            bar.addView(b, new RadioGroup.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        root.addView(bar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        pager.setAdapter(new Pages());
        if (current >= tabs.size()) {
            current = 0;
        }
        sync();
        bar.setOnCheckedChangeListener((group, checkedId) -> {
            if (syncing) {
                return;
            }
            for (int i = 0; i < tabs.size(); i++) {
                if (tabs.get(i).button.getId() == checkedId) {
                    select(i, FROM_TAB);
                }
            }
        });
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (!syncing) {
                    select(position, FROM_PAGE);
                }
            }
        });
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        pager = null;
        bar = null;
        for (Tab t : tabs) {
            t.frame = null;
            t.button = null;
        }
    }

    private void select(int position, int from) {
        if (position < 0 || position >= tabs.size() || position == current) {
            return;
        }
        previous = current;
        current = position;
        sync();
        if (from == FROM_TAB && owner instanceof OnCheckChange) {
            ((OnCheckChange) owner).onCheckedChanged(tabs.get(position).button == null ? 0
                    : tabs.get(position).button.getId(), position);
        } else if ((from == FROM_PAGE || from == FROM_CODE) && owner instanceof OnPageSelset) {
            ((OnPageSelset) owner).OnPageSelseTed(position);
        }
    }

    /** Shows the current tab in the bar and the pager without reporting it again. */
    private void sync() {
        if (pager == null) {
            return;
        }
        syncing = true;
        try {
            if (current < tabs.size()) {
                bar.check(tabs.get(current).button.getId());
            }
            pager.setCurrentItem(current, false);
        } finally {
            syncing = false;
        }
    }

    private class Pages extends PagerAdapter {
        @Override
        public int getCount() {
            return tabs.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Tab t = tabs.get(position);
            if (t.frame == null) {
                t.frame = new FrameLayout(container.getContext());
                t.frame.setId(View.generateViewId());
                container.addView(t.frame);
                getActivity().getSupportFragmentManager().beginTransaction()
                        .add(t.frame.getId(), t.page).commitAllowingStateLoss();
            }
            // Pages left behind stay in the pager, hidden, so their fragments keep their container.
            t.frame.setVisibility(View.VISIBLE);
            return t.frame;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((View) object).setVisibility(View.GONE);
        }
    }
}
