// Stand-in written for this project: replaces the outside framework class
// com.mdx.framework.widget.HPageListView (a horizontal paged list), written from the app's callers.
package com.mdx.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.mdx.framework.adapter.MAdapter;
import com.mdx.framework.server.api.ApiManager;
import com.mdx.framework.server.api.ApiUpdate;
import com.mdx.framework.server.api.Son;
import com.mdx.framework.server.api.UpdateOne;
import com.mdx.framework.widget.util.DataFormat;

import java.util.List;

/**
 * A horizontal row of the adapter's views in a HorizontalScrollView. Loads pages like MPageListView:
 * page 1 replaces the row, later pages (requested when scrolled to the right end while the
 * DataFormat has more) are appended.
 */
public class HPageListView extends HorizontalScrollView {
    private final LinearLayout row;
    private DataFormat dataFormat;
    private ApiUpdate apiUpdate;
    private MListView.OnDataLoaded onDataLoaded;
    private MAdapter<?> adapter;
    private boolean pageAble = false;
    private boolean loading = false;
    private int page = 0;
    private int requestId = 0;

    public HPageListView(Context context) {
        this(context, null);
    }

    public HPageListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setDataFormat(DataFormat dataFormat) {
        this.dataFormat = dataFormat;
    }

    public void setApiUpdate(ApiUpdate apiUpdate) {
        this.apiUpdate = apiUpdate;
        requestId++;
        loading = false;
    }

    public void setOnDataLoaded(MListView.OnDataLoaded onDataLoaded) {
        this.onDataLoaded = onDataLoaded;
    }

    public void setPageAble(boolean pageAble) {
        this.pageAble = pageAble;
    }

    /** The adapter whose views are shown (null before the first page). */
    public MAdapter<?> getListAdapter() {
        return adapter;
    }

    /** Starts again from page 1; does nothing without a DataFormat and an ApiUpdate. */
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
            onPage(format, son, wanted);
        });
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void onPage(DataFormat format, Son son, int wanted) {
        if (son == null || son.getError() != 0 || son.getBuild() == null) {
            return;
        }
        MAdapter<?> a = format.getAdapter(getContext(), son, wanted);
        if (a != null) {
            if (wanted == 1 || adapter == null) {
                adapter = a;
            } else {
                ((MAdapter) adapter).addAll((List) a.getList());
            }
            fill();
        }
        page = wanted;
        pageAble = format.hasNext();
        if (onDataLoaded != null) {
            onDataLoaded.onDataLoaded(son);
        }
    }

    private void fill() {
        row.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            row.addView(adapter.getView(i, null, row));
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (pageAble && !loading && page > 0 && l + getWidth() >= row.getWidth()) {
            loadPage(page + 1);
        }
    }
}
