/*
 * Turns a product list response into two-column grid rows. getAdapter splits the products by index
 * parity into left and right columns, pairs them into maps and gives the rows to a ProductAdapter.
 * hasNext uses the size of the last response to report whether another page exists.
 */
package com.daltetia.daltetia3in1three.dataformat;

import android.content.Context;

import com.mdx.framework.adapter.MAdapter;
import com.mdx.framework.server.api.Son;
import com.mdx.framework.widget.util.DataFormat;
import com.mobile.news.proto.MAppNews;
import com.daltetia.daltetia3in1three.adapter.ProductAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MDataFormatProduct implements DataFormat {

	private List<MAppNews.MProduct> products = new ArrayList<MAppNews.MProduct>();
	private List<HashMap<String, Object>> rows = new ArrayList<HashMap<String, Object>>();
	private HashMap<String, Object> map = new HashMap<String, Object>();
	/**
	 * Starts at 1, so hasNext is false before any response; after getAdapter it holds the number
	 * of products received.
	 */
	int size = 1;
	private List<Object> lefts = new ArrayList<Object>();
	private List<Object> rights = new ArrayList<Object>();

	@Override
	public boolean hasNext() {
		return size > 10;
	}

	@Override
	public String[][] getPageNext() {
		return null;
	}

	@Override
	public void reload() {
	}

	@Override
	public MAdapter<?> getAdapter(Context context, Son son, int page) {
		rows = new ArrayList<HashMap<String, Object>>();
		lefts = new ArrayList<Object>();
		rights = new ArrayList<Object>();
		size = ((MAppNews.MProductList) son.getBuild()).products.size();
		products = ((MAppNews.MProductList) son.getBuild()).products;
		if (products != null && products.size() > 0) {
			for (int i = 0; i < products.size(); i++) {
				// Even indices go left and odd indices go right: five products give lefts 0, 2, 4
				// and rights 1, 3, so three rows are built.
				if (i % 2 == 0) {
					lefts.add(products.get(i));
				} else if (i % 2 == 1) {
					rights.add(products.get(i));
				}
			}
		}
		for (int i = 0; i < lefts.size(); i++) {
			map = new HashMap<String, Object>();
			map.put("0", lefts.get(i));
			// rights is never longer than lefts, so only the last row can lack "1".
			if (i + 1 <= rights.size())
				map.put("1", rights.get(i));
			rows.add(map);
		}

		return new ProductAdapter(context, rows);
	}
}
