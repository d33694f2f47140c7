// Stand-in written for this project: replaces the outside framework class
// com.mdx.framework.dialog.PhotoShow (a full-screen picture viewer), written from the app's callers.
package com.mdx.framework.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mdx.framework.widget.MImageView;

import java.util.ArrayList;
import java.util.List;

/** Pages through the pictures at the given urls, starting at the current one; a tap closes it. */
public class PhotoShow extends Dialog {
    private final List<String> urls = new ArrayList<String>();
    private final int start;
    private ViewPager pager;
    private TextView counter;

    public PhotoShow(Context context, String url) {
        this(context, listOf(url), url);
    }

    /** images: urls separated by commas. */
    public PhotoShow(Context context, String images, String current) {
        this(context, split(images), current);
    }

    public PhotoShow(Context context, List<String> urls, String current) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        if (urls != null) {
            for (String u : urls) {
                if (u != null && u.trim().length() > 0) {
                    this.urls.add(u.trim());
                }
            }
        }
        int i = current == null ? -1 : this.urls.indexOf(current.trim());
        if (i < 0 && current != null && current.trim().length() > 0 && this.urls.isEmpty()) {
            this.urls.add(current.trim());
            i = 0;
        }
        this.start = Math.max(0, i);
    }

    private static List<String> listOf(String url) {
        List<String> l = new ArrayList<String>();
        l.add(url);
        return l;
    }

    private static List<String> split(String images) {
        List<String> l = new ArrayList<String>();
        if (images != null) {
            for (String s : images.split(",")) {
                l.add(s);
            }
        }
        return l;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(getContext());
        root.setBackgroundColor(0xFF000000);
        pager = new ViewPager(getContext());
        root.addView(pager, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        counter = new TextView(getContext());
        counter.setTextColor(0xFFFFFFFF);
        int pad = (int) (12 * getContext().getResources().getDisplayMetrics().density);
        counter.setPadding(pad, pad, pad, pad);
        root.addView(counter, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                MImageView iv = new MImageView(getContext());
                iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                iv.setObj(urls.get(position));
                iv.setOnClickListener(v -> dismiss());
                container.addView(iv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showCounter(position);
            }
        });
        pager.setCurrentItem(start, false);
        showCounter(start);
        setContentView(root);
    }

    private void showCounter(int position) {
        counter.setText(urls.size() > 1 ? (position + 1) + "/" + urls.size() : "");
    }

    /** The urls shown, in order. */
    public List<String> getUrls() {
        return urls;
    }

    /** Index of the picture shown (the starting one before the dialog is shown). */
    public int getCurrentIndex() {
        return pager == null ? start : pager.getCurrentItem();
    }
}
