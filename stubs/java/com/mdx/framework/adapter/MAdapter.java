// Stand-in written for this project: replaces the outside framework class
// com.mdx.framework.adapter.MAdapter (a BaseAdapter over a list), written from the app's callers.
package com.mdx.framework.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class MAdapter<T> extends BaseAdapter {
    private final Context context;
    /** A copy of the list given, so remove/add work on Wire's unmodifiable lists. */
    private final List<T> list;

    public MAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list == null ? new ArrayList<T>() : new ArrayList<T>(list);
    }

    public Context getContext() {
        return context;
    }

    public List<T> getList() {
        return list;
    }

    public T get(int position) {
        return list.get(position);
    }

    public T remove(int position) {
        return list.remove(position);
    }

    public void add(int position, T item) {
        list.add(position, item);
    }

    /** Appends and refreshes the list (FraAddressChoose calls no notify of its own). */
    public void AddAll(List<T> items) {
        addAll(items);
        notifyDataSetChanged();
    }

    /** Appends without notifying (used by the paged lists, which notify themselves). */
    public void addAll(List<? extends T> items) {
        if (items != null) {
            list.addAll(items);
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
