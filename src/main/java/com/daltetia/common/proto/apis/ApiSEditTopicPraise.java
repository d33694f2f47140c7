/*
 * Builds an SEditTopicPraise UpdateOne from a topic id and a numeric type. load sends it through
 * ApiManager with the context and parent that get has just stored.
 */
package com.daltetia.common.proto.apis;

import android.content.Context;

import com.mdx.framework.server.api.ApiManager;
import com.mdx.framework.server.api.ApiUpdate;
import com.mdx.framework.server.api.UpdateOne;
import com.mdx.framework.utility.Util;

/**
 * Builds the SEditTopicPraise request: type 1 praises, 2 takes the praise back.
 */
public class ApiSEditTopicPraise extends ApiUpdate {

    public UpdateOne get(final Context context, final Object obj, final String method, final String id, final Double type) {
        setMethod(method);
        setContext(context);
        setParent(obj);
        // The pairs go out as id then type; the Double type is made into text by
        // Util.number2String.
        final UpdateOne one = new UpdateOne("SEditTopicPraise",

                new String[][]{
                        new String[]{"id", id},
                        new String[]{"type", Util.number2String(type)},
                }
        );
        return initUpdateOne(one);
    }

    /**
     * 赞/取消赞话题
     */
    public UpdateOne load(final Context context, final Object obj, final String method, final String id, final Double type) {
        final UpdateOne one = get(context, obj, method, id, type);
        ApiManager.Load(getContext(), getParent(), new UpdateOne[]{one});
        return one;
    }

    /**
     * Only id and type are set; context, parent and method stay null, and this is returned for
     * chaining.
     */
    public ApiSEditTopicPraise set(final String id, final Double type) {
        get(null, null, null, id, type);
        return this;
    }

}
