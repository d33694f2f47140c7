/*
 * Wraps a menu list response in a PanoramicSelectAdapter as a single page; hasNext returns false,
 * so it reports no further page.
 */
package com.daltetia.daltetia3in1three.dataformat;

import android.content.Context;

import com.mdx.framework.adapter.MAdapter;
import com.mdx.framework.server.api.Son;
import com.mdx.framework.widget.util.DataFormat;
import com.mobile.news.proto.MAppNews;
import com.daltetia.daltetia3in1three.adapter.PanoramicSelectAdapter;

public class PanoramicDataformat implements DataFormat {
	@Override
	public boolean hasNext() {
		return false;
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
		PanoramicSelectAdapter adapter = null;
		// Returns null when the response has no body or carries a nonzero error code.
		if (son.getBuild() != null && son.getError() == 0) {
			MAppNews.MenuList menuList = (MAppNews.MenuList) son.getBuild();
			adapter = new PanoramicSelectAdapter(context, menuList.menus);
		}
		return adapter;
	}
}
