/*
 * Builds a SearchProductList request from parent id, begin time, page index, page size and
 * keyword. get records method, context and parent on this instance and wraps the five pairs in an
 * UpdateOne; load sends that through ApiManager.Load.
 */
package com.mobile.news.proto.apis;

import android.content.Context;

import com.mdx.framework.server.api.ApiManager;
import com.mdx.framework.server.api.ApiUpdate;
import com.mdx.framework.server.api.UpdateOne;

public class ApiSearchProductList extends ApiUpdate {
	public UpdateOne get(Context context, Object parent, String method, String parentID, String begintime, String pageindex, String pagesize, String keyword) {
		setMethod(method);
		setContext(context);
		setParent(parent);
		// All five values are strings, so paging numbers must already be formatted by the caller.
		UpdateOne updateOne = new UpdateOne("SearchProductList", new String[][] { { "parentID", parentID }, { "begintime", begintime }, { "pageindex", pageindex }, { "pagesize", pagesize }, { "keyword", keyword } });
		return initUpdateOne(updateOne);
	}

	public UpdateOne load(Context context, Object parent, String method, String parentID, String begintime, String pageindex, String pagesize, String keyword) {
		final UpdateOne updateOne = get(context, parent, method, parentID, begintime, pageindex, pagesize, keyword);
		ApiManager.Load(getContext(), getParent(), new UpdateOne[] { updateOne });
		return updateOne;
	}

	public ApiSearchProductList set(final String parentID, final String begintime, final String pageindex, final String pagesize, final String keyword) {
		// Null context, parent and method replace earlier ones; returns this for chaining.
		this.get(null, null, null, parentID, begintime, pageindex, pagesize, keyword);
		return this;
	}
}
