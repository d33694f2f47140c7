/*
 * Builds an SDelTopic UpdateOne carrying one id. load sends it through ApiManager with the context
 * and parent that get has just stored.
 */
package com.daltetia.common.proto.apis;

import android.content.Context;

import com.mdx.framework.server.api.ApiManager;
import com.mdx.framework.server.api.ApiUpdate;
import com.mdx.framework.server.api.UpdateOne;

/**
 * Builds the SDelTopic request for one topic id.
 */
public class ApiSDelTopic extends ApiUpdate {

    public UpdateOne get(final Context context, final Object obj, final String method, final String id) {
        setMethod(method);
        setContext(context);
        setParent(obj);
        final UpdateOne one = new UpdateOne("SDelTopic",

                new String[][]{
                        new String[]{"id", id},
                }
        );
        return initUpdateOne(one);
    }

    /**
     * 删除话题
     */
    public UpdateOne load(final Context context, final Object obj, final String method, final String id) {
        final UpdateOne one = get(context, obj, method, id);
        ApiManager.Load(getContext(), getParent(), new UpdateOne[]{one});
        return one;
    }

    /**
     * Sets only the id, with null context, parent and method; nothing is sent, and this is
     * returned for chaining.
     */
    public ApiSDelTopic set(final String id) {
        get(null, null, null, id);
        return this;
    }

}
