/*
 * Builds a SearchNewsList request from category id, begin time and keyword. get stores method,
 * context and parent on this instance, then wraps the three pairs; load dispatches the result
 * through ApiManager.Load.
 */
package com.mobile.news.proto.apis;

import android.content.Context;

import com.mdx.framework.server.api.ApiManager;
import com.mdx.framework.server.api.ApiUpdate;
import com.mdx.framework.server.api.UpdateOne;

public class ApiSearchNewsList extends ApiUpdate {
	public UpdateOne get(Context context, Object parent, String method, String cateID, String begintime, String keyword) {
		setMethod(method);
		setContext(context);
		setParent(parent);
		// The pairs are listed in the order cateID, begintime, keyword, matching the argument
		// order of get.
		UpdateOne updateOne = new UpdateOne("SearchNewsList", new String[][] { { "cateID", cateID }, { "begintime", begintime }, { "keyword", keyword } });
		return initUpdateOne(updateOne);
	}

	public UpdateOne load(Context context, Object parent, String method, String cateID, String begintime, String keyword) {
		final UpdateOne updateOne = get(context, parent, method, cateID, begintime, keyword);
		ApiManager.Load(getContext(), getParent(), new UpdateOne[] { updateOne });
		return updateOne;
	}

	public ApiSearchNewsList set(final String cateID, final String begintime, final String keyword) {
		this.get(null, null, null, cateID, begintime, keyword);
		return this;
	}
}
