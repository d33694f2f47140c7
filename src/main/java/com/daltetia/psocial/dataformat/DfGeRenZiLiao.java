/*
 * Turns an STopicList response into an AdaGeRenZhongXin adapter. It sends no paging parameters and
 * judges whether more data exists only from the size of the last response.
 */
package com.daltetia.psocial.dataformat;

import android.content.Context;

import com.mdx.framework.adapter.MAdapter;
import com.mdx.framework.server.api.Son;
import com.mdx.framework.widget.util.DataFormat;
import com.daltetia.common.proto.STopicList;
import com.daltetia.psocial.ada.AdaGeRenZhongXin;

public class DfGeRenZiLiao implements DataFormat {

    @Override
    public void reload() {
    }

    @Override
    public MAdapter<?> getAdapter(Context context, Son son, int page) {
        size = ((STopicList)son.getBuild()).list.size();
        return new AdaGeRenZhongXin(context, ((STopicList)son.getBuild()).list);
    }

    @Override
    public String[][] getPageNext() {
        return null;
    }
    /**
     * Set by getAdapter; a response of fewer than 10 items makes hasNext false.
     */
    int size;
    @Override
    public boolean hasNext() {
        return size >= 10;
    }

}
