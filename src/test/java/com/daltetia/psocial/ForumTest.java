/*
 * Drives the forum list and the "mine" screens under Robolectric against a test server started
 * once for the class, signing in as user 111 before each test. The static helpers open screens
 * through Helper.startActivity and look up live fragments through Frame.HANDLES. Rows arrive
 * asynchronously, so the helpers poll with TestApp.waitFor until a list's adapter appears, grows
 * or is replaced. Tests find rows by topic id rather than by fixed position, then tap praise, chat
 * and delete views. A new forum screen or a reload then shows whether the server kept the change.
 */
package com.daltetia.psocial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.daltetia.TestApp;
import com.daltetia.common.proto.STopic;
import com.daltetia.psocial.fragment.FraFaBu;
import com.daltetia.psocial.fragment.FraSheJiao;
import com.daltetia.psocial.fragment.FraTieZiDetail;
import com.daltetia.psocial.fragment.FraWoDe;
import com.daltetia.psocial.fragment.FraWoDeFaBu;
import com.daltetia.psocial.fragment.FraWoDeHuiFu;
import com.easemob.chatuidemo.activity.ChatActivity;
import com.mdx.framework.activity.MFragment;
import com.mdx.framework.activity.NoTitleAct;
import com.mdx.framework.adapter.MAdapter;
import com.mdx.framework.utility.Helper;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The forum list (FraSheJiao) and "mine" (FraWoDe: my posts, topics I replied to). */
@RunWith(RobolectricTestRunner.class)
public class ForumTest {

    /**
     * Runs once before any test, so every test of the class talks to the same server.
     */
    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    /**
     * Every test starts signed in as 111; later checks rely on this, such as t6 counting as the
     * user's own topic.
     */
    @Before
    public void logIn() {
        login();
    }

    // ---- helpers shared with PostingTest and TopicDetailTest

    /**
     * Signs in as 111 the way FraMain does (F.loGin), and waits for the token and the profile.
     * Screens of earlier tests are never destroyed, so their handlers are dropped from Frame.HANDLES
     * first (else they would still get the messages, and answer with their dead tokens).
     */
    static void login() {
        ((java.util.Map<?, ?>) org.robolectric.util.ReflectionHelpers.getField(com.mdx.framework.Frame.HANDLES, "map")).clear();
        // A bare Activity serves only as the context for the sign-in call; none of the app's
        // screens is shown here.
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        F.loGin(a, "111", "123");
        // Sign-in counts as finished only when the "verify" preference is non-empty and F.mSUser's
        // id reads 111; both arrive asynchronously, hence the wait.
        TestApp.waitFor(() -> !PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getString("verify", "").isEmpty() && "111".equals(F.mSUser.id));
    }

    /** Opens a screen as the app does (Helper.startActivity) and shows it. */
    static Activity start(Class<?> screen, Object... extras) {
        // Under Robolectric the start is only recorded on the application, so the next started
        // intent is taken from the application's shadow and launched by TestApp.launch.
        Helper.startActivity(RuntimeEnvironment.getApplication(), screen, NoTitleAct.class, extras);
        return TestApp.launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The newest live screen of that class (as Frame.HANDLES knows it). */
    static <T extends MFragment> T screen(Class<T> cls) {
        // The lookup key is the simple class name; the cast is unchecked, so a mismatched class
        // fails only where the result is used.
        return (T) com.mdx.framework.Frame.HANDLES.get(cls.getSimpleName()).get(0).getFragment();
    }

    /**
     * The root may be an Activity or a View; any other object fails the View cast.
     */
    static <T extends View> T view(Object root, int id) {
        return (T) (root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id));
    }

    /** Waits until the list has an adapter with at least n rows. */
    static MAdapter<?> rows(ListView list, int n) {
        // Polled because rows come from the server; before the first page loads, the adapter may
        // still be null.
        TestApp.waitFor(() -> adapter(list) != null && adapter(list).getCount() >= n);
        return adapter(list);
    }

