/*
 * Builds a Company request keyed by id: get stores method, context and parent on this instance and
 * wraps the id in an UpdateOne, and load and set both go through get.
 */
package com.mobile.news.proto.apis;

import android.content.Context;

import com.mdx.framework.server.api.ApiManager;
import com.mdx.framework.server.api.ApiUpdate;
import com.mdx.framework.server.api.UpdateOne;

public class ApiCompany extends ApiUpdate {
	public UpdateOne get(Context context, Object parent, String method, String id) {
		setMethod(method);
		setContext(context);
		setParent(parent);
		UpdateOne updateOne = new UpdateOne("Company", new String[][] { { "id", id } });
		return initUpdateOne(updateOne);
	}

	public UpdateOne load(Context context, Object parent, String method, String id) {
		final UpdateOne updateOne = get(context, parent, method, id);
		// Reads context and parent back from this instance, so it relies on get having just set
		// them.
		ApiManager.Load(getContext(), getParent(), new UpdateOne[] { updateOne });
		return updateOne;
	}

	public ApiCompany set(final String id) {
		this.get(null, null, null, id);
		return this;
	}
}
