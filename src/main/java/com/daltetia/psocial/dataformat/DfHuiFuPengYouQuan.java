/*
 * Builds reply adapters from SReplyList responses and keeps a running counter that is sent as the
 * "page" parameter of the next request. reload resets that counter. When a short page ends a
 * longer list, message 16 goes to the first FraHuiFuPengYouQuan handle.
 */
package com.daltetia.psocial.dataformat;

import android.content.Context;

import com.mdx.framework.Frame;
import com.mdx.framework.adapter.MAdapter;
import com.mdx.framework.server.api.Son;
import com.mdx.framework.widget.util.DataFormat;
import com.daltetia.common.proto.SReplyList;
import com.daltetia.psocial.ada.AdaHuiFuPengYouQuan;

public class DfHuiFuPengYouQuan implements DataFormat {

    @Override
    public void reload() {
        this.count = 1;
    }

    @Override
    public MAdapter<?> getAdapter(Context context, Son son, int page) {
        size = ((SReplyList) son.getBuild()).replys.size();
        // For example, pages of 10 and then 4 replies move count from 1 to 11 to 15; the second
        // page, being short with count over 10, triggers the message.
        count += size;
        if (size < 10 && count > 10) {
            Frame.HANDLES.get("FraHuiFuPengYouQuan").get(0).sent(16, null);
        }
        return new AdaHuiFuPengYouQuan(context, ((SReplyList) son.getBuild()).replys);
    }
    /**
     * Starts at 1 and grows by each page's size; reload restores it.
     */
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
