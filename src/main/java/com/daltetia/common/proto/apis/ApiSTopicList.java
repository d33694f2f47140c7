package com.daltetia.common.proto.apis;

import android.content.Context;

import com.mdx.framework.server.api.ApiManager;
import com.mdx.framework.server.api.ApiUpdate;
import com.mdx.framework.server.api.UpdateOne;

/**
 * Builds "STopicList" requests on the ApiUpdate base. get stores the method, context and parent
 * and builds the UpdateOne, load sends it through ApiManager.Load, and set builds it with null
 * settings. One overload set filters by a cateCode pair; the other sends no parameters.
 */
public class ApiSTopicList extends ApiUpdate {

    public UpdateOne get(final Context context, final Object obj, final String method, final String cateCode) {
        setMethod(method);
        setContext(context);
        setParent(obj);
        final UpdateOne one = new UpdateOne("STopicList",

                new String[][]{
                        new String[]{"cateCode", cateCode},
                }
        );
        return initUpdateOne(one);
    }

    /**
     * 查询话题列表
     */
    public UpdateOne load(final Context context, final Object obj, final String method, final String cateCode) {
        final UpdateOne one = get(context, obj, method, cateCode);
        // Sending depends on the context and parent that get stored just above.
        ApiManager.Load(getContext(), getParent(), new UpdateOne[]{one});
        return one;
    }

    public ApiSTopicList set(final String cateCode) {
        get(null, null, null, cateCode);
        return this;
    }

    public UpdateOne get(final Context context, final Object obj, final String method) {
        setMethod(method);
        setContext(context);
        setParent(obj);
        // A zero-length array yields a request with no parameters, so no cateCode is sent at all.
        final UpdateOne one = new UpdateOne("STopicList", new String[0][0]);
        return initUpdateOne(one);
    }

    /**
     * 查询话题列表
     */
    public UpdateOne load(final Context context, final Object obj, final String method) {
        final UpdateOne one = get(context, obj, method);
        ApiManager.Load(getContext(), getParent(), new UpdateOne[]{one});
        return one;
    }

    /**
     * Overwrites the stored settings with null; the built UpdateOne is not kept.
     */
    public ApiSTopicList set() {
        get(null, null, null);
        return this;
    }

}
