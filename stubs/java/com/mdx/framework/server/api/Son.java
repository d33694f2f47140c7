// Stand-in written for this project: replaces the outside framework's com.mdx.framework.server.api.Son.
package com.mdx.framework.server.api;

/** Result of one request: error (0 = OK, else HTTP status or -1), parsed model, error message. */
public class Son {
    private final int error;
    private final Object build;
    private final ErrorMsg errorMsg;
    private final String method;

    public Son(int error, Object build, ErrorMsg errorMsg, String method) {
        this.error = error;
        this.build = build;
        this.errorMsg = errorMsg;
        this.method = method;
    }

    public int getError() {
        return error;
    }

    public Object getBuild() {
        return build;
    }

    public ErrorMsg getErrorMsg() {
        return errorMsg;
    }

    public String getMethod() {
        return method;
    }
}
