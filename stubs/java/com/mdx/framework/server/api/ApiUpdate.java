// Stand-in written for this project: replaces the outside framework's com.mdx.framework.server.api.ApiUpdate.
package com.mdx.framework.server.api;

import android.content.Context;

/** Base of the generated Api classes: holds method/context/parent and the last prepared UpdateOne. */
public class ApiUpdate {
    private String method;
    private Context context;
    private Object parent;
    private UpdateOne updateOne;

    public void setMethod(String method) {
        this.method = method;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setParent(Object parent) {
        this.parent = parent;
    }

    public String getMethod() {
        return method;
    }

    public Context getContext() {
        return context;
    }

    public Object getParent() {
        return parent;
    }

    /** Remembers one as the current request and stamps the current method name on it. */
    public UpdateOne initUpdateOne(UpdateOne one) {
        one.setMethod(method);
        updateOne = one;
        return one;
    }

    public UpdateOne getUpdateOne() {
        return updateOne;
    }
}
