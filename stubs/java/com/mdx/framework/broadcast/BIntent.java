// Stand-in written for this project: replaces the outside framework's com.mdx.framework.broadcast.BIntent.
package com.mdx.framework.broadcast;

/** What a BReceiver gets: the action and the sent data. */
public class BIntent {
    public String action;
    public Object data;

    public BIntent(String action, Object data) {
        this.action = action;
        this.data = data;
    }
}
