// Stand-in written for this project: replaces the outside framework interface
// com.mdx.framework.widget.util.DataFormat (how a paged list turns a response into an adapter),
// written from the app's implementors.
package com.mdx.framework.widget.util;

import android.content.Context;

import com.mdx.framework.adapter.MAdapter;
import com.mdx.framework.server.api.Son;

public interface DataFormat {
    /** Whether another page may follow the last one loaded. */
    boolean hasNext();

    /** Paging pairs for the next request (page 1 included), or null for the list's default {"page", N}. */
    String[][] getPageNext();

    /** Resets the paging cursors before a reload. */
    void reload();

    /** An adapter holding one page of the response. */
    MAdapter<?> getAdapter(Context context, Son son, int page);
}
