// Stand-in written for this project: replaces the outside framework's com.mdx.framework.prompt.Prompt.
package com.mdx.framework.prompt;

/** A request parent that shows its own loading state: ApiManager calls show() before and dismiss() after. */
public interface Prompt {
    void show();

    void dismiss();

    boolean isShowing();

    boolean canShow();
}
