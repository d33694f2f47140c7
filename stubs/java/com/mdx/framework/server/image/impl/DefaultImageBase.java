// Stand-in written for this project: replaces the outside framework class
// com.mdx.framework.server.image.impl.DefaultImageBase (the image loader), written from the app's callers.
package com.mdx.framework.server.image.impl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import com.mdx.framework.cache.ImageStoreCacheManage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads a picture from an http(s) url (kept in the disk cache of ImageStoreCacheManage.FILEMANAGER)
 * or from a "file:" path, off the UI thread; the listener is called on the main thread, with a null
 * bitmap when the picture cannot be had.
 */
public class DefaultImageBase {

    public interface OnLoadedListener {
        void onLoaded(Bitmap bmp, String loadingId);
    }

    private static final ExecutorService POOL = Executors.newFixedThreadPool(3);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final LruCache<String, Bitmap> MEMORY = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return Math.max(1, value.getRowBytes() * value.getHeight());
        }
    };

    /** The bitmap already in memory for url, or null. */
    public static Bitmap getCached(String url) {
        return url == null ? null : MEMORY.get(url);
    }

    public static void loadImage(final String url, final OnLoadedListener l) {
        Bitmap cached = getCached(url);
        if (cached != null) {
            if (l != null) {
                MAIN.post(() -> l.onLoaded(cached, url));
            }
            return;
        }
        POOL.execute(() -> {
            Bitmap bmp = null;
            try {
                bmp = load(url);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            if (bmp != null) {
                MEMORY.put(url, bmp);
            }
            final Bitmap result = bmp;
            if (l != null) {
                MAIN.post(() -> l.onLoaded(result, url));
            }
        });
    }

    private static Bitmap load(String url) throws Exception {
        if (url == null || url.length() == 0) {
            return null;
        }
        if (url.startsWith("file:")) {
            String path = url.substring("file:".length());
            if (path.startsWith("//")) {
                path = path.substring(2);
            }
            return BitmapFactory.decodeFile(path);
        }
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            return BitmapFactory.decodeFile(url);
        }
        File file = new File(ImageStoreCacheManage.FILEMANAGER.getDir(), key(url));
        if (!file.exists()) {
            download(url, file);
        }
        return file.exists() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
    }

    private static void download(String url, File file) throws Exception {
        HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
        con.setConnectTimeout(15000);
        con.setReadTimeout(30000);
        try {
            if (con.getResponseCode() != 200) {
                return;
            }
            File tmp = new File(file.getPath() + ".part");
            try (InputStream in = con.getInputStream(); OutputStream out = new FileOutputStream(tmp)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            }
            if (!tmp.renameTo(file)) {
                tmp.delete();
            }
        } finally {
            con.disconnect();
        }
    }

    private static String key(String url) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
        StringBuilder sb = new StringBuilder();
        for (byte b : d) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
