/*
 * Builds an MProductList request from four string parameters: parent id, begin time, page index
 * and page size. get stores method, context and parent on this instance before wrapping the pairs;
 * load sends the result through ApiManager.Load.
 */
package com.mobile.news.proto.apis;

import android.content.Context;

import com.mdx.framework.server.api.ApiManager;
import com.mdx.framework.server.api.ApiUpdate;
import com.mdx.framework.server.api.UpdateOne;

public class ApiMProductList extends ApiUpdate {
	public UpdateOne get(Context context, Object parent, String method, String parentID, String begintime, String pageindex, String pagesize) {
		setMethod(method);
		setContext(context);
		setParent(parent);
		// Each inner array pairs a parameter name with its argument.
		UpdateOne updateOne = new UpdateOne("MProductList", new String[][] { { "parentID", parentID }, { "begintime", begintime }, { "pageindex", pageindex }, { "pagesize", pagesize } });
		return initUpdateOne(updateOne);
	}

	public UpdateOne load(Context context, Object parent, String method, String parentID, String begintime, String pageindex, String pagesize) {
		final UpdateOne updateOne = get(context, parent, method, parentID, begintime, pageindex, pagesize);
		ApiManager.Load(getContext(), getParent(), new UpdateOne[] { updateOne });
		return updateOne;
	}

	public ApiMProductList set(final String parentID, final String begintime, final String pageindex, final String pagesize) {
		// Passes null for context, parent and method, overwriting earlier values, and drops the
		// UpdateOne so calls can be chained.
		this.get(null, null, null, parentID, begintime, pageindex, pagesize);
		return this;
	}
}
