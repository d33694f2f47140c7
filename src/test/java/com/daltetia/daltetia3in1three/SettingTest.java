/*
 * Tests the settings screen reached from the Mine tab, using LoginTest's helpers for the home
 * screen, tabs, opening screens and shared preferences. The first test seeds the file cache so its
 * size is not zero, clears the cache, checks the version prompt and opens feedback. The second
 * logs in, then checks that logout empties the stored credentials and the home head image, and
 * that the server refuses the old token.
 */
package com.daltetia.daltetia3in1three;

import static com.daltetia.daltetia3in1three.LoginTest.homeHead;
import static com.daltetia.daltetia3in1three.LoginTest.open;
import static com.daltetia.daltetia3in1three.LoginTest.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.daltetia.TestApp;
import com.daltetia.daltetia3in1three.fragment.FragmentOnlineMessage;
import com.daltetia.daltetia3in1three.fragment.FragmentSetting;
import com.daltetia.tino.me362f1cf5ae94a03ab8898112c4675cc.R;
import com.mdx.framework.cache.FileStoreCacheManage;
import com.mdx.framework.widget.MImageView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Settings (FragmentSetting), opened from the Mine tab. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    private static Activity settings(Activity home) {
        // Settings is reached from the Mine tab, so that tab is selected before rel_setting is
        // used.
        LoginTest.tab(home, "我的");
        return open(home, R.id.rel_setting, FragmentSetting.class);
    }

    @Test
    public void settingsShowVersionAndCacheClearItCheckTheVersionAndOpenFeedback() throws Exception {
        // 4096 bytes written into the file cache directory give a size that is not zero, shown in
        // KB with one decimal.
        File junk = new File(FileStoreCacheManage.FILEMANAGER.getDir(), "junk");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            out.write(new byte[4096]);
        }
        Activity home = LoginTest.home();
        final Activity set = settings(home);
        assertEquals("v1.0", ((TextView) set.findViewById(R.id.tv_banben)).getText().toString());
        final TextView size = (TextView) set.findViewById(R.id.tv_size);
        assertTrue(size.getText().toString(), size.getText().toString().matches("\\d+\\.\\dKB"));
        // With no one logged in, the logout button is hidden.
        assertEquals(View.GONE, set.findViewById(com.daltetia.psocial.R.id.btn_logout).getVisibility());

        set.findViewById(R.id.rel_catch).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming the dialog starts the clears; junk must be gone once the file cache is
        // cleared.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // each of the three clears shows 0kb when done; the file cache's may end last
        TestApp.waitFor(() -> "0kb".equals(size.getText().toString()) && !junk.exists());

        // The update toast already came when home started. reset clears that record, so the next
        // wait sees only the toast caused by tapping rel_banben.
        TestApp.waitFor(() -> ShadowToast.showedToast("发现新版本 1.1")); // told at start
        ShadowToast.reset();
        set.findViewById(R.id.rel_banben).performClick();
        LoginTest.waitToast("发现新版本 1.1");

        Activity feedback = open(set, R.id.rel_feedback, FragmentOnlineMessage.class);
        assertEquals("意见反馈", ((TextView) feedback.findViewById(com.daltetia.psocial.R.id.textView)).getText().toString());
    }

    @Test
    public void logoutEndsTheLoginOnTheServerAndAtHome() throws Exception {
        Activity home = LoginTest.home();
        LoginTest.logIn(home);
        final MImageView head = homeHead(home);
        TestApp.waitFor(() -> head.getObj() != null && head.getObj().length() > 0);
        // The login token is saved before logout so the server can be asked about it afterwards.
        String token = prefs().getString("verify", "");

        final Activity set = settings(home);
        View logout = set.findViewById(com.daltetia.psocial.R.id.btn_logout);
        assertEquals(View.VISIBLE, logout.getVisibility());
        logout.performClick();
        // Logout finishes the settings screen.
        TestApp.waitFor(() -> set.isFinishing());
        // The stored values become empty strings rather than being removed; a removed key would
        // return the null default.
        assertEquals("", prefs().getString("verify", null));
        assertEquals("", prefs().getString("userid", null));
        assertEquals("", head.getObj());
        // The old token now gets HTTP 401, so the logout reached the server.
        assertEquals(401, LoginTest.statusWith(token));
    }
}
