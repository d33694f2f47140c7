// Stand-in written for this project: replaces the outside framework's com.mdx.framework.server.api.ApiManager.
package com.mdx.framework.server.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.mdx.framework.Frame;
import com.mdx.framework.activity.MFragment;
import com.mdx.framework.prompt.ErrorPrompt;
import com.mdx.framework.prompt.LoadingDialog;
import com.mdx.framework.prompt.Prompt;
import com.mdx.framework.server.api.json.JsonData;
import com.squareup.wire.Message;
import com.squareup.wire.Wire;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs requests: POST {server}{apiName}, form-encoded pairs, header "verify" when logged in.
 * Work happens off the UI thread; results come back on the main looper.
 */
public class ApiManager {
    /** Result of request(...), called on the main thread, errors included. */
    public interface Callback {
        void onResult(Son son);
    }

    /** Handed by the app at start-up (Frame.init clears it); requests wait for it. */
    private static String server;
    private static final Map<String, Class<?>> MODELS = new ConcurrentHashMap<>();
    private static final Map<Integer, Class<? extends ErrorPrompt>> ERROR_PROMPTS = new ConcurrentHashMap<>();
    private static final Map<Object, Object[]> LOADING = new HashMap<>(); // parent -> {LoadingDialog, count}
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final ExecutorService POOL = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "ApiManager");
        t.setDaemon(true);
        return t;
    });

    public static synchronized void setServer(String url) {
        server = url == null || url.endsWith("/") ? url : url + "/";
        ApiManager.class.notifyAll();
    }

    public static synchronized String getServer() {
        return server;
    }

    /** The server address, once the app has handed it (waits up to 10 s). */
    public static synchronized String awaitServer() {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (server == null && System.currentTimeMillis() < end) {
                ApiManager.class.wait(Math.max(1, end - System.currentTimeMillis()));
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return server;
    }

    public static void setModel(String apiName, Class<?> modelClass) {
        MODELS.put(apiName, modelClass);
    }

    public static Class<?> getModel(String apiName) {
        return apiName == null ? null : MODELS.get(apiName);
    }

    public static void setErrorPrompt(int errorCode, Class<? extends ErrorPrompt> cls) {
        ERROR_PROMPTS.put(errorCode, cls);
    }

    /** Sends each request; the answer goes to parent's public method named by the UpdateOne, if it exists. */
    public static void Load(Context ctx, final Object parent, UpdateOne[] ones) {
        if (ones == null) return;
        for (UpdateOne one : ones) {
            if (one == null) continue;
            final Method m = findCallback(parent, one.getMethod());
            Class<?> model = m != null && m.getParameterTypes().length == 2 ? m.getParameterTypes()[0] : null;
            if (m != null && model == null) model = Void.class; // (Son) callback: no model
            request(ctx, parent, one, model, son -> {
                if (m == null) return;
                try {
                    if (m.getParameterTypes().length == 2) m.invoke(parent, son.getBuild(), son);
                    else m.invoke(parent, son);
                } catch (java.lang.reflect.InvocationTargetException e) {
                    Throwable c = e.getCause();
                    if (c instanceof RuntimeException) throw (RuntimeException) c;
                    if (c instanceof Error) throw (Error) c;
                    throw new RuntimeException(c);
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            });
        }
    }

    /**
     * Runs one request and hands the Son to cb on the main thread. modelClass null = the class from setModel for
     * one.getName() (none: no model). prompt: a Prompt, or an MFragment with LoadingShow, shows loading meanwhile.
     */
    public static void request(Context ctx, final Object prompt, final UpdateOne one, Class<?> modelClass,
                               final Callback cb) {
        final Context context = ctx != null ? ctx
                : prompt instanceof Fragment && ((Fragment) prompt).getActivity() != null
                ? ((Fragment) prompt).getActivity() : Frame.getContext();
        runOnMain(() -> showLoading(context, prompt));
        POOL.execute(() -> {
            Son son = call(context, one, modelClass);
            MAIN.post(() -> {
                hideLoading(prompt);
                if (prompt instanceof Fragment && !((Fragment) prompt).isAdded()) return;
                if (son.getError() != 0) showError(context, son);
                if (cb != null) cb.onResult(son);
            });
        });
    }

    private static Method findCallback(Object parent, String name) {
        if (parent == null || name == null) return null;
        for (Method m : parent.getClass().getMethods()) {
            Class<?>[] ps = m.getParameterTypes();
            if (m.getName().equals(name) && (ps.length == 1 || ps.length == 2) && ps[ps.length - 1] == Son.class)
                return m;
        }
        return null;
    }

    /** model null = the class from setModel, looked up once the app has configured itself; Void = none. */
    private static Son call(Context ctx, UpdateOne one, Class<?> model) {
        HttpURLConnection c = null;
        try {
            String base = awaitServer();
            synchronized (Frame.INITLOCK) {
                if (model == null) model = getModel(one.getName());
            }
            if (model == Void.class) model = null;
            StringBuilder body = new StringBuilder();
            for (String[] p : one.getParams()) {
                if (p == null || p.length < 2 || p[0] == null || p[1] == null) continue;
                if (body.length() > 0) body.append('&');
                body.append(URLEncoder.encode(p[0], "UTF-8")).append('=').append(URLEncoder.encode(p[1], "UTF-8"));
            }
            c = (HttpURLConnection) new URL(base + one.getName()).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setConnectTimeout(15000);
            c.setReadTimeout(30000);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            String verify = verify(ctx);
            if (verify != null && verify.length() > 0) c.setRequestProperty("verify", verify);
            byte[] out = body.toString().getBytes(StandardCharsets.UTF_8);
            OutputStream os = c.getOutputStream();
            os.write(out);
            os.close();
            int code = c.getResponseCode();
            byte[] bytes = read(code == 200 ? c.getInputStream() : c.getErrorStream());
            if (code != 200)
                return new Son(code, null, new ErrorMsg(new String(bytes, StandardCharsets.UTF_8)), one.getMethod());
            return new Son(0, parse(bytes, model), new ErrorMsg(""), one.getMethod());
        } catch (Exception e) {
            return new Son(-1, null, new ErrorMsg(String.valueOf(e.getMessage())), one.getMethod());
        } finally {
            if (c != null) c.disconnect();
        }
    }

    @SuppressWarnings("unchecked")
    private static Object parse(byte[] bytes, Class<?> model) throws Exception {
        if (model == null) return null;
        if (Message.class.isAssignableFrom(model))
            return new Wire().parseFrom(bytes, (Class<? extends Message>) model);
        String text = new String(bytes, StandardCharsets.UTF_8);
        if (JsonData.class.isAssignableFrom(model))
            return model.getConstructor(JSONObject.class).newInstance(new JSONObject(text));
        if (model == String.class) return text;
        return null;
    }

    private static String verify(Context ctx) {
        Context app = ctx != null && ctx.getApplicationContext() != null ? ctx.getApplicationContext() : Frame.getContext();
        return app == null ? null : PreferenceManager.getDefaultSharedPreferences(app).getString("verify", "");
    }

    private static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in == null) return out.toByteArray();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        in.close();
        return out.toByteArray();
    }

    private static void showError(Context ctx, Son son) {
        String msg = son.getErrorMsg() == null ? null : son.getErrorMsg().value;
        Class<? extends ErrorPrompt> cls = ERROR_PROMPTS.get(son.getError());
        if (cls != null && ctx != null) {
            try {
                ErrorPrompt p = cls.getConstructor(Context.class).newInstance(ctx);
                p.setMsg(son.getErrorMsg());
                p.show();
                return;
            } catch (ReflectiveOperationException e) {
                e.printStackTrace();
            }
        }
        if (ctx != null && msg != null && msg.length() > 0) Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
    }

    private static void showLoading(Context ctx, Object parent) {
        if (parent instanceof Prompt) {
            Prompt p = (Prompt) parent;
            if (p.canShow()) p.show();
        } else if (parent instanceof MFragment && ((MFragment) parent).LoadingShow) {
            Activity act = ((MFragment) parent).getActivity();
            if (act == null || act.isFinishing()) return;
            Object[] st = LOADING.get(parent);
            if (st == null) {
                LoadingDialog d = new LoadingDialog(act);
                d.show();
                LOADING.put(parent, st = new Object[]{d, 0});
            }
            st[1] = (Integer) st[1] + 1;
        }
    }

    private static void hideLoading(Object parent) {
        if (parent instanceof Prompt) {
            ((Prompt) parent).dismiss();
        } else if (parent != null) {
            Object[] st = LOADING.get(parent);
            if (st == null) return;
            st[1] = (Integer) st[1] - 1;
            if ((Integer) st[1] <= 0) {
                LOADING.remove(parent);
                LoadingDialog d = (LoadingDialog) st[0];
                try {
                    if (d.isShowing()) d.dismiss();
                } catch (RuntimeException ignored) {
                    // window already gone with its activity
                }
            }
        }
    }

    private static void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else MAIN.post(r);
    }
}
