/*
 * Tests the Mine tab's rows and the user's own posts screen against the test server, built on
 * LoginTest's helpers. The tab test checks only the intent each row starts, so the home stays on
 * top between taps. The posts tests read rows through the list's header and scroll offset. They
 * log in as 111 or 222 to see that user's own topics. The last test reopens the screen to show
 * that praise and delete were saved on the server, not just in the list.
 */
package com.daltetia.daltetia3in1three;

import static com.daltetia.daltetia3in1three.LoginTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.daltetia.TestApp;
import com.daltetia.daltetia3in1three.fragment.FragmentLogin;
import com.daltetia.daltetia3in1three.fragment.FragmentMyMessage;
import com.daltetia.daltetia3in1three.fragment.FragmentNotice;
import com.daltetia.daltetia3in1three.fragment.FragmentSetting;
import com.daltetia.psocial.fragment.FraTieZiDetail;
import com.daltetia.psocial.fragment.FraWoDeFaBu;
import com.daltetia.tino.me362f1cf5ae94a03ab8898112c4675cc.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Mine tab (FragmentMine) and my posts (FraWoDeFaBu). */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    private static void opens(Activity home, int row, Class<?> fragment) {
        // The intent is checked but not launched, so the next row can be tapped on the same home.
        home.findViewById(row).performClick();
        Intent i = TestApp.nextIntent(home);
        assertEquals(fragment.getName(), i.getStringExtra("className"));
    }

    /** The shown row of the i-th topic of a list. */
    private static View row(ListView list, int i) {
        // The child index is headers + i − first visible position. For example, with one header
        // and nothing scrolled, topic 1 is child 2. A row scrolled off screen gives null.
        return list.getChildAt(list.getHeaderViewsCount() + i - list.getFirstVisiblePosition());
    }

    @Test
    public void mineTabOpensItsScreensAndProfileOnlyWhenLoggedIn() {
        Activity home = LoginTest.home();
        LoginTest.tab(home, "我的");
        // While logged out, the profile row starts login, while the other rows open their screens
        // as usual.
        opens(home, R.id.rel_my_message, FragmentLogin.class);
        opens(home, R.id.rel_wodefabu, FraWoDeFaBu.class);
        opens(home, R.id.rel_notice, FragmentNotice.class);
        opens(home, R.id.rel_setting, FragmentSetting.class);
        LoginTest.logIn(home);
        // After logging in, the same row opens the profile.
        opens(home, R.id.rel_my_message, FragmentMyMessage.class);
    }

    @Test
    public void myPostsListsTheUsersOwnTopicsAndOpensOne() {
        Activity home = LoginTest.home();
        LoginTest.logIn(home);
        LoginTest.tab(home, "我的");
        final Activity posts = open(home, R.id.rel_wodefabu, FraWoDeFaBu.class);
        // User 111's own topic appears, while another user's topic does not.
        TestApp.waitFor(() -> TestApp.texts(posts.getWindow().getDecorView()).contains("仓鼠的笼子怎么选"));
        assertFalse(TestApp.texts(posts.getWindow().getDecorView()).contains("鹦鹉学说话"));
        ListView list = (ListView) posts.findViewById(R.id.mMPageListView);
        // Only topics are counted, excluding header and footer rows, so user 111 has exactly
        // three.
        assertEquals(3, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());

        // Clicking list position 1 must open the topic with mid t11, whose title then shows on the
        // detail screen.
        list.performItemClick(list.getChildAt(1), 1, 0);
        Intent i = TestApp.nextIntent(posts);
        assertEquals(FraTieZiDetail.class.getName(), i.getStringExtra("className"));
        assertEquals("t11", i.getStringExtra("mid"));
        final Activity detail = TestApp.launch(i);
        TestApp.waitFor(() -> TestApp.texts(detail.getWindow().getDecorView()).contains("兔子能吃什么"));
    }

    @Test
    public void praiseAndDeleteOnMyPostsReachTheServerAndTheList() {
        Activity home = LoginTest.home();
        // This logs in as 222 by hand, since logIn always uses 111.
        final Activity login = open(home, R.id.iv_head, FragmentLogin.class);
        LoginTest.type(login, R.id.et_name, "222");
        LoginTest.type(login, R.id.et_pwd, "123");
        login.findViewById(R.id.btn_login).performClick();
        TestApp.waitFor(() -> login.isFinishing());
        LoginTest.tab(home, "我的");
        final Activity posts = open(home, R.id.rel_wodefabu, FraWoDeFaBu.class);
        final ListView list = (ListView) posts.findViewById(R.id.mMPageListView);
        // The wait is on the list's texts, because the rows appear only after the server answers.
        TestApp.waitFor(() -> TestApp.texts(list).contains("猫咪掉毛严重"));
        // rows t12, t7 (newest first): praise t7, delete t12
        row(list, 1).findViewById(R.id.mTextView_zan).performClick();
        LoginTest.waitToast("点赞成功");
        row(list, 0).findViewById(R.id.mImageView_delete1).performClick();
        LoginTest.waitToast("删除帖子成功");
        // The deleted topic's text leaves the list already open.
        TestApp.waitFor(() -> !TestApp.texts(list).contains("鹦鹉学说话"));

        // A newly opened screen reloads from the server, proving the delete and praise were saved.
        final Activity again = open(home, R.id.rel_wodefabu, FraWoDeFaBu.class);
        final ListView fresh = (ListView) again.findViewById(R.id.mMPageListView);
        TestApp.waitFor(() -> TestApp.texts(fresh).contains("猫咪掉毛严重"));
        assertFalse(TestApp.texts(fresh).contains("鹦鹉学说话"));
        // With t12 deleted, t7 is now row 0, and its praise count reads "1".
        assertEquals("1", ((TextView) row(fresh, 0).findViewById(R.id.mTextView_zan)).getText().toString());
    }
}
