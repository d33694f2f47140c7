/*
 * Builds an SAddCommentReply UpdateOne from an id, reply text and target. get records the method,
 * context and parent on the base class before building. load then sends the request through
 * ApiManager with those values.
 */
package com.daltetia.common.proto.apis;

import android.content.Context;

import com.mdx.framework.server.api.ApiManager;
import com.mdx.framework.server.api.ApiUpdate;
import com.mdx.framework.server.api.UpdateOne;

/**
 * Builds the SAddCommentReply request. An empty targetId replies to the floor or entry itself.
 */
public class ApiSAddCommentReply extends ApiUpdate {

    public UpdateOne get(final Context context, final Object obj, final String method, final String id, final String content, final String targetId) {
        setMethod(method);
        setContext(context);
        setParent(obj);
        // targetId is always included as a pair, even when it is empty.
        final UpdateOne one = new UpdateOne("SAddCommentReply",

                new String[][]{
                        new String[]{"id", id},
                        new String[]{"content", content},
                        new String[]{"targetId", targetId},
                }
        );
        return initUpdateOne(one);
    }

    /**
     * 添加回复
     */
    public UpdateOne load(final Context context, final Object obj, final String method, final String id, final String content, final String targetId) {
        // get has to run first: getContext and getParent return what get just stored, so swapping
        // these lines would send with null or earlier values.
        final UpdateOne one = get(context, obj, method, id, content, targetId);
        ApiManager.Load(getContext(), getParent(), new UpdateOne[]{one});
        return one;
    }

    /**
     * Sets only the three parameters, with null context, parent and method, and returns this for
     * chaining.
     */
    public ApiSAddCommentReply set(final String id, final String content, final String targetId) {
        get(null, null, null, id, content, targetId);
        return this;
    }

}
