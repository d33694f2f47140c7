package com.daltetia.common.proto.apis;

import android.content.Context;

import com.mdx.framework.server.api.ApiManager;
import com.mdx.framework.server.api.ApiUpdate;
import com.mdx.framework.server.api.UpdateOne;

/**
 * Builds "SAddTopicComment" requests on the ApiUpdate base. get records the method, context and
 * parent and wraps the arguments as name/value pairs, load then sends the request through
 * ApiManager.Load, and set builds it with nulls for chaining. One overload set sends id, content
 * and imgs; the other sends only id.
 */
public class ApiSAddTopicComment extends ApiUpdate {

    public UpdateOne get(final Context context, final Object obj, final String method, final String mid, final String content, final String imgs) {
        setMethod(method);
        setContext(context);
        setParent(obj);
        // The mid argument is sent under the key "id", not "mid".
        final UpdateOne one = new UpdateOne("SAddTopicComment",

                new String[][]{
                        new String[]{"id", mid},
                        new String[]{"content", content},
                        new String[]{"imgs", imgs},
                }
        );
        return initUpdateOne(one);
    }

    /**
     * 添加一条话题评论
     */
    public UpdateOne load(final Context context, final Object obj, final String method, final String mid, final String content, final String imgs) {
        final UpdateOne one = get(context, obj, method, mid, content, imgs);
        // getContext() and getParent() return what get stored a line earlier, which ties this call
        // to that order.
        ApiManager.Load(getContext(), getParent(), new UpdateOne[]{one});
        return one;
    }

    /**
     * Stored method, context and parent become null, and the built UpdateOne is dropped.
     */
    public ApiSAddTopicComment set(final String mid, final String content, final String imgs) {
        get(null, null, null, mid, content, imgs);
        return this;
    }

    /**
     * Only the id pair is sent; content and imgs are left out rather than sent empty.
     */
    public UpdateOne get(final Context context, final Object obj, final String method, final String mid) {
        setMethod(method);
        setContext(context);
        setParent(obj);
        final UpdateOne one = new UpdateOne("SAddTopicComment",

                new String[][]{
                        new String[]{"id", mid},
                }
        );
        return initUpdateOne(one);
    }

    /**
     * 添加一条话题评论
     */
    public UpdateOne load(final Context context, final Object obj, final String method, final String mid) {
        final UpdateOne one = get(context, obj, method, mid);
        ApiManager.Load(getContext(), getParent(), new UpdateOne[]{one});
        return one;
    }

    public ApiSAddTopicComment set(final String mid) {
        get(null, null, null, mid);
        return this;
    }

}
