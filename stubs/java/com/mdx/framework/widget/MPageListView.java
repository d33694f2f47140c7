// Stand-in written for this project: replaces the outside framework class
// com.mdx.framework.widget.MPageListView (a pull-to-refresh list that loads pages through an ApiUpdate
// and a DataFormat), written from the app's callers.
package com.mdx.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.mdx.framework.adapter.MAdapter;
import com.mdx.framework.server.api.ApiManager;
import com.mdx.framework.server.api.ApiUpdate;
import com.mdx.framework.server.api.Son;
import com.mdx.framework.server.api.UpdateOne;
import com.mdx.framework.widget.util.DataFormat;

import java.util.List;

/**
 * Has exactly one built-in header (the refresh header), so item positions are adapter index + 1
 * (plus any headers the app adds after it). Page 1 replaces the adapter; later pages are appended
 * to it. A page request carries the DataFormat's getPageNext() pairs, or {"page", N} when that is null.
 */
public class MPageListView extends MListView {
    private DataFormat dataFormat;
    private ApiUpdate apiUpdate;
    private OnDataLoaded onDataLoaded;
    private OnScrollListener appScrollListener;
    private ListAdapter dataAdapter;

    private final FrameLayout header;
    private final TextView headerText;

    private boolean pageAble = false;
    private boolean loading = false;
    /** Last page loaded without error (0 = none). */
    private int page = 0;
    /** Id of the newest request; answers of older ones are dropped. */
    private int requestId = 0;

    private float downY = -1;
    private final float pullDistance;

    public MPageListView(Context context) {
        this(context, null);
    }

    public MPageListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pullDistance = 60 * context.getResources().getDisplayMetrics().density;
        header = new FrameLayout(context);
        headerText = new TextView(context);
        headerText.setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        headerText.setPadding(pad, pad, pad, pad);
        headerText.setText("正在刷新…");
        headerText.setVisibility(View.GONE);
        header.addView(headerText, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        addHeaderView(header, null, false);
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (appScrollListener != null) {
                    appScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                if (appScrollListener != null) {
                    appScrollListener.onScroll(view, first, visible, total);
                }
                nextIfAtEnd();
            }
        });
    }

    public void setDataFormat(DataFormat dataFormat) {
        this.dataFormat = dataFormat;
    }

    public DataFormat getDataFormat() {
        return dataFormat;
    }

    /** May be swapped later; answers to requests of the old one are then ignored. */
    public void setApiUpdate(ApiUpdate apiUpdate) {
        this.apiUpdate = apiUpdate;
        requestId++;
        loading = false;
    }

    public ApiUpdate getApiUpdate() {
        return apiUpdate;
    }

    public void setOnDataLoaded(OnDataLoaded onDataLoaded) {
        this.onDataLoaded = onDataLoaded;
    }

    /**
     * Enables or disables loading the next page when the list is scrolled to its end; with the end
     * already showing, the next page loads at once.
     */
    public void setPageAble(boolean pageAble) {
        this.pageAble = pageAble;
        nextIfAtEnd();
    }

    private void nextIfAtEnd() {
        if (pageAble && !loading && page > 0 && getChildCount() > 0
                && getFirstVisiblePosition() + getChildCount() >= getCount()) {
            loadPage(page + 1);
        }
    }

    public boolean isPageAble() {
        return pageAble;
    }

    /** Restarts from page 1, showing the refresh header meanwhile. */
    public void pullLoad() {
        if (dataFormat == null || apiUpdate == null) {
            return;
        }
        headerText.setVisibility(View.VISIBLE);
        reload();
    }

    /** Restarts from page 1; does nothing without a DataFormat and an ApiUpdate. */
    public void reload() {
        if (dataFormat == null || apiUpdate == null) {
            return;
        }
        page = 0;
        dataFormat.reload();
        if (onDataLoaded != null) {
            onDataLoaded.onReload();
        }
        loadPage(1);
    }

    private void loadPage(final int wanted) {
        UpdateOne one = apiUpdate == null ? null : apiUpdate.getUpdateOne();
        if (one == null || dataFormat == null) {
            headerText.setVisibility(View.GONE);
            return;
        }
        String[][] next = dataFormat.getPageNext();
        if (next == null) {
            next = new String[][]{{"page", String.valueOf(wanted)}};
        }
        final int id = ++requestId;
        final DataFormat format = dataFormat;
        loading = true;
        ApiManager.request(getContext(), apiUpdate.getParent(), one.copy(next), null, son -> {
            if (id != requestId) {
                return;
            }
            loading = false;
            headerText.setVisibility(View.GONE);
            onPage(format, son, wanted);
        });
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void onPage(DataFormat format, Son son, int wanted) {
        if (son == null || son.getError() != 0 || son.getBuild() == null) {
            return;
        }
        MAdapter<?> adapter = format.getAdapter(getContext(), son, wanted);
        if (wanted == 1 || !(dataAdapter instanceof MAdapter)) {
            if (adapter != null) {
                setAdapter(adapter);
            }
        } else if (adapter != null) {
            MAdapter current = (MAdapter) dataAdapter;
            current.addAll((List) adapter.getList());
            current.notifyDataSetChanged();
        }
        page = wanted;
        setPageAble(format.hasNext());
        if (onDataLoaded != null) {
            onDataLoaded.onDataLoaded(son);
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        dataAdapter = adapter;
        super.setAdapter(adapter);
    }

    /** The data adapter that was set (not the header wrapper). */
    public ListAdapter getListAdapter() {
        return dataAdapter;
    }

    /** The app's listener; the list keeps its own load-more listener and passes every event on. */
    @Override
    public void setOnScrollListener(OnScrollListener l) {
        appScrollListener = l;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = atTop() ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_UP:
                if (downY >= 0 && ev.getY() - downY > pullDistance && atTop() && !loading) {
                    downY = -1;
                    pullLoad();
                }
                downY = -1;
                break;
            case MotionEvent.ACTION_CANCEL:
                downY = -1;
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private boolean atTop() {
        return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= 0);
    }
}
