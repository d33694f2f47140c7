// Stand-in written for this project: replaces the outside framework's com.mdx.framework.utility.UnitConver.
package com.mdx.framework.utility;

import java.util.Locale;

public class UnitConver {
    /** Human-readable byte count, e.g. "512B", "12.3KB", "4.0MB". */
    public static String getBytesSize(long size) {
        if (size < 1024) return size + "B";
        if (size < 1024L * 1024) return String.format(Locale.US, "%.1fKB", size / 1024.0);
        if (size < 1024L * 1024 * 1024) return String.format(Locale.US, "%.1fMB", size / (1024.0 * 1024));
        return String.format(Locale.US, "%.1fGB", size / (1024.0 * 1024 * 1024));
    }
}
