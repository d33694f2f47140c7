// Stand-in written for this project: replaces the outside framework's com.mdx.framework.log.MLog.
package com.mdx.framework.log;

import android.util.Log;

public class MLog {
    public static void E(String tag, Exception e) {
        Log.e(tag, String.valueOf(e.getMessage()), e);
        e.printStackTrace();
    }
}
