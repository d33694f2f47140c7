// Stand-in written for this project: replaces the outside framework's com.mdx.framework.server.api.ErrorMsg.
package com.mdx.framework.server.api;

/** Error text of a failed request (HTTP body, or the exception message for network failures). */
public class ErrorMsg {
    public String value;

    public ErrorMsg(String value) {
        this.value = value;
    }
}