    /** Reloads a topic list as FraTieZiDetail has it do (message 3) and waits for the new rows. */
    static void reload(MFragment screen, ListView list) {
        // The current adapter is kept so the wait can tell that a reload happened: the list must
        // hold a different adapter instance, whatever its count.
        MAdapter<?> old = adapter(list);
        // The message goes straight to the fragment with no payload.
        screen.disposeMsg(3, null);
        TestApp.waitFor(() -> adapter(list) != old);
    }

    static MAdapter<?> adapter(ListView list) {
        return (MAdapter<?>) ((com.mdx.framework.widget.MPageListView) list).getListAdapter();
    }

    /** The shown row view of adapter index i (scrolled into view). */
    static View row(ListView list, int i) {
        TestApp.waitFor(() -> adapter(list) != null && adapter(list).getCount() > i);
        // Header views come before adapter rows, so adapter index i sits at list position i plus
        // the header count; with one header, index 3 is position 4.
        int pos = i + list.getHeaderViewsCount();
        // Scrolling brings the row on screen, the short idle lets layout run, and the child is
        // found relative to the first visible position, because getChildAt counts only views on
        // screen; position 10 with first visible 7 is child 3.
        list.setSelection(pos);
        TestApp.idleFor(100);
        return list.getChildAt(pos - list.getFirstVisiblePosition());
    }

    /**
     * Linear search over the adapter's items, each taken as an STopic; returns -1 when the id is
     * absent, which the delete checks assert on.
     */
    static int indexOf(ListView list, String topicId) {
        List<?> l = adapter(list).getList();
        for (int i = 0; i < l.size(); i++) {
            if (((STopic) l.get(i)).id.equals(topicId)) {
                return i;
            }
        }
        return -1;
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * True only for VISIBLE; INVISIBLE and GONE both count as not shown.
     */
    static boolean shown(View root, int id) {
        return root.findViewById(id).getVisibility() == View.VISIBLE;
    }

    // ---- tests

    @Test
    public void forumShowsTopicsAndPraiseChangesTheCountHereAndOnTheServer() {
        Activity a = start(FraSheJiao.class);
        ListView list = view(a, R.id.mMPageListView);
        // Waits for at least nine rows, enough to hold the seeded topics looked up by id below.
        rows(list, 9);
        View t12 = row(list, indexOf(list, "t12"));
        assertEquals("鹦鹉学说话", text(t12, R.id.mTextView_title));
        assertEquals("李丽", text(t12, R.id.mTextView_name));
        // Index 2 of the relative compound drawables (start, top, end, bottom) is the end drawable
        // beside the name, which must come from ic_nv.
        assertEquals(R.drawable.ic_nv, shadowOf(((TextView) t12.findViewById(R.id.mTextView_name))
                .getCompoundDrawablesRelative()[2]).getCreatedFromResId());
        assertEquals("05-12 12:00", text(t12, R.id.mTextView_time));
        assertEquals("大家好，鹦鹉学说话。欢迎讨论！", text(t12, R.id.mTextView_remark));
        assertEquals("15", text(t12, R.id.mTextView_pinlun));
        View t10 = row(list, indexOf(list, "t10"));
        // t10's picture grid holds exactly two child views.
        assertEquals(2, ((android.view.ViewGroup) t10.findViewById(R.id.mFixGridLayout)).getChildCount());

        // a row bound to a topic without content, then again to one with content, shows that content
        List<STopic> topics = (List<STopic>) adapter(list).getList();
        // A copy of t12 with empty content is built; List.set returns the element it replaces, so
        // full keeps the original topic for putting back.
        int at = indexOf(list, "t12");
        STopic.Builder empty = new STopic.Builder(topics.get(at));
        empty.content = "";
        STopic full = topics.set(at, empty.build());
        adapter(list).notifyDataSetChanged();
        // Empty content hides the remark; restoring the full topic must show it again, so a row
        // rebound after an empty topic does not stay hidden.
        assertFalse(shown(row(list, at), R.id.mTextView_remark));
        topics.set(at, full);
        adapter(list).notifyDataSetChanged();
        assertTrue(shown(row(list, at), R.id.mTextView_remark));

        // t12 is praised by 111: a tap takes the praise back, another gives it again
        t12 = row(list, indexOf(list, "t12"));
        // t12 starts with 4 praises including 111's, so one tap drops the count to 3 at once,
        // before the server's toast arrives.
        assertEquals("4", text(t12, R.id.mTextView_zan));
        t12.findViewById(R.id.mTextView_zan).performClick();
        assertEquals("3", text(t12, R.id.mTextView_zan));
        TestApp.waitFor(() -> "取消赞".equals(toast()));
        // A new forum screen loads from the server, so its 3 shows that the server kept the
        // withdrawn praise.
        Activity again = start(FraSheJiao.class);
        ListView list2 = view(again, R.id.mMPageListView);
        rows(list2, 9);
        assertEquals("3", text(row(list2, indexOf(list2, "t12")), R.id.mTextView_zan));
        row(list2, indexOf(list2, "t12")).findViewById(R.id.mTextView_zan).performClick();
        TestApp.waitFor(() -> "点赞成功".equals(toast()));
        reload(screen(FraSheJiao.class), list2);
        // After praising again, the reload reads praiseCnt from fresh server data, back at 4.
        assertEquals(4, (int) ((STopic) adapter(list2).get(indexOf(list2, "t12"))).praiseCnt);
    }

    /** The filter (F.go2ShaiXuanActivity, message 16) lists the chosen kind only, 全部 all again. */
    @Test
    public void filterListsTheChosenKind() {
        Activity a = start(FraSheJiao.class);
        ListView list = view(a, R.id.mMPageListView);
        MAdapter<?> all = rows(list, 9);
        F.go2ShaiXuanActivity(a, null);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2); // 猫咪: t1, t4, t7, t10
        // The filtered list is recognised by a new adapter that holds t10 and no more than four
        // rows.
        TestApp.waitFor(() -> adapter(list) != all && indexOf(list, "t10") >= 0 && adapter(list).getCount() <= 4);
        MAdapter<?> cats = adapter(list);
        F.go2ShaiXuanActivity(a, null);
        // Item 0 restores the full list, which is recognised by a new adapter that again holds
        // t12.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        TestApp.waitFor(() -> adapter(list) != cats && indexOf(list, "t12") >= 0);
    }

