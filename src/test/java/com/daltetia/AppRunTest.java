/*
 * Starts the app through each launcher activity under Robolectric, as a launcher would, and checks
 * the screen that follows the splash. Each test builds a launcher intent, waits past the splash
 * delay, launches whichever activity was started next and collects its visible texts. The property
 * "start" picks one of the two tests and makes it print its result. The property "server.url"
 * reuses a running server; without it, one stub server is started for the class.
 */
package com.daltetia;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import com.mdx.framework.activity.IndexAct;
import com.mdx.framework.activity.NoTitleAct;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Both starts as a launcher starts them: the launcher intent carries no "className", the splash
 * goes on after its delay, and the screen after it is printed (the README's run, with -Dstart).
 */
@RunWith(RobolectricTestRunner.class)
public class AppRunTest {

    @BeforeClass
    public static void server() {
        if (System.getProperty("server.url") == null) {
            TestApp.startServer();
        }
    }

    private List<String> start(Class<?> launcher) {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(new ComponentName(RuntimeEnvironment.getApplication(), launcher));
        Activity splash = TestApp.launch(main);
        // 2100 ms lets the splash delay pass; TestApp.next throws AssertionError if no activity
        // was started by then.
        TestApp.idleFor(2100);
        Activity after = TestApp.next(splash);
        TestApp.idleFor(500);
        List<String> texts = TestApp.texts(after.getWindow().getDecorView());
        // The printed line shows which start ran, the className extra of the next screen, and its
        // texts.
        String which = System.getProperty("start");
        if (which != null) {
            System.out.println("[" + which + "] " + after.getIntent().getStringExtra("className") + ": " + texts);
        }
        return texts;
    }

    @Test
    public void companyStartShowsTheFourTabs() {
        // With -Dstart=social this test returns at once and passes, so only the social start is
        // checked.
        if ("social".equals(System.getProperty("start"))) {
            return;
        }
        List<String> texts = start(NoTitleAct.class);
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("首页", "产品", "论坛", "我的")));
    }

    @Test
    public void socialStartShowsItsMenu() {
        if ("company".equals(System.getProperty("start"))) {
            return;
        }
        List<String> texts = start(IndexAct.class);
        assertTrue(texts.toString(), !texts.isEmpty());
    }
}
