// Stand-in written for this project: shared part of the outside framework's cache managers
// (DataStoreCacheManage / FileStoreCacheManage / ImageStoreCacheManage FILEMANAGER objects).
package com.mdx.framework.cache;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mdx.framework.Frame;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** One cache folder under the app's cache dir. TEMPFILES.tempSize = bytes in it, refreshed by refreshAll(). */
public class CacheFileManager {
    private static final List<CacheFileManager> ALL = new ArrayList<>();

    public static class TempFiles {
        public long tempSize;
    }

    public final TempFiles TEMPFILES = new TempFiles();
    private final String name;

    CacheFileManager(String name) {
        this.name = name;
        synchronized (ALL) {
            ALL.add(this);
        }
        refresh();
    }

    /** The cache folder (created if missing); null before Frame.init. */
    public File getDir() {
        Context ctx = Frame.getContext();
        if (ctx == null) return null;
        File d = new File(ctx.getCacheDir(), name);
        d.mkdirs();
        return d;
    }

    /** Recomputes tempSize of every manager created so far (called by Frame.init and MFragment.onCreateView). */
    public static void refreshAll() {
        synchronized (ALL) {
            for (CacheFileManager m : ALL) m.refresh();
        }
    }

    void refresh() {
        File d = getDir();
        TEMPFILES.tempSize = d == null ? 0 : size(d);
    }

    /** Deletes the folder's content off the UI thread, then runs onDone on the main thread. */
    public void clear(final Runnable onDone) {
        new Thread(() -> {
            File d = getDir();
            if (d != null) delete(d, false);
            refresh();
            if (onDone != null) new Handler(Looper.getMainLooper()).post(onDone);
        }).start();
    }

    private static long size(File f) {
        if (f.isFile()) return f.length();
        long s = 0;
        File[] fs = f.listFiles();
        if (fs != null) for (File c : fs) s += size(c);
        return s;
    }

    private static void delete(File f, boolean self) {
        File[] fs = f.listFiles();
        if (fs != null) for (File c : fs) delete(c, true);
        if (self) f.delete();
    }
}
