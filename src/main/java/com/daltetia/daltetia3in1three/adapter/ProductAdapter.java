/*
 * Adapter whose rows are maps built by MDataFormatProduct, each holding up to two products under
 * the keys "0" and "1" and drawn by ProductGridItem.
 */
package com.daltetia.daltetia3in1three.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mdx.framework.adapter.MAdapter;
import com.daltetia.daltetia3in1three.item.ProductGridItem;

import java.util.HashMap;
import java.util.List;

public class ProductAdapter extends MAdapter<HashMap<String, Object>> {

	/**
	 * Holds only the row from the latest getView call, because each call replaces it.
	 */
	private HashMap<String, Object> map = new HashMap<String, Object>();

	public ProductAdapter(Context context,
			List<HashMap<String, Object>> objects) {
		super(context, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		map = get(position);
		ProductGridItem view = null;
		if (convertView == null) {
			view = new ProductGridItem(getContext());
		} else {
			view = (ProductGridItem) convertView;
		}
		view.setData(map);
		return view;
	}
}
