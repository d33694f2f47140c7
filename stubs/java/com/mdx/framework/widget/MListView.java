// Stand-in written for this project: replaces the outside framework class
// com.mdx.framework.widget.MListView (base of the paged list), written from the app's callers.
package com.mdx.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.mdx.framework.server.api.Son;

public class MListView extends ListView {

    /** Told when a paged list restarts from page 1 and after each page that loaded without error. */
    public interface OnDataLoaded {
        void onReload();

        void onDataLoaded(Son son);
    }

    public MListView(Context context) {
        super(context);
    }

    public MListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
