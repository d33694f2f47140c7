/*
 * Builds a Product request from a product id and a type. get records method, context and parent on
 * this instance and wraps the pairs in an UpdateOne; load passes that to ApiManager.Load with the
 * stored context and parent.
 */
package com.mobile.news.proto.apis;

import android.content.Context;

import com.mdx.framework.server.api.ApiManager;
import com.mdx.framework.server.api.ApiUpdate;
import com.mdx.framework.server.api.UpdateOne;

public class ApiProduct extends ApiUpdate {
	public UpdateOne get(Context context, Object parent, String method, String proID, String type) {
		setMethod(method);
		setContext(context);
		setParent(parent);
		UpdateOne updateOne = new UpdateOne("Product", new String[][] { { "proID", proID }, { "type", type } });
		return initUpdateOne(updateOne);
	}

	public UpdateOne load(Context context, Object parent, String method, String proID, String type) {
		final UpdateOne updateOne = get(context, parent, method, proID, type);
		ApiManager.Load(getContext(), getParent(), new UpdateOne[] { updateOne });
		return updateOne;
	}

	public ApiProduct set(final String proID, final String type) {
		// Clears context, parent and method to null and discards the UpdateOne.
		this.get(null, null, null, proID, type);
		return this;
	}
}
