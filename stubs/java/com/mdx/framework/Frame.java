// Stand-in written for this project: replaces the outside framework's com.mdx.framework.Frame.
package com.mdx.framework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.mdx.framework.cache.CacheFileManager;
import com.mdx.framework.server.api.ApiManager;
import com.mdx.framework.utility.handle.MHandler;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Frame {
    /** Held by the app while it configures itself; requests and the version check wait on it. */
    public static final Object INITLOCK = new Object();
    public static final Handles HANDLES = new Handles();
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        ApiManager.setServer(null);
        CacheFileManager.refreshAll();
    }

    public static Context getContext() {
        return context;
    }

    /** GET {server}version and compare with this app's versionName; toasts a newer one, "已是最新版本" only when userAsked. */
    public static void UpdateSelf(Context ctx, final boolean userAsked) {
        final Context app = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        new Thread(() -> {
            synchronized (INITLOCK) {
            }
            String text;
            boolean newer;
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(ApiManager.awaitServer() + "version").openConnection();
                InputStream in = c.getResponseCode() == 200 ? c.getInputStream() : null;
                if (in == null) {
                    c.disconnect();
                    return;
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                in.close();
                c.disconnect();
                String remote = new JSONObject(out.toString("UTF-8")).optString("versionName", "");
                String local = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
                newer = remote.length() > 0 && !remote.equals(local);
                text = newer ? "发现新版本 " + remote : "已是最新版本";
            } catch (Exception e) {
                return;
            }
            if (userAsked || newer) {
                final String t = text;
                new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(app, t, Toast.LENGTH_SHORT).show());
            }
        }).start();
    }

    /** Registry id -> live MHandlers, newest first; get never returns null. */
    public static class Handles {
        private final Map<String, List<MHandler>> map = new HashMap<>();

        public synchronized List<MHandler> get(String id) {
            List<MHandler> l = map.get(id);
            return l == null ? new ArrayList<MHandler>() : new ArrayList<>(l);
        }

        public synchronized void add(String id, MHandler h) {
            List<MHandler> l = map.get(id);
            if (l == null) map.put(id, l = new ArrayList<>());
            l.remove(h);
            l.add(0, h);
        }

        public synchronized void remove(String id, MHandler h) {
            List<MHandler> l = map.get(id);
            if (l != null) l.remove(h);
        }
    }
}
