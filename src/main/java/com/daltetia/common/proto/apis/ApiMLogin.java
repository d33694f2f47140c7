/*
 * Turns an account and password into an MLogin UpdateOne and, through load, hands it to ApiManager
 * to send. get stores the method, context and parent on the ApiUpdate base, and load reads them
 * back.
 */
package com.daltetia.common.proto.apis;

import android.content.Context;

import com.mdx.framework.server.api.ApiManager;
import com.mdx.framework.server.api.ApiUpdate;
import com.mdx.framework.server.api.UpdateOne;

/**
 * Builds the MLogin request. The password goes out as given.
 */
public class ApiMLogin extends ApiUpdate {

    public UpdateOne get(final Context context, final Object obj, final String method, final String account, final String password) {
        setMethod(method);
        setContext(context);
        setParent(obj);
        final UpdateOne one = new UpdateOne("MLogin",

                new String[][]{
                        new String[]{"account", account},
                        new String[]{"password", password},
                }
        );
        return initUpdateOne(one);
    }

    /**
     * 登录
     */
    public UpdateOne load(final Context context, final Object obj, final String method, final String account, final String password) {
        final UpdateOne one = get(context, obj, method, account, password);
        ApiManager.Load(getContext(), getParent(), new UpdateOne[]{one});
        return one;
    }

    /**
     * Calls get with a null context, parent and method, so only the parameters are set; get's
     * result is dropped and this is returned for chaining.
     */
    public ApiMLogin set(final String account, final String password) {
        get(null, null, null, account, password);
        return this;
    }

}
