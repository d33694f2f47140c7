/*
 * Tests the profile screen FrageRenZiLiao, opened either from a name in the friend circle or
 * directly through F.go2Activity with a user id, against the seeded stub server. Each test signs
 * in as 111 first, and the tall-screen qualifier lets the list lay out enough rows to find an
 * entry by its text without scrolling. The tests cover a user's data and entries, praise and reply
 * deletes from a row and its popup, praise and delete from an entry's detail screen, and the chat
 * button's target. fresh() reopens a profile to show a change reached the server and not only the
 * row already on screen.
 */
package com.daltetia.psocial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.daltetia.TestApp;
import com.daltetia.psocial.fragment.FraPengYouQuan;
import com.daltetia.psocial.fragment.FrageRenZiLiao;
import com.easemob.chatuidemo.activity.ChatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** A user's profile (FrageRenZiLiao), opened from a name through F.go2Activity (one's own: SocialStartTest). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class ProfileTest extends Social {

    @Before
    public void signedIn() {
        Social.signIn();
    }

    /**
     * Waits for a row with that text so the list has loaded, then returns every text of the list.
     */
    private static List<String> shown(Activity profile, String text) {
        Social.row((ListView) profile.findViewById(R.id.mMPageListView), text);
        return TestApp.texts(profile.findViewById(R.id.mMPageListView));
    }

    /** Anna's name in the friend circle opens her profile: her data and only her entries. */
    @Test
    public void aNameOpensThatUsersDataAndEntries() {
        Activity circle = Social.open(FraPengYouQuan.class);
        View row = Social.row((ListView) circle.findViewById(R.id.mMPageListView), "今天的心情第14篇");
        Social.click(row, R.id.mTextView_name);
        Intent i = TestApp.nextIntent(circle);
        assertEquals(FrageRenZiLiao.class.getName(), i.getStringExtra("className"));
        // The user id travels to the profile in the uId extra.
        assertEquals("444", i.getStringExtra("uId"));
        Activity profile = Social.launch(i);
        // Entries 14 and 9 belong to user 444, while entry 13 is found on user 333's profile in
        // another test and must not appear here.
        List<String> texts = shown(profile, "今天的心情第4篇");
        assertTrue(texts.toString(), texts.contains("Anna") && texts.contains("ID:444"));
        assertTrue(texts.contains("今天的心情第14篇") && texts.contains("今天的心情第9篇"));
        assertFalse(texts.contains("今天的心情第13篇"));
        // The bar is shown on another user's profile; SocialStartTest checks it is hidden on one's
        // own.
        assertTrue(Social.shown(profile, R.id.mLinearLayout_bottom));
        // Compared as the resource id the background drawable was created from.
        assertEquals(R.drawable.bt_guanzhu_h, Social.background(profile));

        // with the circle open behind it, deleting 111's reply redraws the profile's own row
        View own = Social.row((ListView) profile.findViewById(R.id.mMPageListView), "今天的心情第14篇");
        // The delete answer comes asynchronously, so the toast and the redrawn row are waited for,
        // not asserted at once.
        Social.click(own, R.id.mImageView_delete1);
        TestApp.waitFor(() -> ShadowToast.showedToast("删除回复成功"));
        TestApp.waitFor(() -> !TestApp.texts(Social.row((ListView) profile.findViewById(R.id.mMPageListView),
                "今天的心情第14篇")).contains("小明: 真不错"));
    }

    private static List<String> fresh(String uId, String text) {
        // go2Activity starts from the application context, which is where Social.started looks for
        // the intent.
        F.go2Activity(RuntimeEnvironment.getApplication(), uId);
        return TestApp.texts(Social.row((ListView) Social.started().findViewById(R.id.mMPageListView), text));
    }

    /** Opened with the friend circle never opened: praise from the row and the popup, and deleting one's reply. */
    @Test
    public void rowsOfAProfileAloneReachTheServer() {
        F.go2Activity(RuntimeEnvironment.getApplication(), "333");
        ListView list = (ListView) Social.started().findViewById(R.id.mMPageListView);
        View r = Social.row(list, "今天的心情第13篇");
        Social.click(r, R.id.mTextView_zan);
        TestApp.waitFor(() -> ShadowToast.showedToast("点赞成功"));
        // "(2)" both in the row and in a freshly loaded profile shows the praise reached the
        // server.
        assertTrue(TestApp.texts(r).contains("(2)") && fresh("333", "今天的心情第13篇").contains("(2)"));
        // Praising again from the popup takes the praise back, as the toast shows.
        FriendCircleTest.popup(r, R.id.mTextView_zan);
        TestApp.waitFor(() -> ShadowToast.showedToast("取消赞"));
        assertTrue(TestApp.texts(r).contains("1人觉得赞") && fresh("333", "今天的心情第13篇").contains("(1)"));

        Social.click(r, R.id.mImageView_delete1);
        TestApp.waitFor(() -> ShadowToast.showedToast("删除回复成功"));
        TestApp.waitFor(() -> !TestApp.texts(Social.row(list, "今天的心情第13篇")).contains("小明: 好看"));
        // A fresh load no longer has the reply, so the delete was made on the server.
        assertFalse(fresh("333", "今天的心情第13篇").contains("小明: 好看"));
    }

    /** An entry detail opened from one's own profile: its praise and its delete reach the profile's rows. */
    @Test
    public void entryDetailFromOwnProfile() {
        F.go2Activity(RuntimeEnvironment.getApplication(), "111");
        Activity profile = Social.started();
        ListView list = (ListView) profile.findViewById(R.id.mMPageListView);
        // Clicking a row opens that entry's detail screen.
        Social.row(list, "今天的心情第6篇").performClick();
        Activity detail = Social.next(profile);
        Social.click(detail.getWindow().getDecorView(), R.id.mTextView_zan);
        // The praise made in the detail shows up in the profile's row behind it.
        TestApp.waitFor(() -> TestApp.texts(Social.row(list, "今天的心情第6篇")).contains("1人觉得赞"));

        Social.row(list, "今天的心情第11篇").performClick();
        detail = Social.next(profile);
        Social.click(detail.getWindow().getDecorView(), R.id.mImageView_delete);
        TestApp.waitFor(() -> ShadowToast.showedToast("删除成功"));
        assertTrue(Social.noRow(list, "今天的心情第11篇"));
        // Reopening the profile confirms the entry is gone on the server, while entry 6 still
        // loads.
        F.go2Activity(RuntimeEnvironment.getApplication(), "111");
        ListView again = (ListView) Social.started().findViewById(R.id.mMPageListView);
        Social.row(again, "今天的心情第6篇");
        assertTrue(Social.noRow(again, "今天的心情第11篇"));
    }

    @Test
    public void chatIsWithThatUser() {
        F.go2Activity(RuntimeEnvironment.getApplication(), "222");
        Activity profile = Social.started();
        shown(profile, "李丽");
        Social.click(profile.getWindow().getDecorView(), R.id.mLinearLayout_chat);
        Intent chat = TestApp.nextIntent(profile);
        // The chat screen is started by component, not through a className extra, with the user id
        // in userId.
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("222", chat.getStringExtra("userId"));
    }
}
