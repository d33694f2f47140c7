package com.daltetia.common.proto.apis;

import android.content.Context;

import com.mdx.framework.server.api.ApiManager;
import com.mdx.framework.server.api.ApiUpdate;
import com.mdx.framework.server.api.UpdateOne;

/**
 * Builds "STopicComments" requests on the ApiUpdate base. get records the call settings and builds
 * name/value pairs, load sends the result through ApiManager.Load using the stored context and
 * parent, and set builds it with nulls for chaining. One overload set sends id and commentId; the
 * other sends only id.
 */
public class ApiSTopicComments extends ApiUpdate {

    public UpdateOne get(final Context context, final Object obj, final String method, final String mid, final String commentId) {
        setMethod(method);
        setContext(context);
        setParent(obj);
        final UpdateOne one = new UpdateOne("STopicComments",

                new String[][]{
                        new String[]{"id", mid},
                        new String[]{"commentId", commentId},
                }
        );
        return initUpdateOne(one);
    }

    /**
     * 查询某条话题的评论
     */
    public UpdateOne load(final Context context, final Object obj, final String method, final String mid, final String commentId) {
        final UpdateOne one = get(context, obj, method, mid, commentId);
        // The context and parent passed here are the ones get stored on this instance just before.
        ApiManager.Load(getContext(), getParent(), new UpdateOne[]{one});
        return one;
    }

    public ApiSTopicComments set(final String mid, final String commentId) {
        get(null, null, null, mid, commentId);
        return this;
    }

    /**
     * With this overload the commentId pair is left out entirely instead of being sent as null.
     */
    public UpdateOne get(final Context context, final Object obj, final String method, final String mid) {
        setMethod(method);
        setContext(context);
        setParent(obj);
        final UpdateOne one = new UpdateOne("STopicComments",

                new String[][]{
                        new String[]{"id", mid},
                }
        );
        return initUpdateOne(one);
    }

    /**
     * 查询某条话题的评论
     */
    public UpdateOne load(final Context context, final Object obj, final String method, final String mid) {
        final UpdateOne one = get(context, obj, method, mid);
        ApiManager.Load(getContext(), getParent(), new UpdateOne[]{one});
        return one;
    }

    /**
     * Resets the stored method, context and parent to null; only the returned instance is kept.
     */
    public ApiSTopicComments set(final String mid) {
        get(null, null, null, mid);
        return this;
    }

}
