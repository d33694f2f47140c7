/*
 * Pages STopicList responses by cursor: the createTime of the last topic received becomes the
 * "begin" parameter of the next request. reload clears the cursor, and hasNext depends on whether
 * the latest page held at least 10 topics.
 */
package com.daltetia.psocial.dataformat;

import android.content.Context;

import com.mdx.framework.adapter.MAdapter;
import com.mdx.framework.server.api.Son;
import com.mdx.framework.widget.util.DataFormat;
import com.daltetia.common.proto.STopicList;
import com.daltetia.psocial.ada.AdaPenYouQuan;

public class DfPengYouQuan implements DataFormat {

    @Override
    public void reload() {
        begin = "";
    }

    @Override
    public MAdapter<?> getAdapter(Context context, Son son, int page) {
        size = ((STopicList)son.getBuild()).list.size();
        // An empty page leaves the cursor where it was instead of indexing list.get(-1).
        if (size > 0) {
            begin = ((STopicList)son.getBuild()).list.get(size - 1).createTime;
        }
        return new AdaPenYouQuan(context, ((STopicList)son.getBuild()).list);
    }
    String begin = "";

    @Override
    public String[][] getPageNext() {
        return new String[][]{{"begin", begin}};
    }

    int size;

    @Override
    public boolean hasNext() {
        return size >= 10;
    }

}
