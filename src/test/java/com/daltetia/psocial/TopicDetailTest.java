/*
 * Robolectric tests that drive the topic detail screen and the reply thread it opens against a
 * test server, which is started once for the class, with a login before each test. Every test
 * starts a screen, taps its views, then waits on toasts, view visibility and list contents instead
 * of asserting at once. The helpers replies, hasReply and sendShows read the thread's adapter
 * list, so they poll the same data the screen shows. Success is expected as the exact toast text,
 * so a changed message fails these waits.
 */
package com.daltetia.psocial;

import static com.daltetia.psocial.ForumTest.adapter;
import static com.daltetia.psocial.ForumTest.indexOf;
import static com.daltetia.psocial.ForumTest.row;
import static com.daltetia.psocial.ForumTest.rows;
import static com.daltetia.psocial.ForumTest.shown;
import static com.daltetia.psocial.ForumTest.start;
import static com.daltetia.psocial.ForumTest.text;
import static com.daltetia.psocial.ForumTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.daltetia.TestApp;
import com.daltetia.common.proto.ApisFactory;
import com.daltetia.common.proto.SReply;
import com.daltetia.psocial.fragment.FraFaBu;
import com.daltetia.psocial.fragment.FraHuiFuTieZiDetail;
import com.daltetia.psocial.fragment.FraTieZiDetail;
import com.daltetia.psocial.view.TextViewURLSpan;
import com.mdx.framework.dialog.PhotoShow;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Topic detail (FraTieZiDetail) and the reply thread of a floor or topic (FraHuiFuTieZiDetail). */
@RunWith(RobolectricTestRunner.class)
public class TopicDetailTest {

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    @Before
    public void logIn() {
        ForumTest.login();
    }

    /**
     * Starts FraTieZiDetail with the extra "mid" and returns only after the wait for a non-empty
     * title has passed, so callers always see a loaded header.
     */
    private static Activity detail(String mid) {
        Activity a = start(FraTieZiDetail.class, "mid", mid);
        TestApp.waitFor(() -> ((TextView) a.findViewById(R.id.mTextView_title)).length() > 0);
        return a;
    }

    private static com.mdx.framework.widget.MImageView head(Activity a, int id) {
        return (com.mdx.framework.widget.MImageView) a.findViewById(id);
    }

