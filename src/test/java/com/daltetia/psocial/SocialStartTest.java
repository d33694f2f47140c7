/*
 * Tests the start path: IndexAct's splash opens FraMain, which signs in as 111, keeps the verify
 * token in default preferences, saves or restores the user under "userdata" through Helper, and
 * starts LocService; its five buttons open their screens. start() clears the signed-in id and user
 * as in a fresh process, launches the launcher intent, idles 2100 ms so the splash has moved on,
 * and launches the FraMain intent it started. The tests then wait for the sign-in before checking
 * the stored user, the started service, or each button's screen.
 */
package com.daltetia.psocial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.daltetia.TestApp;
import com.daltetia.common.proto.SUser;
import com.daltetia.psocial.fragment.FraMain;
import com.daltetia.psocial.fragment.FraPengYouQuan;
import com.daltetia.psocial.fragment.FraSheJiao;
import com.daltetia.psocial.fragment.FraWoDe;
import com.daltetia.psocial.fragment.FrageHaoYou;
import com.daltetia.psocial.fragment.FrageRenZiLiao;
import com.daltetia.psocial.service.LocService;
import com.mdx.framework.activity.IndexAct;
import com.mdx.framework.utility.Helper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The social start: Fraloading, then FraMain signs in as 111/123, restores or loads the user, starts LocService. */
@RunWith(RobolectricTestRunner.class)
public class SocialStartTest extends Social {

    /** A fresh process: nobody signed in yet. */
    private Activity start() {
        // The signed-in id and user are cleared as in a new process, so each wait below sees the
        // sign-in happen.
        F.UserId = "";
        F.mSUser = new SUser();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(new ComponentName(RuntimeEnvironment.getApplication(), IndexAct.class));
        Activity splash = Social.launch(main);
        // Long enough for the splash to have started FraMain.
        TestApp.idleFor(2100);
        Intent i = TestApp.nextIntent(splash);
        assertEquals(FraMain.class.getName(), i.getStringExtra("className"));
        return Social.launch(i);
    }

    @Test
    public void signsInLoadsTheUserAndStartsLocation() {
        // With no saved user, the nickname checked below can only come from the load after
        // sign-in.
        Helper.saveBuilder("userdata", null);
        Activity main = start();
        TestApp.waitFor(() -> "111".equals(F.UserId) && "小明".equals(F.mSUser.nickName));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(main).getString("verify", "").isEmpty());
        SUser saved = new SUser();
        Helper.readBuilder("userdata", saved);
        assertEquals("111", saved.id);
        // The first service started from the application and not yet read by the test.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull(service);
        assertEquals(LocService.class.getName(), service.getComponent().getClassName());
    }

    @Test
    public void restoresTheSavedUser() {
        // A nickname unlike the server's, so seeing it shows the saved user was restored.
        SUser stored = new SUser("111", "小明旧名", "", 1, 0);
        Helper.saveBuilder("userdata", stored);
        start();
        assertEquals("小明旧名", F.mSUser.nickName);
        TestApp.waitFor(() -> "111".equals(F.UserId));
        // Idles after sign-in to show that no later load replaces the restored name.
        TestApp.idleFor(500);
        assertEquals("小明旧名", F.mSUser.nickName);
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void theFiveButtonsOpenTheirScreens() {
        Activity main = start();
        TestApp.waitFor(() -> "111".equals(F.UserId));
        // Buttons and screens are paired by index.
        int[] buttons = { R.id.mButton_shejiao, R.id.mButton_pengyouquan, R.id.mButton_gerenziliao,
                R.id.mButton_haoyou, R.id.mButton_wode };
        Class<?>[] screens = { FraSheJiao.class, FraPengYouQuan.class, FrageRenZiLiao.class, FrageHaoYou.class,
                FraWoDe.class };
        for (int k = 0; k < buttons.length; k++) {
            Social.click(main.findViewById(android.R.id.content), buttons[k]);
            Intent i = TestApp.nextIntent(main);
            assertEquals(screens[k].getName(), i.getStringExtra("className"));
            Activity opened = Social.launch(i);
            // The fragment registered under the screen's simple name lives in the activity just
            // opened.
            assertSame(opened, Social.screen((Class) screens[k]).getActivity());
            if (screens[k] == FrageRenZiLiao.class) {
                // one's own profile: no chat/follow bar
                TestApp.waitFor(() -> TestApp.texts(opened.getWindow().getDecorView()).contains("ID:111"));
                assertFalse(Social.shown(opened, R.id.mLinearLayout_bottom));
            }
        }
    }
}
