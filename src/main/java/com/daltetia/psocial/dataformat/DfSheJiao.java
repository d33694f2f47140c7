/*
 * Wraps an STopicList response in an AdaSheJiao adapter. It supplies no next-page parameters, and
 * it reports more data only when the last response held 10 or more topics.
 */
package com.daltetia.psocial.dataformat;

import android.content.Context;

import com.mdx.framework.adapter.MAdapter;
import com.mdx.framework.server.api.Son;
import com.mdx.framework.widget.util.DataFormat;
import com.daltetia.common.proto.STopicList;
import com.daltetia.psocial.ada.AdaSheJiao;

public class DfSheJiao implements DataFormat {

    @Override
    public void reload() {
    }

    @Override
    public MAdapter<?> getAdapter(Context context, Son son, int page) {
        size = ((STopicList)son.getBuild()).list.size();
        return new AdaSheJiao(context, ((STopicList)son.getBuild()).list);
    }

    @Override
    public String[][] getPageNext() {
        return null;
    }
    int size;
    @Override
    public boolean hasNext() {
        return size >= 10;
    }

}
