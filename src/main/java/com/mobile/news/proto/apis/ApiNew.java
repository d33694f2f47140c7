/*
 * Builds a New request from a news id and a type. get stores method, context and parent on this
 * instance, then wraps the two pairs in an UpdateOne; load sends it through ApiManager.Load.
 */
package com.mobile.news.proto.apis;

import android.content.Context;

import com.mdx.framework.server.api.ApiManager;
import com.mdx.framework.server.api.ApiUpdate;
import com.mdx.framework.server.api.UpdateOne;

public class ApiNew extends ApiUpdate {
	public UpdateOne get(Context context, Object parent, String method, String newID, String type) {
		setMethod(method);
		setContext(context);
		setParent(parent);
		UpdateOne updateOne = new UpdateOne("New", new String[][] { { "newID", newID }, { "type", type } });
		return initUpdateOne(updateOne);
	}

	public UpdateOne load(Context context, Object parent, String method, String newID, String type) {
		final UpdateOne updateOne = get(context, parent, method, newID, type);
		ApiManager.Load(getContext(), getParent(), new UpdateOne[] { updateOne });
		return updateOne;
	}

	public ApiNew set(final String newID, final String type) {
		// Null context, parent and method replace any set earlier; only this is returned.
		this.get(null, null, null, newID, type);
		return this;
	}
}