    /**
     * Throws a ClassCastException if the view is not a TextView, and a NullPointerException if the
     * id is not in the layout.
     */
    private static String shownText(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Topic t12 is read as user 111: the header fields, no delete icon on others' content, floor
     * paging, and deleting 111's own reply from the header.
     */
    @Test
    public void detailShowsHeaderPraisersFirstRepliesAndFloorsPagedToTheEnd() {
        Activity a = detail("t12");
        assertEquals("鹦鹉学说话", shownText(a, R.id.mTextView_title));
        assertEquals("等4人觉得赞", shownText(a, R.id.mTextView_juezan));
        assertTrue(shownText(a, R.id.mTextView_1).contains("小明"));
        assertTrue(shownText(a, R.id.mTextView_content).contains("会说你好吗？"));
        assertTrue(shownText(a, R.id.mTextView_content2).contains("还在教呢"));
        assertFalse(a.findViewById(R.id.mImageView_delete1).isShown());
        assertFalse(shown(row((ListView) a.findViewById(R.id.mMPageListView), 1), R.id.mImageView_delete)); // f2: 333's
        assertEquals("(4)", shownText(a, R.id.mTextView_zan));
        assertEquals("(15)", shownText(a, R.id.mTextView_pinglun));

        ListView list = (ListView) a.findViewById(R.id.mMPageListView);
        // The test expects a first page of 10 floors, and 15 in all once the last row has been
        // fetched.
        rows(list, 10);
        assertTrue(text(row(list, 0), R.id.mTextView_lou).startsWith("第1楼"));
        row(list, adapter(list).getCount() - 1);
        rows(list, 15);
        assertTrue(text(row(list, 14), R.id.mTextView_lou).startsWith("第15楼"));
        assertEquals(15, adapter(list).getCount());

        // r2 (the second reply shown in the header) is 111's own
        list.setSelection(0);
        // Scrolling back lets the header be laid out again; isShown is false for a view whose
        // ancestors are not visible, so the delete icon is checked only after this idle time.
        TestApp.idleFor(100);
        assertTrue(a.findViewById(R.id.mImageView_delete2).isShown());
        a.findViewById(R.id.mImageView_delete2).performClick();
        // Both conditions must hold: the toast text alone does not show that the reply's container
        // was hidden.
        TestApp.waitFor(() -> "删除回复成功".equals(toast()) && !a.findViewById(R.id.mLinearLayout_2).isShown());
    }

    @Test
    public void praiseCommentAndPicturesOfATopic() {
        Activity a = detail("t1");
        ((ViewGroup) a.findViewById(R.id.mFixGridLayout)).getChildAt(1).performClick();
        // Tapping the grid's second picture opens a PhotoShow of both URLs, starting at the tapped
        // index 1.
        PhotoShow show = (PhotoShow) ShadowDialog.getLatestDialog();
        assertEquals(2, show.getUrls().size());
        assertEquals(1, show.getCurrentIndex());

        // the praisers' heads (333, 444); no third one to show or tap
        assertTrue(head(a, R.id.mMImageView_1).getObj().endsWith("images/head3.png"));
        assertTrue(head(a, R.id.mMImageView_2).getObj().endsWith("images/head4.png"));
        assertFalse(head(a, R.id.mMImageView_3).isShown());
        assertEquals("(2)", shownText(a, R.id.mTextView_zan));
        // The counter goes from "(2)" to "(3)" straight after the tap and is checked without
        // waiting, while the praiser line and third head only change once the request answers,
        // hence the wait below.
        a.findViewById(R.id.mTextView_zan).performClick();
        assertEquals("(3)", shownText(a, R.id.mTextView_zan));
        TestApp.waitFor(() -> "点赞成功".equals(toast()) && "3人觉得赞".equals(shownText(a, R.id.mTextView_juezan)));
        assertTrue(head(a, R.id.mMImageView_3).isShown() && head(a, R.id.mMImageView_3).getObj().endsWith("images/head1.png"));

        a.findViewById(R.id.mTextView_pinglun).performClick();
        // Commenting opens a screen whose extras name FraFaBu, mode 2, the topic id and the
        // sending screen.
        Intent post = shadowOf(a).getNextStartedActivity();
        assertEquals(FraFaBu.class.getName(), post.getStringExtra("className"));
        assertEquals(2, post.getIntExtra("mode", -1));
        assertEquals("t1", post.getStringExtra("mid"));
        assertEquals("FraTieZiDetail", post.getStringExtra("form"));
    }

    @Test
    public void deletesOwnFloorAndOwnTopic() {
        Activity own = detail("t11");
        ListView list = (ListView) own.findViewById(R.id.mMPageListView);
        rows(list, 1);
        // Floors are located by id, and indexOf gives -1 once the floor has left the list.
        View floor = row(list, indexOf(list, "f30"));
        assertTrue(shown(floor, R.id.mImageView_delete));
        floor.findViewById(R.id.mImageView_delete).performClick();
        TestApp.waitFor(() -> "删除帖子评论成功".equals(toast()));
        assertEquals(-1, indexOf(list, "f30"));
        // With its only floor deleted, the comment counter shows the bare label instead of a count
        // such as "(1)".
        assertEquals("评论", shownText(own, R.id.mTextView_pinglun));

        // This icon deletes the whole topic and closes the screen; reopening the same id then gets
        // the not-found toast.
        own.findViewById(R.id.mImageView_delete3).performClick();
        TestApp.waitFor(() -> "删除帖子成功".equals(toast()) && own.isFinishing());
        start(FraTieZiDetail.class, "mid", "t11");
        TestApp.waitFor(() -> "帖子不存在".equals(toast()));
    }

    /** A floor its author (222) deleted meanwhile leaves the list when deleting 111's reply on it fetches it again. */
    @Test
    public void floorDeletedMeanwhileLeavesTheList() {
        Activity a = detail("t12");
        ListView floors = (ListView) a.findViewById(R.id.mMPageListView);
        rows(floors, 10);
        View f1 = row(floors, indexOf(floors, "f1"));
        // Floor f1 is deleted as its author 222 through the API, not the UI, so the open screen
        // still lists it; the login then returns to 111.
        Social.signIn("222");
        EntryDetailTest.Deleted d = new EntryDetailTest.Deleted();
        ApisFactory.getApiSDelTopicComment().load(a, d, "SDelCircle", "f1");
        TestApp.waitFor(() -> d.done);
        Social.signIn("111");
        // The row view captured before the delete is tapped; deleting 111's reply in it makes the
        // screen fetch the floor again, and the wait expects f1 gone from the list.
        f1.findViewById(R.id.mImageView_delete1).performClick();
        TestApp.waitFor(() -> "删除回复成功".equals(toast()) && indexOf(floors, "f1") == -1);
    }

    private static List<?> replies(ListView l) {
        // A null adapter gives an empty list, so callers can poll before the thread's first load
        // has set an adapter.
        return adapter(l) == null ? java.util.Collections.emptyList() : adapter(l).getList();
    }

    private static boolean hasReply(ListView l, String text) {
        // Each item is cast to SReply, so the list must hold only replies; content is compared
        // with equals, exact text and case.
        for (Object r : replies(l)) {
            if (text.equals(((SReply) r).content)) return true;
        }
        return false;
    }

    /** Sends the edit box's text; the thread loads again from its start and shows the reply at its end. */
    private static void sendShows(Activity t, ListView list, String text) {
        // Keeps the adapter shown before the send; the wait needs a different adapter object,
        // showing that the thread was loaded again from its start.
        Object shown = adapter(list);
        ShadowToast.reset();
        t.findViewById(R.id.mTextView_sent).performClick();
        TestApp.waitFor(() -> "回复成功".equals(toast()) && adapter(list) != shown);
        // Fetching the last row pulls in later pages until the sent reply, which sits at the end,
        // is in the list.
        row(list, adapter(list).getCount() - 1);
        TestApp.waitFor(() -> hasReply(list, text));
    }

    @Test
    public void replyThreadPagesRepliesSendsToFloorOrChosenUserAndDeletesOwn() {
        Activity a = detail("t12");
        ListView floors = (ListView) a.findViewById(R.id.mMPageListView);
        rows(floors, 10);
        // Tapping floor f3 opens its reply thread, which is expected to be titled with the floor
        // number.
        row(floors, indexOf(floors, "f3")).performClick();
        Activity t = TestApp.next(a);
        assertEquals("3楼", ((TextView) t.findViewById(com.framewidget.R.id.tv_title)).getText().toString());
        ListView list = (ListView) t.findViewById(R.id.mMPageListView);
        rows(list, 10);
        row(list, adapter(list).getCount() - 1);
        rows(list, 13);

        EditText edit = (EditText) t.findViewById(R.id.et_sendmessage);
        // An empty edit box is refused with a toast and sends nothing.
        t.findViewById(R.id.mTextView_sent).performClick();
        assertEquals("请输入回复内容", toast());

        // a smiley from the panel, then text, to the floor
        t.findViewById(R.id.iv_emoticons_checked).performClick();
        // The smiley panel needs idle time to be shown before its grid is used.
        TestApp.idleFor(100);
        assertTrue(t.findViewById(R.id.ll_face_container).isShown());
        GridView grid = (GridView) t.findViewById(R.id.gridview);
        // The first smiley goes into the box as its code "[ee_1]", and the appended text follows
        // it.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        edit.append("早");
        assertEquals("[ee_1]早", edit.getText().toString());
        sendShows(t, list, "[ee_1]早");

        // to a chosen user: a tap on 王强's reply text
        int i = 0;
        while (!"333".equals(((SReply) replies(list).get(i)).userId)) i++;
        // The index is that of the first reply by 333; the loop above throws
        // IndexOutOfBoundsException if there is none.
        TextView content = (TextView) row(list, i).findViewById(R.id.mTextView_content);
        TextViewURLSpan[] spans = ((Spanned) content.getText()).getSpans(0, content.length(), TextViewURLSpan.class);
        // The last link span in the reply text is tapped; the wait expects it to put the reply
        // target in the edit box's hint.
        spans[spans.length - 1].onClick(content);
        TestApp.waitFor(() -> "回复王强:".equals(String.valueOf(edit.getHint())));
        edit.setText("好的");
        sendShows(t, list, "好的");
        // A successful send clears the edit box.
        assertEquals(0, edit.length());
        // The newest reply is last in the list, and its targetId must be the chosen user 333, not
        // the floor's author.
        SReply sent = (SReply) replies(list).get(replies(list).size() - 1);
        assertEquals("333", sent.targetId);
        View last = row(list, replies(list).size() - 1);
        assertTrue(text(last, R.id.mTextView_content).startsWith("小明 回复 王强: "));

        // an own reply can be deleted
        assertTrue(shown(last, R.id.mImageView_delete1));
        int before = replies(list).size();
        last.findViewById(R.id.mImageView_delete1).performClick();
        // The list must shrink by exactly one, not just show the toast.
        TestApp.waitFor(() -> "删除回复成功".equals(toast()) && replies(list).size() == before - 1);
        assertFalse(hasReply(list, "好的"));
        // a reply sent after the delete shows too
        edit.setText("再来");
        // Checks that sending still reloads and shows the reply after a delete has changed the
        // list.
        sendShows(t, list, "再来");
    }

    /** In a short thread one's own reply shows right after the toast. */
    @Test
    public void ownReplyShowsAtOnceInAShortThread() {
        Activity a = detail("t3");
        ((ListView) a.findViewById(R.id.mMPageListView)).getChildAt(1).performClick(); // the topic header
        // The header row opens the thread of the topic itself rather than of a floor.
        Activity t = TestApp.launch(shadowOf(a).getNextStartedActivity());
        ListView list = (ListView) t.findViewById(R.id.mMPageListView);
        rows(list, 0);
        ((EditText) t.findViewById(R.id.et_sendmessage)).setText("第一个回复");
        t.findViewById(R.id.mTextView_sent).performClick();
        TestApp.waitFor(() -> "回复成功".equals(toast()));
        // Unlike sendShows, no scrolling is needed: the new reply is expected on the first page.
        TestApp.waitFor(() -> hasReply(list, "第一个回复"));
    }

    @Test
    public void topicAuthorDeletesTheTopicFromItsThread() {
        Activity a = detail("t6");
        ((ListView) a.findViewById(R.id.mMPageListView)).getChildAt(1).performClick(); // the topic header
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(FraHuiFuTieZiDetail.class.getName(), i.getStringExtra("className"));
        Activity t = TestApp.launch(i);
        // The topic thread shows "楼主" where a floor thread shows a floor number.
        assertEquals("楼主", ((TextView) t.findViewById(R.id.mTextView_lou)).getText().toString());
        t.findViewById(R.id.mImageView_delete).performClick();
        // Deleting the topic here is expected to close the thread and the detail screen behind it.
        TestApp.waitFor(() -> "删除帖子成功".equals(toast()) && t.isFinishing() && a.isFinishing());

        // the same thread with no detail screen behind it: the delete only closes it
        ForumTest.login(); // drops the live screens' handlers
        Activity alone = TestApp.launch(i);
        alone.findViewById(R.id.mImageView_delete).performClick();
        // With no detail screen behind it, only the thread itself is expected to close.
        TestApp.waitFor(alone::isFinishing);
    }
}
