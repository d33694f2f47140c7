// Stand-in written for this project: replaces Baidu Frontia's com.baidu.frontia.FrontiaApplication.
package com.baidu.frontia;

import android.app.Application;

/** Plain Application base (push/analytics of the original SDK are not part of this project). */
public class FrontiaApplication extends Application {
}
