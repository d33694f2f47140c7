// Stand-in written for this project: replaces the outside framework's com.mdx.framework.broadcast.BReceiver.
package com.mdx.framework.broadcast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Process-wide receiver registry keyed by action; delivery happens on the main thread. */
public abstract class BReceiver {
    private static final Map<String, List<BReceiver>> RECEIVERS = new HashMap<>();

    private final String action;
    protected Object id;
    protected Object obj;
    protected Context context;

    public BReceiver(String action, Object id, Object obj, Context ctx) {
        this.action = action;
        this.id = id;
        this.obj = obj;
        this.context = ctx;
    }

    public abstract void onReceive(Context context, BIntent intent);

    public void regedit() {
        synchronized (RECEIVERS) {
            List<BReceiver> l = RECEIVERS.get(action);
            if (l == null) RECEIVERS.put(action, l = new ArrayList<>());
            if (!l.contains(this)) l.add(this);
        }
    }

    public void unRegedit() {
        synchronized (RECEIVERS) {
            List<BReceiver> l = RECEIVERS.get(action);
            if (l != null) l.remove(this);
        }
    }

    /** Delivers BIntent(action, data) to the receivers registered for action; callable from any thread. */
    public static void sendBroadcast(final String action, final Object data) {
        new Handler(Looper.getMainLooper()).post(() -> {
            List<BReceiver> copy;
            synchronized (RECEIVERS) {
                List<BReceiver> l = RECEIVERS.get(action);
                copy = l == null ? new ArrayList<BReceiver>() : new ArrayList<>(l);
            }
            for (BReceiver r : copy) r.onReceive(r.context, new BIntent(action, data));
        });
    }
}
