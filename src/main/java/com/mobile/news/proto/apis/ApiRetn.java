/*
 * Builds a Retn request carrying name, phone, email and content. get stores method, context and
 * parent on this instance and wraps the four pairs in an UpdateOne; load sends it through
 * ApiManager.Load, and set prepares it for chaining.
 */
package com.mobile.news.proto.apis;

import android.content.Context;

import com.mdx.framework.server.api.ApiManager;
import com.mdx.framework.server.api.ApiUpdate;
import com.mdx.framework.server.api.UpdateOne;

public class ApiRetn extends ApiUpdate {
	public UpdateOne get(Context context, Object parent, String method, String name, String phone, String email, String content) {
		setMethod(method);
		setContext(context);
		setParent(parent);
		UpdateOne updateOne = new UpdateOne("Retn", new String[][] { { "name", name }, { "phone", phone }, { "email", email }, { "content", content } });
		return initUpdateOne(updateOne);
	}

	public UpdateOne load(Context context, Object parent, String method, String name, String phone, String email, String content) {
		final UpdateOne updateOne = get(context, parent, method, name, phone, email, content);
		// Context and parent come from the fields get just set, not from the arguments directly.
		ApiManager.Load(getContext(), getParent(), new UpdateOne[] { updateOne });
		return updateOne;
	}

	public ApiRetn set(final String name, final String phone, final String email, final String content) {
		this.get(null, null, null, name, phone, email, content);
		return this;
	}
}
