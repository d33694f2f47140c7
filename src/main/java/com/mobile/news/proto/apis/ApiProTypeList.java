/*
 * Builds a ProTypeList request with a single parentID parameter. get stores method, context and
 * parent, then hands the UpdateOne to initUpdateOne; load dispatches the result.
 */
package com.mobile.news.proto.apis;

import android.content.Context;

import com.mdx.framework.server.api.ApiManager;
import com.mdx.framework.server.api.ApiUpdate;
import com.mdx.framework.server.api.UpdateOne;

public class ApiProTypeList extends ApiUpdate {
	public UpdateOne get(Context context, Object parent, String method, String parentID) {
		setMethod(method);
		setContext(context);
		setParent(parent);
		UpdateOne updateOne = new UpdateOne("ProTypeList", new String[][] { { "parentID", parentID } });
		return initUpdateOne(updateOne);
	}

	public UpdateOne load(Context context, Object parent, String method, String parentID) {
		final UpdateOne updateOne = get(context, parent, method, parentID);
		ApiManager.Load(getContext(), getParent(), new UpdateOne[] { updateOne });
		return updateOne;
	}

	public ApiProTypeList set(final String parentID) {
		// Prepares the request with null context, parent and method and returns this, not the
		// UpdateOne, so calls chain.
		this.get(null, null, null, parentID);
		return this;
	}
}
