/*
 * Sets up the application at startup: installs a crash handler that logs the throwable and ends
 * the process, initializes Frame with the application context, then runs F.init on a background
 * thread.
 */
package com.daltetia.daltetia3in1three;

import com.baidu.frontia.FrontiaApplication;
import com.mdx.framework.Frame;
import com.mdx.framework.log.MLog;

public class MyApplication extends FrontiaApplication {

	@Override
	public void onCreate() {
		// The handler is installed first, so exceptions thrown by the later startup steps also go
		// through it.
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {

			@Override
			public void uncaughtException(Thread thread, Throwable ex) {
				if (ex instanceof Exception)
					MLog.E("system.run", (Exception) ex);
				else
					ex.printStackTrace();
				System.exit(1);
			}
		});
		Frame.init(getApplicationContext());
		super.onCreate();
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Code that synchronizes on Frame.INITLOCK waits until F.init returns.
				synchronized (Frame.INITLOCK) {
					F.init();
				}
			}
		}).start();
	}

}
