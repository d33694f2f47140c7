/*
 * Builds an MLogout UpdateOne with no parameters; load sends it through ApiManager using the
 * context and parent that get has just stored on the base class.
 */
package com.daltetia.common.proto.apis;

import android.content.Context;

import com.mdx.framework.server.api.ApiManager;
import com.mdx.framework.server.api.ApiUpdate;
import com.mdx.framework.server.api.UpdateOne;

/**
 * Builds the MLogout request, with no parameters.
 */
public class ApiMLogout extends ApiUpdate {

    public UpdateOne get(final Context context, final Object obj, final String method) {
        setMethod(method);
        setContext(context);
        setParent(obj);
        // A zero-by-zero array means the request carries no key-value pairs.
        final UpdateOne one = new UpdateOne("MLogout", new String[0][0]);
        return initUpdateOne(one);
    }

    /**
     * 退出登录
     */
    public UpdateOne load(final Context context, final Object obj, final String method) {
        final UpdateOne one = get(context, obj, method);
        ApiManager.Load(getContext(), getParent(), new UpdateOne[]{one});
        return one;
    }

    public ApiMLogout set() {
        get(null, null, null);
        return this;
    }

}
