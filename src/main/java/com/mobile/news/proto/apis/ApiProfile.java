/*
 * Builds a Profile request from pID and type: get sets method, context and parent on this instance
 * and creates the UpdateOne, and load dispatches it through ApiManager.Load using that stored
 * context and parent.
 */
package com.mobile.news.proto.apis;

import android.content.Context;

import com.mdx.framework.server.api.ApiManager;
import com.mdx.framework.server.api.ApiUpdate;
import com.mdx.framework.server.api.UpdateOne;

public class ApiProfile extends ApiUpdate {
	public UpdateOne get(Context context, Object parent, String method, String pID, String type) {
		setMethod(method);
		setContext(context);
		setParent(parent);
		UpdateOne updateOne = new UpdateOne("Profile", new String[][] { { "pID", pID }, { "type", type } });
		return initUpdateOne(updateOne);
	}

	public UpdateOne load(Context context, Object parent, String method, String pID, String type) {
		final UpdateOne updateOne = get(context, parent, method, pID, type);
		ApiManager.Load(getContext(), getParent(), new UpdateOne[] { updateOne });
		return updateOne;
	}

	public ApiProfile set(final String pID, final String type) {
		// Null context, parent and method overwrite earlier ones; the result is discarded.
		this.get(null, null, null, pID, type);
		return this;
	}
}
