/*
 * Builds AdaLouCeng adapters from STopicList pages and sends a running item counter as the "page"
 * parameter. On a short page that follows earlier data, it sends message 16 to whichever of
 * FraTieZiDetail and FraHuoDongDetail has a registered handle.
 */
package com.daltetia.psocial.dataformat;

import android.content.Context;

import com.mdx.framework.Frame;
import com.mdx.framework.adapter.MAdapter;
import com.mdx.framework.server.api.Son;
import com.mdx.framework.widget.util.DataFormat;
import com.daltetia.common.proto.STopicList;
import com.daltetia.psocial.ada.AdaLouCeng;

public class DfTieZiDeTail implements DataFormat {

    @Override
    public void reload() {
        count = 1;
    }

    @Override
    public MAdapter<?> getAdapter(Context context, Son son, int page) {
        size = ((STopicList) son.getBuild()).list.size();
        count += size;
        // For example, 10 then 5 topics bring count from 1 to 11 to 16; the second page is short
        // and count exceeds 10, so the open screens are notified.
        if (size < 10 && count > 10) {
            // Each handle list is checked first because either screen may have no registered
            // handle.
            if (Frame.HANDLES.get("FraTieZiDetail").size() > 0) {
                Frame.HANDLES.get("FraTieZiDetail").get(0).sent(16, null);
            }
            if (Frame.HANDLES.get("FraHuoDongDetail").size() > 0) {
                Frame.HANDLES.get("FraHuoDongDetail").get(0).sent(16, null);
            }
        }
        return new AdaLouCeng(context, ((STopicList) son.getBuild()).list);
    }
    int count = 1;

    @Override
    public String[][] getPageNext() {
        return new String[][]{{"page", "" + count}};
    }
    int size;

    @Override
    public boolean hasNext() {
        return size >= 10;
    }

}
