/*
 * Grid adapter over menu entries that draws each entry with a GridItem3 view, but only when it was
 * built with the where tag "More1Act".
 */
package com.daltetia.daltetia3in1three.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mdx.framework.adapter.MAdapter;
import com.mobile.news.proto.MAppNews;
import com.daltetia.daltetia3in1three.item.GridItem3;

import java.util.List;

public class GridAdapter extends MAdapter<MAppNews.Menu> {

	String where;

	public GridAdapter(Context context, List<MAppNews.Menu> objects, String where) {
		super(context, objects);
		this.where = where;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MAppNews.Menu item = get(position);
		// For any other tag getView builds nothing and returns convertView as given, which is null
		// the first time a row is shown.
		if (where.equals("More1Act")) {
			GridItem3 view = null;
			// A recycled view is cast to GridItem3, which holds as long as this adapter's list
			// only gets back views that it created.
			if (convertView == null) {
				view = new GridItem3(getContext());
			} else {
				view = (GridItem3) convertView;
			}
			view.setData(item);
			return view;
		}
		return convertView;
	}
}
