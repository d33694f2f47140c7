/*
 * Builds and sends requests for the "MRegist" endpoint through the ApiUpdate base class. Each get
 * overload stores the method, context and parent on this instance, packs its arguments into an
 * UpdateOne as name/value pairs, and passes it through initUpdateOne. load calls get and then
 * sends the result with ApiManager.Load, reading back the context and parent that get just stored.
 * The two overload sets differ only in whether a "cid" pair is included.
 */
package com.daltetia.common.proto.apis;

import android.content.Context;

import com.mdx.framework.server.api.ApiManager;
import com.mdx.framework.server.api.ApiUpdate;
import com.mdx.framework.server.api.UpdateOne;

public class ApiMRegist extends ApiUpdate {

    public UpdateOne get(final Context context, final Object obj, final String method, final String phone, final String code, final String password, final String device, final String cid) {
        setMethod(method);
        setContext(context);
        setParent(obj);
        // The pairs go in a fixed order: phone, code, password, device, cid. Null arguments are
        // still placed in their pairs.
        final UpdateOne one = new UpdateOne("MRegist",
                new String[][]{
                        new String[]{"phone", phone},
                        new String[]{"code", code},
                        new String[]{"password", password},
                        new String[]{"device", device},
                        new String[]{"cid", cid},
                }
        );
        return initUpdateOne(one);
    }

    /**
     * 注册
     */
    public UpdateOne load(final Context context, final Object obj, final String method, final String phone, final String code, final String password, final String device, final String cid) {
        final UpdateOne one = get(context, obj, method, phone, code, password, device, cid);
        // This depends on get having run first in the same call; if the order changed,
        // getContext() and getParent() would return values left by an earlier call.
        ApiManager.Load(getContext(), getParent(), new UpdateOne[]{one});
        return one;
    }

    /**
     * set overwrites any stored method, context and parent with null and throws away the
     * UpdateOne. It returns this so calls can be chained.
     */
    public ApiMRegist set(final String phone, final String code, final String password, final String device, final String cid) {
        get(null, null, null, phone, code, password, device, cid);
        return this;
    }

    /**
     * Without cid, that pair is left out entirely instead of being sent with a null value.
     */
    public UpdateOne get(final Context context, final Object obj, final String method, final String phone, final String code, final String password, final String device) {
        setMethod(method);
        setContext(context);
        setParent(obj);
        final UpdateOne one = new UpdateOne("MRegist",

                new String[][]{
                        new String[]{"phone", phone},
                        new String[]{"code", code},
                        new String[]{"password", password},
                        new String[]{"device", device},
                }
        );
        return initUpdateOne(one);
    }

    /**
     * 注册
     */
    public UpdateOne load(final Context context, final Object obj, final String method, final String phone, final String code, final String password, final String device) {
        final UpdateOne one = get(context, obj, method, phone, code, password, device);
        ApiManager.Load(getContext(), getParent(), new UpdateOne[]{one});
        return one;
    }

    public ApiMRegist set(final String phone, final String code, final String password, final String device) {
        get(null, null, null, phone, code, password, device);
        return this;
    }

}
