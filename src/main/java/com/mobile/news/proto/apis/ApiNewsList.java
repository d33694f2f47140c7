/*
 * Builds a NewsList request from a category id and a begin time: get sets method, context and
 * parent on this instance and creates the UpdateOne, and load dispatches it through
 * ApiManager.Load.
 */
package com.mobile.news.proto.apis;

import android.content.Context;

import com.mdx.framework.server.api.ApiManager;
import com.mdx.framework.server.api.ApiUpdate;
import com.mdx.framework.server.api.UpdateOne;

public class ApiNewsList extends ApiUpdate {
	public UpdateOne get(Context context, Object parent, String method, String cateID, String begintime) {
		setMethod(method);
		setContext(context);
		setParent(parent);
		UpdateOne updateOne = new UpdateOne("NewsList", new String[][] { { "cateID", cateID }, { "begintime", begintime } });
		return initUpdateOne(updateOne);
	}

	public UpdateOne load(Context context, Object parent, String method, String cateID, String begintime) {
		// get must run first, since the Load call reads the context and parent it stores.
		final UpdateOne updateOne = get(context, parent, method, cateID, begintime);
		ApiManager.Load(getContext(), getParent(), new UpdateOne[] { updateOne });
		return updateOne;
	}

	public ApiNewsList set(final String cateID, final String begintime) {
		this.get(null, null, null, cateID, begintime);
		return this;
	}
}
