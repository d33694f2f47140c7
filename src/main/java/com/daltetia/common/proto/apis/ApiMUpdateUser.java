/*
 * Packs a nickname, head image and sex into an MUpdateUser UpdateOne. get first stores the method,
 * context and parent on the base class. load then sends the request through ApiManager using those
 * stored values.
 */
package com.daltetia.common.proto.apis;

import android.content.Context;

import com.mdx.framework.server.api.ApiManager;
import com.mdx.framework.server.api.ApiUpdate;
import com.mdx.framework.server.api.UpdateOne;

/**
 * Builds the MUpdateUser request.
 */
public class ApiMUpdateUser extends ApiUpdate {

    public UpdateOne get(final Context context, final Object obj, final String method, final String nickName, final String headImg, final String sex) {
        setMethod(method);
        setContext(context);
        setParent(obj);
        // All three values go out as strings, in the order nickName, headImg, sex; sex is a String
        // here, not a number.
        final UpdateOne one = new UpdateOne("MUpdateUser",

                new String[][]{
                        new String[]{"nickName", nickName},
                        new String[]{"headImg", headImg},
                        new String[]{"sex", sex},
                }
        );
        return initUpdateOne(one);
    }

    /**
     * 修改用户信息
     */
    public UpdateOne load(final Context context, final Object obj, final String method, final String nickName, final String headImg, final String sex) {
        final UpdateOne one = get(context, obj, method, nickName, headImg, sex);
        ApiManager.Load(getContext(), getParent(), new UpdateOne[]{one});
        return one;
    }

    /**
     * Leaves context, parent and method null; the request is built but not sent, and this is
     * returned for chaining.
     */
    public ApiMUpdateUser set(final String nickName, final String headImg, final String sex) {
        get(null, null, null, nickName, headImg, sex);
        return this;
    }

}
