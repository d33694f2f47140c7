// Stand-in written for this project: replaces the outside framework's com.mdx.framework.utility.handle.MHandler.
package com.mdx.framework.utility.handle;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.mdx.framework.activity.MFragment;

/** Main-thread handler of one MFragment: sent(what, obj) reaches fragment.disposeMsg(what, obj). */
public class MHandler extends Handler {
    private final MFragment fragment;

    public MHandler(MFragment fragment) {
        super(Looper.getMainLooper());
        this.fragment = fragment;
    }

    /** The fragment this handler was made for. */
    public MFragment getFragment() {
        return fragment;
    }

    public void sent(int what, Object obj) {
        sendMessage(obtainMessage(what, obj));
    }

    @Override
    public void handleMessage(Message msg) {
        fragment.disposeMsg(msg.what, msg.obj);
    }
}
