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

/**
 * Packs a page of products two per row for ProductAdapter: even indexes go under "0", odd under
 * "1". Example: 5 products give 3 rows, and the last row has only "0".
 */
public class MDataFormatProduct implements DataFormat {

	private List<MAppNews.MProduct> data0 = new ArrayList<MAppNews.MProduct>();
	private List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
	private HashMap<String, Object> map = new HashMap<String, Object>();
	/**
	 * hasNext is true only when the last page had more than 10 products. It starts at 1, so it is
	 * false before the first load.
	 */
	int size = 1;
	private List<Object> list1 = new ArrayList<Object>();
	private List<Object> list2 = new ArrayList<Object>();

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
		// Lists are rebuilt on every call, so each page gets a fresh adapter.
		data0 = new ArrayList<MAppNews.MProduct>();
		data = new ArrayList<HashMap<String, Object>>();
		list1 = new ArrayList<Object>();
		list2 = new ArrayList<Object>();
		// size counts products, not the packed rows.
		size = ((MAppNews.MProductList) son.getBuild()).products.size();
		data0 = ((MAppNews.MProductList) son.getBuild()).products;
		if (data0 != null && data0.size() > 0) {
			for (int i = 0; i < data0.size(); i++) {
				map = new HashMap<String, Object>();
				if (i % 2 == 0) {
					list1.add(data0.get(i));
				} else if (i % 2 == 1) {
					list2.add(data0.get(i));
				}
			}
		}
		for (int i = 0; i < list1.size(); i++) {
			map = new HashMap<String, Object>();
			map.put("0", list1.get(i));
			// list2 is never longer than list1, so only the last row can lack "1".
			if (i + 1 <= list2.size())
				map.put("1", list2.get(i));
			data.add(map);
		}

		ProductAdapter adapter = new ProductAdapter(context, data);
		return adapter;
	}
}
