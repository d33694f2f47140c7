/*
 * Builds an SAddFriendCircle UpdateOne from text, an image string, an address and a numeric type.
 * load sends the request through ApiManager using the context and parent that get stored on the
 * base class.
 */
package com.daltetia.common.proto.apis;

import android.content.Context;

import com.mdx.framework.server.api.ApiManager;
import com.mdx.framework.server.api.ApiUpdate;
import com.mdx.framework.server.api.UpdateOne;
import com.mdx.framework.utility.Util;

/**
 * Builds the SAddFriendCircle request; type is the visibility choice.
 */
public class ApiSAddFriendCircle extends ApiUpdate {

    public UpdateOne get(final Context context, final Object obj, final String method, final String content, final String imgs, final String address, final Double type) {
        setMethod(method);
        setContext(context);
        setParent(obj);
        // type is the only value that is not a String; it goes through Util.number2String so that
        // every pair holds text.
        final UpdateOne one = new UpdateOne("SAddFriendCircle",

                new String[][]{
                        new String[]{"content", content},
                        new String[]{"imgs", imgs},
                        new String[]{"address", address},
                        new String[]{"type", Util.number2String(type)},
                }
        );
        return initUpdateOne(one);
    }

    /**
     * 发布朋友圈
     */
    public UpdateOne load(final Context context, final Object obj, final String method, final String content, final String imgs, final String address, final Double type) {
        // The order matters: get sets the context and parent that getContext and getParent read on
        // the next line.
        final UpdateOne one = get(context, obj, method, content, imgs, address, type);
        ApiManager.Load(getContext(), getParent(), new UpdateOne[]{one});
        return one;
    }

    /**
     * Builds the request with null context, parent and method and returns this, so the call can be
     * chained.
     */
    public ApiSAddFriendCircle set(final String content, final String imgs, final String address, final Double type) {
        get(null, null, null, content, imgs, address, type);
        return this;
    }

}
