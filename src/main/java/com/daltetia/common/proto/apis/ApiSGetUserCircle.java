/*
 * Builds an SGetUserCircle UpdateOne keyed by one user id. load sends it through ApiManager using
 * the context and parent that get has just stored on the base class.
 */
package com.daltetia.common.proto.apis;

import android.content.Context;

import com.mdx.framework.server.api.ApiManager;
import com.mdx.framework.server.api.ApiUpdate;
import com.mdx.framework.server.api.UpdateOne;

/**
 * Builds the SGetUserCircle request for one user's friend-circle entries.
 */
public class ApiSGetUserCircle extends ApiUpdate {

    public UpdateOne get(final Context context, final Object obj, final String method, final String id) {
        setMethod(method);
        setContext(context);
        setParent(obj);
        final UpdateOne one = new UpdateOne("SGetUserCircle",

                new String[][]{
                        new String[]{"id", id},
                }
        );
        return initUpdateOne(one);
    }

    /**
     * 查询用户朋友圈
     */
    public UpdateOne load(final Context context, final Object obj, final String method, final String id) {
        // get must run first, because it sets the context and parent that getContext and getParent
        // return.
        final UpdateOne one = get(context, obj, method, id);
        ApiManager.Load(getContext(), getParent(), new UpdateOne[]{one});
        return one;
    }

    public ApiSGetUserCircle set(final String id) {
        get(null, null, null, id);
        return this;
    }

}
