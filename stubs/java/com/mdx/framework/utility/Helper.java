// Stand-in written for this project: replaces the outside framework's com.mdx.framework.utility.Helper.
package com.mdx.framework.utility;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.util.Base64;
import android.widget.Toast;

import com.mdx.framework.Frame;
import com.mdx.framework.server.image.impl.DefaultImageBase;
import com.squareup.wire.Message;
import com.squareup.wire.Wire;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class Helper {
    private static final String BUILDERS = "mdx_builders";

    /** Opens activityClass hosting fragmentClass (extra "className"), plus typed key/value extras. */
    public static void startActivity(Context ctx, Class<?> fragmentClass, Class<?> activityClass, Object... kv) {
        Intent i = intent(ctx, fragmentClass, activityClass, kv);
        if (!(ctx instanceof Activity)) i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(i);
    }

    public static void startActivityForResult(Activity act, int requestCode, Class<?> fragmentClass,
                                              Class<?> activityClass, Object... kv) {
        act.startActivityForResult(intent(act, fragmentClass, activityClass, kv), requestCode);
    }

    private static Intent intent(Context ctx, Class<?> fragmentClass, Class<?> activityClass, Object... kv) {
        Intent i = new Intent(ctx, activityClass);
        i.putExtra("className", fragmentClass.getName());
        for (int k = 0; kv != null && k + 1 < kv.length; k += 2) {
            String key = String.valueOf(kv[k]);
            Object v = kv[k + 1];
            if (v instanceof Integer) i.putExtra(key, (int) (Integer) v);
            else if (v instanceof String) i.putExtra(key, (String) v);
            else if (v instanceof Boolean) i.putExtra(key, (boolean) (Boolean) v);
            else if (v instanceof Long) i.putExtra(key, (long) (Long) v);
            else if (v instanceof Double) i.putExtra(key, (double) (Double) v);
            else if (v instanceof Parcelable) i.putExtra(key, (Parcelable) v);
            else if (v instanceof Serializable) i.putExtra(key, (Serializable) v);
        }
        return i;
    }

    /** Short toast; may be called from any thread. */
    public static void toast(final String text, final Context ctx) {
        Runnable r = () -> Toast.makeText(ctx, text, Toast.LENGTH_SHORT).show();
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else new Handler(Looper.getMainLooper()).post(r);
    }

    public static void loadImage(String url, DefaultImageBase.OnLoadedListener l) {
        DefaultImageBase.loadImage(url, l);
    }

    /** Restores the Wire message saved under key INTO target (its public fields are overwritten). */
    public static void readBuilder(String key, Object target) {
        Context ctx = Frame.getContext();
        if (target == null || ctx == null || !(target instanceof Message)) return;
        String s = ctx.getSharedPreferences(BUILDERS, Context.MODE_PRIVATE).getString(key, null);
        if (s == null) return;
        try {
            @SuppressWarnings("unchecked")
            Object read = new Wire().parseFrom(Base64.decode(s, Base64.NO_WRAP),
                    (Class<? extends Message>) target.getClass());
            for (Field f : target.getClass().getFields()) {
                if (Modifier.isStatic(f.getModifiers())) continue;
                f.setAccessible(true);
                f.set(target, f.get(read));
            }
            Field h = Message.class.getDeclaredField("hashCode");
            h.setAccessible(true);
            h.setInt(target, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Keeps the bytes of a Wire message under key (null removes it). */
    public static void saveBuilder(String key, Object msg) {
        Context ctx = Frame.getContext();
        if (ctx == null) return;
        android.content.SharedPreferences.Editor ed = ctx.getSharedPreferences(BUILDERS, Context.MODE_PRIVATE).edit();
        if (msg instanceof Message) ed.putString(key, Base64.encodeToString(((Message) msg).toByteArray(), Base64.NO_WRAP));
        else ed.remove(key);
        ed.commit();
    }
}
