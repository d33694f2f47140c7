package com.daltetia.psocial;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;

import com.daltetia.TestApp;
import com.daltetia.common.proto.SUser;
import com.mdx.framework.Frame;
import com.mdx.framework.activity.MFragment;
import com.mdx.framework.activity.NoTitleAct;
import com.mdx.framework.utility.Helper;

import org.junit.After;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Base of the social part's tests: a fresh stub server per class, screens closed after each test; shared steps. */
abstract class Social {

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    @After
    public void close() {
        closeAll();
    }

    private static final List<ActivityController<? extends Activity>> OPEN = new ArrayList<>();

    /** Signs in as 111 through F.loGin, as FraMain does (a fresh token each test). */
    static void signIn() {
        signIn("111");
    }

    /** Signs in as that seed user (password 123) the same way. */
    static void signIn(String id) {
        F.UserId = "";
        F.mSUser = new SUser();
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        F.loGin(a, id, "123");
        TestApp.waitFor(() -> id.equals(F.UserId) && id.equals(F.mSUser.id)
                && !PreferenceManager.getDefaultSharedPreferences(a).getString("verify", "").isEmpty());
    }

    /** Opens a screen with Helper.startActivity, as the app's screens do, and shows it. */
    static Activity open(Class<?> fragment, Object... kv) {
        Helper.startActivity(RuntimeEnvironment.getApplication(), fragment, NoTitleAct.class, kv);
        return started();
    }

    /** Shows the screen last started from the application context (as F.go2Activity does). */
    static Activity started() {
        return launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Shows the screen the activity (or else the application) started last. */
    static Activity next(Activity from) {
        return launch(TestApp.nextIntent(from));
    }

    /** As TestApp.launch, but kept for closeAll. */
    @SuppressWarnings("unchecked")
    static Activity launch(Intent i) {
        try {
            ActivityController<? extends Activity> c = Robolectric.buildActivity(
                    (Class<? extends Activity>) Class.forName(i.getComponent().getClassName()), i);
            OPEN.add(c.setup());
            TestApp.idleFor(0);
            return c.get();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** Destroys the screens a test opened, so late answers and messages don't reach them in the next test. */
    static void closeAll() {
        for (int i = OPEN.size() - 1; i >= 0; i--) {
            try {
                OPEN.get(i).pause().stop().destroy();
            } catch (RuntimeException e) {
                // already finished by the app
            }
        }
        OPEN.clear();
    }

    /** The live screen registered under its simple class name. */
    @SuppressWarnings("unchecked")
    static <T extends MFragment> T screen(Class<T> cls) {
        return (T) Frame.HANDLES.get(cls.getSimpleName()).get(0).getFragment();
    }

    /** Waits until the list shows a row with a view of this text (tests run on a tall screen). */
    static View row(ListView list, String text) {
        View[] found = new View[1];
        TestApp.waitFor(() -> (found[0] = find(list, text)) != null);
        return found[0];
    }

    /** Whether, once pending work has run, no row of the list shows a view of this text. */
    static boolean noRow(ListView list, String text) {
        TestApp.idleFor(100);
        return find(list, text) == null;
    }

    private static View find(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (TestApp.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
        TestApp.idleFor(10);
    }

    static boolean shown(Activity a, int id) {
        return a.findViewById(id).isShown();
    }

    /** The resource the follow button's background was made from. */
    static int background(Activity profile) {
        return shadowOf(profile.findViewById(R.id.mTextView_guanzhu).getBackground()).getCreatedFromResId();
    }
}
