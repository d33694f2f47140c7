/*
 * Offers two overloads for the same SFriendCircles request: one with no parameters and one with
 * begin and id. Each load calls its matching get, which stores the method, context and parent on
 * the base class. load then sends the result through ApiManager using those stored values.
 */
package com.daltetia.common.proto.apis;

import android.content.Context;

import com.mdx.framework.server.api.ApiManager;
import com.mdx.framework.server.api.ApiUpdate;
import com.mdx.framework.server.api.UpdateOne;

/**
 * Builds the SFriendCircles request, with no parameters or with begin and id.
 */
public class ApiSFriendCircles extends ApiUpdate {

    public UpdateOne get(final Context context, final Object obj, final String method) {
        setMethod(method);
        setContext(context);
        setParent(obj);
        // A zero-by-zero array sends the request with no key-value pairs at all.
        final UpdateOne one = new UpdateOne("SFriendCircles", new String[0][0]);
        return initUpdateOne(one);
    }

    /**
     * 查询朋友圈
     */
    public UpdateOne load(final Context context, final Object obj, final String method) {
        final UpdateOne one = get(context, obj, method);
        ApiManager.Load(getContext(), getParent(), new UpdateOne[]{one});
        return one;
    }

    /**
     * Builds the parameterless form with null context, parent and method and returns this for
     * chaining.
     */
    public ApiSFriendCircles set() {
        get(null, null, null);
        return this;
    }

    /**
     * Same request name as the parameterless overload, but it adds begin and id as two string
     * pairs, in that order.
     */
    public UpdateOne get(final Context context, final Object obj, final String method, final String begin, final String id) {
        setMethod(method);
        setContext(context);
        setParent(obj);
        final UpdateOne one = new UpdateOne("SFriendCircles",

                new String[][]{
                        new String[]{"begin", begin},
                        new String[]{"id", id},
                }
        );
        return initUpdateOne(one);
    }

    /**
     * 查询朋友圈
     */
    public UpdateOne load(final Context context, final Object obj, final String method, final String begin, final String id) {
        final UpdateOne one = get(context, obj, method, begin, id);
        ApiManager.Load(getContext(), getParent(), new UpdateOne[]{one});
        return one;
    }

    /**
     * Sets begin and id only, leaving context, parent and method null, and returns this without
     * sending.
     */
    public ApiSFriendCircles set(final String begin, final String id) {
        get(null, null, null, begin, id);
        return this;
    }

}
