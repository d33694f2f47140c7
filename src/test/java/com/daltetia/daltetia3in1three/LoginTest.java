/*
 * Tests the login form, the register form and the logged-out prompt as reached from the home
 * screen, against the test server. It also holds the static helpers (home, tab, open, logIn, type,
 * prefs, toast, base) that MineTest and MyMessageTest reuse. A successful login or registration is
 * proved three ways: the form activity finishes, the default preferences hold userid and verify,
 * and the server answers 200 to SGetUserInfo sent with that verify token. Local field checks
 * report one message per click, so the tests fill one field between clicks.
 */
package com.daltetia.daltetia3in1three;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.daltetia.TestApp;
import com.daltetia.daltetia3in1three.fragment.FragmentLogin;
import com.daltetia.daltetia3in1three.fragment.FragmentMain;
import com.daltetia.daltetia3in1three.fragment.FragmentMyMessage;
import com.daltetia.tino.me362f1cf5ae94a03ab8898112c4675cc.R;
import com.mdx.framework.activity.NoTitleAct;
import com.mdx.framework.widget.MImageView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;

/** Login, register and the "not logged in" prompt, as a new user meets them from the home screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    // ---- steps shared with the other tests

    /** The home screen (tabs) in NoTitleAct; the splash opens it in IndexAct, which hosts it alike. */
    static Activity home() {
        // Unlike HomeTest.home(), this does not wait for server content; callers that need it wait
        // for it themselves.
        return TestApp.launch(new Intent(RuntimeEnvironment.getApplication(), NoTitleAct.class)
                .putExtra("className", FragmentMain.class.getName()));
    }

    static MImageView homeHead(Activity home) {
        return (MImageView) home.findViewById(R.id.iv_head);
    }

    /** Taps a tab of the home screen by its title. */
    static void tab(Activity home, String title) {
        // Tabs are found by their label among the touchable views, not by id.
        for (android.view.View v : home.findViewById(android.R.id.content).getTouchables()) {
            if (v instanceof RadioButton && title.equals(((RadioButton) v).getText().toString())) {
                v.performClick();
                // A short idle lets the tab switch take effect before the caller clicks inside it.
                TestApp.idleFor(100);
                return;
            }
        }
        // A missing or renamed tab fails here instead of as a later null view.
        throw new AssertionError("no tab " + title);
    }

    /** Opens the screen a click on the given view of an activity starts, checking which it is. */
    static Activity open(Activity from, int viewId, Class<?> fragment) {
        from.findViewById(viewId).performClick();
        // The click's result is read as the next started intent; its className must name the
        // expected fragment before the screen is launched.
        Intent i = TestApp.nextIntent(from);
        assertEquals(fragment.getName(), i.getStringExtra("className"));
        return TestApp.launch(i);
    }

    /** Logs in as 111/123 through the home head picture and the login screen. */
    static void logIn(Activity home) {
        // The head picture leads to login only while logged out; once logged in it opens the
        // profile (see the register test), so call this before any login.
        final Activity login = open(home, R.id.iv_head, FragmentLogin.class);
        type(login, R.id.et_name, "111");
        type(login, R.id.et_pwd, "123");
        login.findViewById(R.id.btn_login).performClick();
        TestApp.waitFor(() -> login.isFinishing());
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static SharedPreferences prefs() {
        // Login and register store "userid" and "verify" here; the tests read them back to check
        // the session.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static void waitToast(final String text) {
        // This is used for toasts that follow a server answer; local form checks are asserted at
        // once with toast().
        TestApp.waitFor(() -> text.equals(toast()));
    }

    static String base() {
        return System.getProperty("server.url");
    }

    /** HTTP status of the server's answer to SGetUserInfo sent with the given token. */
    static int statusWith(String verify) throws Exception {
        // This asks the server directly, bypassing the app, whether a token is accepted: a POST
        // with the token in the "verify" header and a body of "id=".
        HttpURLConnection c = (HttpURLConnection) new URL(base() + "SGetUserInfo").openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("verify", verify);
        c.setDoOutput(true);
        c.getOutputStream().write("id=".getBytes("UTF-8"));
        // The returned status is compared with 200; any other code means the token was not
        // accepted.
        int code = c.getResponseCode();
        c.disconnect();
        return code;
    }

    // ---- the tests

    @Test
    public void loginTellsEmptyFieldsAndWrongPasswordThenLogsInEverywhere() {
        Activity home = home();
        final Activity login = open(home, R.id.iv_head, FragmentLogin.class);
        // Nothing is filled, so the first check (user name) is the one reported.
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入用户名", toast());
        type(login, R.id.et_name, "111");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入密码", toast());

        // The wrong password 124 is rejected by the server: a toast, the screen stays open, and no
        // token is stored.
        type(login, R.id.et_pwd, "124");
        login.findViewById(R.id.btn_login).performClick();
        waitToast("密码错误");
        assertFalse(login.isFinishing());
        assertEquals("", prefs().getString("verify", ""));

        type(login, R.id.et_pwd, "123");
        login.findViewById(R.id.btn_login).performClick();
        TestApp.waitFor(() -> login.isFinishing());
        assertEquals("111", prefs().getString("userid", ""));
        // The stored token must be one the server accepts, not just any non-empty value.
        assertEquals(200, statusOf(prefs().getString("verify", "")));
        // Login also sets the user id in the social module's static F.UserId.
        assertEquals("111", com.daltetia.psocial.F.UserId);
        final MImageView head = homeHead(home);
        // The home opened before the login shows user 111's picture without being relaunched.
        TestApp.waitFor(() -> (base() + "images/head1.png").equals(head.getObj()));
    }

    /**
     * This turns checked exceptions into a RuntimeException, so the tests can call it inline
     * without declaring throws.
     */
    private static int statusOf(String verify) {
        try {
            return statusWith(verify);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void registerTellsEachCheckInTurnThenANewNameIsLoggedIn() {
        Activity home = home();
        final Activity login = open(home, R.id.iv_head, FragmentLogin.class);
        final Activity reg = open(login, R.id.tv_register, com.daltetia.daltetia3in1three.fragment.FragmentRegister.class);
        final MImageView head = homeHead(home);
        // There are five messages but four field edits. Trace: k=0 fills the nickname, k=1 the
        // password "abc", k=2 the confirmation "abd" (a mismatch reported at k=3), and k=3
        // corrects it to "abc". k=4 reports the unticked agreement box, and no field is filled.
        String[] told = {"请输入用户名", "请输入设置密码", "请输入确认密码", "两次输入的密码不一致", "请选择“我已阅读软件许可协议”"};
        int[] field = {R.id.et_nickname, R.id.et_pwd, R.id.et_repwd, R.id.et_repwd};
        String[] value = {"t10new", "abc", "abd", "abc"};
        // Each click reports only the first failing check, so the message order above is the order
        // of the checks.
        for (int k = 0; k < told.length; k++) {
            reg.findViewById(R.id.btn_register).performClick();
            assertEquals(told[k], toast());
            if (k < field.length) {
                type(reg, field[k], value[k]);
            }
        }
        ((CheckBox) reg.findViewById(R.id.cb_read)).performClick();
        // All checks now pass, so the request goes to the server.
        reg.findViewById(R.id.btn_register).performClick();
        TestApp.waitFor(() -> reg.isFinishing());
        String id = prefs().getString("userid", "");
        // A registered user gets a new non-empty id, stored exactly as a login would store it.
        assertNotEquals("", id);
        assertEquals(id, com.daltetia.psocial.F.UserId);
        assertEquals(200, statusOf(prefs().getString("verify", "")));

        // back on the home screen as after a login: no login screen, the new user's head picture
        TestApp.waitFor(() -> login.isFinishing() && (base() + "images/head1.png").equals(head.getObj()));
        // Now logged in, the head picture opens the profile, which shows the name chosen at
        // registration.
        final Activity mine = open(home, R.id.iv_head, FragmentMyMessage.class);
        TestApp.waitFor(() -> "t10new".equals(((TextView) mine.findViewById(R.id.tv_name)).getText().toString()));
    }

    @Test
    public void registerWithATakenNameIsTold() {
        Activity home = home();
        Activity login = open(home, R.id.iv_head, FragmentLogin.class);
        Activity reg = open(login, R.id.tv_register, com.daltetia.daltetia3in1three.fragment.FragmentRegister.class);
        // The name 222 is an existing account, so the server refuses it.
        type(reg, R.id.et_nickname, "222");
        type(reg, R.id.et_pwd, "abc");
        type(reg, R.id.et_repwd, "abc");
        ((CheckBox) reg.findViewById(R.id.cb_read)).setChecked(true);
        reg.findViewById(R.id.btn_register).performClick();
        waitToast("用户名已存在");
        assertFalse(reg.isFinishing());
        // A refused registration stores no token.
        assertEquals("", prefs().getString("verify", ""));
    }

    @Test
    public void anAnswerNotLoggedInShowsThePromptAndOpensLogin() {
        Activity home = home();
        // This starts logged out; the prompt comes from the opened posts screen, not from the tab.
        tab(home, "我的");
        Activity posts = open(home, R.id.rel_wodefabu,
                com.daltetia.psocial.fragment.FraWoDeFaBu.class);
        // The posts screen opens anyway, and the server's not-logged-in answer yields this toast.
        waitToast("请先登录");
        Intent next = TestApp.nextIntent(posts);
        assertEquals(FragmentLogin.class.getName(), next.getStringExtra("className"));
        // The login screen is started in NoTitleAct, the same host the other tests use for it.
        assertEquals(NoTitleAct.class.getName(), next.getComponent().getClassName());
    }
}
