/*
 * Tests app start-up: the application object and server address, the splash screen's delayed start
 * of the main screen, starting LocService once, a single version-check toast, and the forum tab
 * that sends users who are not logged in to the login screen. Helpers count LocService starts,
 * find the tabs fragment, find a tab button by its text, and dig out the ViewPager inside the tabs
 * fragment's view. Timings rest on TestApp.idleFor around the splash screen's two-second delay.
 */
package com.daltetia.daltetia3in1three;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.daltetia.TestApp;
import com.daltetia.daltetia3in1three.fragment.FragmentLogin;
import com.daltetia.daltetia3in1three.fragment.FragmentMain;
import com.daltetia.psocial.service.LocService;
import com.framewidget.newMenu.SlidingFragment;
import com.mdx.framework.Frame;
import com.mdx.framework.activity.NoTitleAct;
import com.mdx.framework.server.api.ApiManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** The company start: application set-up, splash, FragmentMain (LocService, version check) and the 论坛 tab's login gate. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    private static int locServiceStarts() {
        // Drains every queued service start and counts those for LocService. Draining means each
        // call sees only the starts made since the previous one.
        int n = 0;
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            n += LocService.class.getName().equals(i.getComponent().getClassName()) ? 1 : 0;
        }
        return n;
    }

    private static SlidingFragment tabs(Activity a) {
        return (SlidingFragment) ((FragmentActivity) a).getSupportFragmentManager().findFragmentById(
                com.daltetia.tino.me362f1cf5ae94a03ab8898112c4675cc.R.id.mLinearLayout_content);
    }

    private static RadioButton tab(View v, String title) {
        // Depth-first search that returns the first RadioButton whose text equals title, or null
        // when none matches.
        if (v instanceof RadioButton && title.equals(((RadioButton) v).getText().toString())) {
            return (RadioButton) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RadioButton b = tab(((ViewGroup) v).getChildAt(i), title);
            if (b != null) {
                return b;
            }
        }
        return null;
    }

    private static ViewPager pager(View v) {
        // Follows the first child at each level until it reaches a ViewPager.
        while (!(v instanceof ViewPager)) {
            v = ((ViewGroup) v).getChildAt(0);
        }
        return (ViewPager) v;
    }

    @Test
    public void launcherStartSetsUpAndOpensMainOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // MyApplication is the application class, and Frame keeps it as its context.
        assertTrue(app instanceof MyApplication);
        assertSame(app, Frame.getContext());
        // ApiManager's server may be set after start-up, so the test waits until it equals the
        // test server's URL.
        TestApp.waitFor(() -> System.getProperty("server.url").equals(ApiManager.getServer()));
        Activity splash = TestApp.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(new ComponentName(app, NoTitleAct.class)));
        // At 1.9 s the splash has started nothing; by 2.1 s it has finished and started the main
        // screen, so its delay lies between the two.
        TestApp.idleFor(1900);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        TestApp.idleFor(200);
        assertTrue(splash.isFinishing());
        Activity main = TestApp.next(splash);
        assertEquals(FragmentMain.class.getName(), main.getIntent().getStringExtra("className"));
        assertEquals(1, locServiceStarts());
        // the version check (server 1.1, app 1.0) tells the newer version, once
        TestApp.waitFor(() -> ShadowToast.showedToast("发现新版本 1.1"));
        // The sleep and idle give a second toast time to appear before the count is checked.
        Thread.sleep(500);
        TestApp.idleFor(100);
        assertEquals(1, ShadowToast.shownToastCount());

        // a second main screen while LocService runs does not start it again
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        // Reporting LocService as running through the ActivityManager shadow lets the main screen
        // see it and skip the start.
        running.service = new ComponentName(app, LocService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(Collections.singletonList(running));
        TestApp.launch(main.getIntent());
        assertEquals(0, locServiceStarts());
    }

    /** A splash left before its two seconds are up opens nothing afterwards. */
    @Test
    public void splashLeftEarlyOpensNothing() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<NoTitleAct> splash = Robolectric.buildActivity(NoTitleAct.class, new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setComponent(new ComponentName(app, NoTitleAct.class))).setup();
        // The splash is destroyed after 1 s. Two more seconds pass, beyond the rest of its delay,
        // and no start is recorded.
        TestApp.idleFor(1000);
        splash.pause().stop().destroy();
        TestApp.idleFor(2000);
        assertNull(shadowOf(splash.get()).peekNextStartedActivity());
    }

    @Test
    public void forumTabNeedsALogin() {
        Activity a = HomeTest.home();
        SlidingFragment tabs = tabs(a);
        View root = a.getWindow().getDecorView();
        // tapping the tab
        tab(root, "论坛").performClick();
        // Without a login, the tap starts the login screen, and the tabs stay on item 0 with the
        // first tab checked.
        assertEquals(FragmentLogin.class.getName(), TestApp.nextIntent(a).getStringExtra("className"));
        assertEquals(0, tabs.getCurrentItem());
        assertTrue(tab(root, "首页").isChecked());
        // swiping to it
        ViewPager pager = pager(tabs.getView());
        // Item 2 is the forum page. Swiping there is pushed back to item 0 in both the tabs
        // fragment and the pager.
        pager.setCurrentItem(2);
        TestApp.idleFor(100);
        assertEquals(FragmentLogin.class.getName(), TestApp.nextIntent(a).getStringExtra("className"));
        assertEquals(0, tabs.getCurrentItem());
        assertEquals(0, pager.getCurrentItem());

        // After the login the same tap switches to item 2 and starts nothing.
        HomeTest.login("111", "123");
        tab(root, "论坛").performClick();
        assertNull(TestApp.nextIntent(a));
        assertEquals(2, tabs.getCurrentItem());
        assertTrue(tab(root, "论坛").isChecked());
    }
}
