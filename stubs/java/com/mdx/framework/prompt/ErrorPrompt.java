// Stand-in written for this project: replaces the outside framework's com.mdx.framework.prompt.ErrorPrompt.
package com.mdx.framework.prompt;

import com.mdx.framework.server.api.ErrorMsg;

/** Shown by ApiManager for a registered error code; implementations have a (Context) constructor. */
public interface ErrorPrompt {
    void setMsg(ErrorMsg msg);

    void show();

    void dismiss();
}