    @Test
    public void postingDetailChatAndTheAuthorsDeleteFromTheForum() {
        Activity a = start(FraSheJiao.class);
        ListView list = view(a, R.id.mMPageListView);
        rows(list, 9);
        // The title bar's tv_register view, from the framework widget resources, starts the post
        // screen.
        a.findViewById(com.framewidget.R.id.tv_register).performClick();
        // The post and detail starts are read from the activity's shadow; the chat start below is
        // read from the application's shadow.
        Intent post = shadowOf(a).getNextStartedActivity();
        assertEquals(FraFaBu.class.getName(), post.getStringExtra("className"));
        // The mode is read with a default of -1, so a missing extra fails instead of passing as 0.
        assertEquals(0, post.getIntExtra("mode", -1));
        assertEquals("FraSheJiao", post.getStringExtra("form"));

        int i = indexOf(list, "t12");
        // The click position adds the header count, the same offset row uses.
        list.performItemClick(row(list, i), i + list.getHeaderViewsCount(), 0);
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(FraTieZiDetail.class.getName(), detail.getStringExtra("className"));
        assertEquals("t12", detail.getStringExtra("mid"));

        // The chat start for t12 carries its author's id 222 and nickname.
        row(list, i).findViewById(R.id.mTextView_liaotian).performClick();
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("222", chat.getStringExtra("userId"));
        assertEquals("李丽", chat.getStringExtra("nickName"));

        // t6 is 111's own: its chat area is hidden, and a click on the chat text only toasts
        // instead of opening a chat.
        View own = row(list, indexOf(list, "t6"));
        assertFalse(shown(own, R.id.mLinearLayout_liaotian));
        own.findViewById(R.id.mTextView_liaotian).performClick();
        assertEquals("不能和自己聊天", toast());

        // only the author is offered delete
        assertFalse(shown(row(list, i), R.id.mImageView_delete1));
        // The row is fetched again because scrolling may have reused the earlier view for another
        // topic.
        own = row(list, indexOf(list, "t6"));
        assertTrue(shown(own, R.id.mImageView_delete1));
        own.findViewById(R.id.mImageView_delete1).performClick();
        TestApp.waitFor(() -> "删除帖子成功".equals(toast()));
        // t6 leaves this list at once; a freshly loaded forum shows that the server deleted it
        // too.
        assertEquals(-1, indexOf(list, "t6"));
        ListView fresh = view(start(FraSheJiao.class), R.id.mMPageListView);
        rows(fresh, 9);
        assertEquals(-1, indexOf(fresh, "t6"));
    }

