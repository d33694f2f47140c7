/*
 * Builds the "NewTypeList" request and, through load, hands it to ApiManager to send. get stores
 * the method, context and parent on this object before it builds the request; set calls get with
 * nulls.
 */
package com.mobile.news.proto.apis;

import android.content.Context;

import com.mdx.framework.server.api.ApiManager;
import com.mdx.framework.server.api.ApiUpdate;
import com.mdx.framework.server.api.UpdateOne;

public class ApiNewTypeList extends ApiUpdate {
	public UpdateOne get(Context context, Object parent, String method) {
		setMethod(method);
		setContext(context);
		setParent(parent);
		// No parameters are sent.
		UpdateOne updateOne = new UpdateOne("NewTypeList", new String[][] {});
		return initUpdateOne(updateOne);
	}

	public UpdateOne load(Context context, Object parent, String method) {
		final UpdateOne updateOne = get(context, parent, method);
		// Uses the context and parent that get has just stored, so get must run before this call.
		ApiManager.Load(getContext(), getParent(), new UpdateOne[] { updateOne });
		return updateOne;
	}

	/**
	 * Records the request only. Nothing is sent.
	 */
	public ApiNewTypeList set() {
		this.get(null, null, null);
		return this;
	}
}
