// Stand-in written for this project: replaces the outside framework's com.mdx.framework.utility.Device.
package com.mdx.framework.utility;

import android.content.Context;
import android.provider.Settings;

import com.mdx.framework.Frame;

public class Device {
    /** A device id: Settings.Secure.ANDROID_ID, or "" when unknown. */
    public static String getDevice() {
        Context ctx = Frame.getContext();
        String id = ctx == null ? null : Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
