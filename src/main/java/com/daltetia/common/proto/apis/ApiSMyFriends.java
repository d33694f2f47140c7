/*
 * Builds an SMyFriends UpdateOne from a single numeric type. load sends it through ApiManager
 * using the context and parent that get has just stored.
 */
package com.daltetia.common.proto.apis;

import android.content.Context;

import com.mdx.framework.server.api.ApiManager;
import com.mdx.framework.server.api.ApiUpdate;
import com.mdx.framework.server.api.UpdateOne;
import com.mdx.framework.utility.Util;

/**
 * Builds the SMyFriends request: type 1 friends, 2 followed users.
 */
public class ApiSMyFriends extends ApiUpdate {

    public UpdateOne get(final Context context, final Object obj, final String method, final Double type) {
        setMethod(method);
        setContext(context);
        setParent(obj);
        // The Double type is the only pair and goes out as text via Util.number2String.
        final UpdateOne one = new UpdateOne("SMyFriends",

                new String[][]{
                        new String[]{"type", Util.number2String(type)},
                }
        );
        return initUpdateOne(one);
    }

    /**
     * 查询我的好友
     */
    public UpdateOne load(final Context context, final Object obj, final String method, final Double type) {
        final UpdateOne one = get(context, obj, method, type);
        ApiManager.Load(getContext(), getParent(), new UpdateOne[]{one});
        return one;
    }

    /**
     * Leaves context, parent and method null; the request is built but not sent.
     */
    public ApiSMyFriends set(final Double type) {
        get(null, null, null, type);
        return this;
    }

}
