/*
 * Wraps a news list response in a NewsAdapter and uses the number of items returned to decide
 * whether another page exists.
 */
package com.daltetia.daltetia3in1three.dataformat;

import android.content.Context;

import com.mdx.framework.adapter.MAdapter;
import com.mdx.framework.server.api.Son;
import com.mdx.framework.widget.util.DataFormat;
import com.mobile.news.proto.MAppNews;
import com.daltetia.daltetia3in1three.adapter.NewsAdapter;

public class MNewsDataFormat implements DataFormat {
	int size = 0;

	@Override
	public boolean hasNext() {

		// A page with 10 or more items means more may follow; 9 or fewer ends paging.
		return size >= 10;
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
		NewsAdapter adapter = null;
		// On a nonzero error code no adapter is built, null is returned and size keeps its earlier
		// value.
		if (son.getError() == 0) {
			size = ((MAppNews.MNewsList) son.getBuild()).news.size();
			adapter = new NewsAdapter(context,
					((MAppNews.MNewsList) son.getBuild()).news);
		}
		return adapter;
	}

}
