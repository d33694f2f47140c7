/*
 * Builds an SEditFriend UpdateOne from a numeric type and a user id. load sends it through
 * ApiManager using the context and parent that get stored on the base class.
 */
package com.daltetia.common.proto.apis;

import android.content.Context;

import com.mdx.framework.server.api.ApiManager;
import com.mdx.framework.server.api.ApiUpdate;
import com.mdx.framework.server.api.UpdateOne;
import com.mdx.framework.utility.Util;

/**
 * Builds the SEditFriend request: type 1 follows, 2 unfollows. Type comes first.
 */
public class ApiSEditFriend extends ApiUpdate {

    /**
     * The arguments are Double then String, unlike the praise requests, which take a String id
     * then a Double; swapped arguments do not compile because the types differ.
     */
    public UpdateOne get(final Context context, final Object obj, final String method, final Double type, final String id) {
        setMethod(method);
        setContext(context);
        setParent(obj);
        final UpdateOne one = new UpdateOne("SEditFriend",

                new String[][]{
                        new String[]{"type", Util.number2String(type)},
                        new String[]{"id", id},
                }
        );
        return initUpdateOne(one);
    }

    /**
     * 关注/取消关注
     */
    public UpdateOne load(final Context context, final Object obj, final String method, final Double type, final String id) {
        final UpdateOne one = get(context, obj, method, type, id);
        ApiManager.Load(getContext(), getParent(), new UpdateOne[]{one});
        return one;
    }

    /**
     * Leaves context, parent and method null and returns this without sending.
     */
    public ApiSEditFriend set(final Double type, final String id) {
        get(null, null, null, type, id);
        return this;
    }

}
