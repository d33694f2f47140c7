// Stand-in written for this project: replaces the outside framework's com.mdx.framework.utility.Util.
package com.mdx.framework.utility;

public class Util {
    /** Integral values print without ".0" (1.0 -> "1"); null -> null. */
    public static String number2String(Double d) {
        if (d == null) return null;
        if (d == Math.rint(d) && !Double.isInfinite(d) && Math.abs(d) < 1e15) return String.valueOf(d.longValue());
        return String.valueOf(d);
    }

    public static boolean isFullUrl(String url) {
        if (url == null) return false;
        String u = url.trim().toLowerCase();
        return u.startsWith("http://") || u.startsWith("https://");
    }
}
