package com.daltetia.common.proto.apis;

import android.content.Context;

import com.mdx.framework.server.api.ApiManager;
import com.mdx.framework.server.api.ApiUpdate;
import com.mdx.framework.server.api.UpdateOne;
import com.mdx.framework.utility.Util;

/**
 * Builds "SMyTopicList" requests on the ApiUpdate base with one "type" parameter. get stores the
 * call settings and builds the UpdateOne, load sends it through ApiManager.Load, and set builds it
 * with null settings.
 */
public class ApiSMyTopicList extends ApiUpdate {

    public UpdateOne get(final Context context, final Object obj, final String method, final Double type) {
        setMethod(method);
        setContext(context);
        setParent(obj);
        final UpdateOne one = new UpdateOne("SMyTopicList",

                new String[][]{
                        new String[]{"type", Util.number2String(type)},
                }
        );
        return initUpdateOne(one);
    }

    /**
     * 查询我的话题
     */
    public UpdateOne load(final Context context, final Object obj, final String method, final Double type) {
        final UpdateOne one = get(context, obj, method, type);
        // Relies on get having just stored the context and parent.
        ApiManager.Load(getContext(), getParent(), new UpdateOne[]{one});
        return one;
    }

    public ApiSMyTopicList set(final Double type) {
        get(null, null, null, type);
        return this;
    }

}
