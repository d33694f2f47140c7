/*
 * Builds an SDelTopicComment UpdateOne carrying one id. load sends it through ApiManager using the
 * context and parent that get stored on the base class.
 */
package com.daltetia.common.proto.apis;

import android.content.Context;

import com.mdx.framework.server.api.ApiManager;
import com.mdx.framework.server.api.ApiUpdate;
import com.mdx.framework.server.api.UpdateOne;

/**
 * Builds the SDelTopicComment request for one floor id.
 */
public class ApiSDelTopicComment extends ApiUpdate {

    public UpdateOne get(final Context context, final Object obj, final String method, final String id) {
        setMethod(method);
        setContext(context);
        setParent(obj);
        final UpdateOne one = new UpdateOne("SDelTopicComment",

                new String[][]{
                        new String[]{"id", id},
                }
        );
        return initUpdateOne(one);
    }

    /**
     * 删除话题评论
     */
    public UpdateOne load(final Context context, final Object obj, final String method, final String id) {
        // get runs first because it sets the context and parent that the next line reads back.
        final UpdateOne one = get(context, obj, method, id);
        ApiManager.Load(getContext(), getParent(), new UpdateOne[]{one});
        return one;
    }

    public ApiSDelTopicComment set(final String id) {
        get(null, null, null, id);
        return this;
    }

}