    @Test
    public void mineShowsMyPostsAndMyRepliesAndActsOnTheTappedTopic() {
        ListView forum = view(start(FraSheJiao.class), R.id.mMPageListView);
        // The forum's row count is kept to show that a delete under my posts leaves the forum list
        // alone.
        int forumRows = rows(forum, 9).getCount();
        Activity wode = start(FraWoDe.class);
        // Both child screens of FraWoDe are fragments, so they are taken from Frame.HANDLES
        // instead of from an activity.
        FraWoDeFaBu mine = screen(FraWoDeFaBu.class);
        FraWoDeHuiFu replied = screen(FraWoDeHuiFu.class);
        ListView posts = (ListView) mine.findViewById(R.id.mMPageListView);
        ListView replies = (ListView) replied.findViewById(R.id.mMPageListView);
        rows(posts, 2);
        rows(replies, 2);
        // Every row in my posts must have 111 as its author (lz.id).
        for (Object t : adapter(posts).getList()) {
            assertEquals("111", ((STopic) t).lz.id);
        }
        int t11 = indexOf(replies, "t11");
        assertTrue(t11 >= 0 && indexOf(replies, "t12") >= 0);

        // a row opens its own topic
        replies.performItemClick(null, t11 + replies.getHeaderViewsCount(), 0);
        // The click above passes a null view, so only the position decides which topic opens; the
        // started intent must carry t11 as mid.
        assertEquals("t11", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("mid"));

        // delete in my posts removes that topic, not the forum's row at the same index
        int t1 = indexOf(posts, "t1");
        // t1 is 111's own topic, so its row offers the delete icon.
        row(posts, t1).findViewById(R.id.mImageView_delete1).performClick();
        TestApp.waitFor(() -> "删除帖子成功".equals(toast()));
        assertEquals(-1, indexOf(posts, "t1"));
        // Same count as before the delete.
        assertEquals(forumRows, adapter(forum).getCount());
        ListView fresh = view(start(FraSheJiao.class), R.id.mMPageListView);
        rows(fresh, 9);
        assertEquals(-1, indexOf(fresh, "t1"));

        // praise in "replied" acts on that topic (t11: praised by 222 only)
        wode.findViewById(R.id.mRadioButton_huifu).performClick();
        // Gives the tab switch time to show the replied list before its rows are tapped.
        TestApp.idleFor(100);
        row(replies, indexOf(replies, "t11")).findViewById(R.id.mTextView_zan).performClick();
        TestApp.waitFor(() -> "点赞成功".equals(toast()));
        reload(replied, replies);
        // t11 had one praise, from 222; 111's praise makes it 2 after the reload.
        assertEquals(2, (int) ((STopic) adapter(replies).get(indexOf(replies, "t11"))).praiseCnt);
        // and delete there removes that topic (an own one)
        ShadowToast.reset();
        row(replies, indexOf(replies, "t11")).findViewById(R.id.mImageView_delete1).performClick();
        // Both the toast and the row's removal are awaited, since the list updates after the
        // server answers.
        TestApp.waitFor(() -> "删除帖子成功".equals(toast()) && indexOf(replies, "t11") < 0);
    }
}
