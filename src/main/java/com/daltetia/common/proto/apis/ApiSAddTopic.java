package com.daltetia.common.proto.apis;

import android.content.Context;

import com.mdx.framework.server.api.ApiManager;
import com.mdx.framework.server.api.ApiUpdate;
import com.mdx.framework.server.api.UpdateOne;

/**
 * Builds "SAddTopic" requests on the ApiUpdate base in the same way as the other endpoint classes.
 * get stores the method, context and parent and builds the UpdateOne, load sends it with
 * ApiManager.Load, and set builds it with null context and parent. One overload set sends
 * cateCode, title, content, imgs and address; the other sends no parameters.
 */
public class ApiSAddTopic extends ApiUpdate {

    public UpdateOne get(final Context context, final Object obj, final String method, final String cateCode, final String title, final String content, final String imgs, final String address) {
        setMethod(method);
        setContext(context);
        setParent(obj);
        // The five pairs are sent in this order; imgs and address are plain strings, passed
        // through unchanged.
        final UpdateOne one = new UpdateOne("SAddTopic",

                new String[][]{
                        new String[]{"cateCode", cateCode},
                        new String[]{"title", title},
                        new String[]{"content", content},
                        new String[]{"imgs", imgs},
                        new String[]{"address", address},
                }
        );
        return initUpdateOne(one);
    }

    /**
     * 发表话题
     */
    public UpdateOne load(final Context context, final Object obj, final String method, final String cateCode, final String title, final String content, final String imgs, final String address) {
        final UpdateOne one = get(context, obj, method, cateCode, title, content, imgs, address);
        // Reads back the context and parent stored by get just above, so get must run before Load.
        ApiManager.Load(getContext(), getParent(), new UpdateOne[]{one});
        return one;
    }

    public ApiSAddTopic set(final String cateCode, final String title, final String content, final String imgs, final String address) {
        get(null, null, null, cateCode, title, content, imgs, address);
        return this;
    }

    /**
     * An empty parameter array builds a request with no name/value pairs at all.
     */
    public UpdateOne get(final Context context, final Object obj, final String method) {
        setMethod(method);
        setContext(context);
        setParent(obj);
        final UpdateOne one = new UpdateOne("SAddTopic", new String[0][0]);
        return initUpdateOne(one);
    }

    /**
     * 发表话题
     */
    public UpdateOne load(final Context context, final Object obj, final String method) {
        final UpdateOne one = get(context, obj, method);
        ApiManager.Load(getContext(), getParent(), new UpdateOne[]{one});
        return one;
    }

    /**
     * Clears the stored method, context and parent to null while building the parameterless
     * request.
     */
    public ApiSAddTopic set() {
        get(null, null, null);
        return this;
    }

}
