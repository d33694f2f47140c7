/*
 * Checks the friend circle as user 111 sees it under Robolectric, on a 360dp by 4000dp screen.
 * Each test signs in and opens a new FraPengYouQuan through the Social base class. Rows are found
 * by their content text rather than by position. Most checks read a row's visible texts with
 * TestApp.texts, tap a view, and wait for the server's toast. A new circle screen then shows
 * whether the server kept the change. The private helpers post as 111 with a chosen visibility,
 * and sign in as other users to see which entries reach them.
 */
package com.daltetia.psocial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.daltetia.TestApp.texts;
import static java.util.Arrays.asList;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.daltetia.TestApp;
import com.daltetia.common.proto.STopic;
import com.daltetia.psocial.ada.AdaPenYouQuan;
import com.daltetia.psocial.fragment.FraFaBu;
import com.daltetia.psocial.fragment.FraHuiFuPengYouQuan;
import com.daltetia.psocial.fragment.FraPengYouQuan;
import com.easemob.chatuidemo.activity.ChatActivity;
import com.mdx.framework.widget.MPageListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The friend circle (FraPengYouQuan) as 111 sees it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class FriendCircleTest extends Social {
    /**
     * Set anew before each test: the circle screen and its list.
     */
    private Activity circle;
    private ListView list;

    @Before
    public void openCircle() {
        // Called without a user here; sees passes other user ids.
        Social.signIn();
        circle = Social.open(FraPengYouQuan.class);
        list = (ListView) circle.findViewById(R.id.mMPageListView);
    }

    private View row(String content) {
        return Social.row(list, content);
    }

    /** Newest first, with praisers and two reply previews; the next page follows the last entry (begin cursor). */
    @Test
    public void entriesWithPraisersRepliesAndNextPage() {
        // The 14th entry lists four praisers, with the first three followed by commas. It shows
        // only two reply previews, so 王强's reply must be absent.
        View r14 = row("今天的心情第14篇");
        List<String> c14 = texts(r14);
        assertTrue(c14.toString(), c14.containsAll(asList("Anna", "小明,", "李丽,", "王强",
                "等4人觉得赞", "(4)", "(3)", "小明: 真不错", "李丽 回复 小明: 同感")));
        assertFalse(c14.contains("王强: 赞一个"));
        // isShown needs the view and all of its ancestors to be visible.
        assertTrue(r14.findViewById(R.id.mTextView_more).isShown() && r14.findViewById(R.id.mImageView_delete1).isShown());
        assertFalse(r14.findViewById(R.id.mImageView_delete2).isShown());
        // scrolled to the end, the list asks for the entries older than the last one
        row("今天的心情第5篇");
        list.setSelection(list.getCount() - 1);
        TestApp.waitFor(() -> ((MPageListView) list).getListAdapter().getCount() > 10);
        list.setSelection(list.getCount() - 1);
        row("今天的心情第1篇");
        // Set.add returns false on a repeat, so no entry may appear on both pages; c1 and c14 show
        // that both ends are present.
        Set<String> ids = new HashSet<String>();
        for (STopic t : ((AdaPenYouQuan) ((MPageListView) list).getListAdapter()).getList()) {
            assertTrue(t.id, ids.add(t.id));
        }
        assertTrue(ids.containsAll(asList("c1", "c14")));
    }

    /**
     * Opens a new circle screen, so the texts come from the server instead of from the row already
     * shown.
     */
    private List<String> fresh(String content) {
        return texts(Social.row((ListView) Social.open(FraPengYouQuan.class).findViewById(R.id.mMPageListView), content));
    }

    /** Praise on a row names 111 at once and the server keeps it; a second tap takes it back. */
    @Test
    public void praiseAndUnpraise() {
        View r = row("今天的心情第13篇");
        // The row updates before the server answers: the count becomes 2 and 111's nickname 小明
        // joins the praisers.
        Social.click(r, R.id.mTextView_zan);
        assertTrue(texts(r).containsAll(asList("(2)", "Anna,", "小明", "2人觉得赞")));
        TestApp.waitFor(() -> ShadowToast.showedToast("点赞成功"));
        assertTrue(fresh("今天的心情第13篇").containsAll(asList("(2)", "小明")));
        Social.click(r, R.id.mTextView_zan);
        assertTrue(texts(r).containsAll(asList("(1)", "Anna", "1人觉得赞")));
        TestApp.waitFor(() -> ShadowToast.showedToast("取消赞"));
        assertFalse(fresh("今天的心情第13篇").contains("小明"));
    }

    /**
     * Opens the row's popup, taps one item in it, and asserts that the popup closes; returns the
     * row so calls can be chained.
     */
    static View popup(View row, int item) {
        Social.click(row, R.id.mImageView_tan);
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(p.isShowing());
        Social.click(p.getContentView(), item);
        assertFalse(p.isShowing());
        return row;
    }

    /** The 更多 popup: praise (and take back), chat with the author (not oneself), comment. */
    @Test
    public void morePopup() {
        View r = popup(row("今天的心情第12篇"), R.id.mTextView_zan);
        assertTrue(texts(r).toString(), texts(r).contains("小明") && texts(r).contains("1人觉得赞"));
        TestApp.waitFor(() -> ShadowToast.showedToast("点赞成功"));
        popup(r, R.id.mTextView_zan);
        // After the praise is taken back, the count text still shows with 0, and 小明 is gone.
        assertTrue(texts(r).contains("0人觉得赞") && !texts(r).contains("小明"));
        TestApp.waitFor(() -> ShadowToast.showedToast("取消赞"));

        popup(r, R.id.mTextView_liaotian);
        // TestApp.nextIntent reads the intent started from the circle activity.
        Intent chat = TestApp.nextIntent(circle);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("222", chat.getStringExtra("userId"));
        assertEquals("李丽", chat.getStringExtra("nickName"));

        popup(r, R.id.mTextView_pinglun);
        Intent detail = TestApp.nextIntent(circle);
        assertEquals(FraHuiFuPengYouQuan.class.getName(), detail.getStringExtra("className"));
        assertEquals("c12", ((STopic) detail.getSerializableExtra("mSTopic")).id);

        // On 111's own entry the chat item only toasts, and no intent is started, so nextIntent
        // yields null.
        popup(row("今天的心情第11篇"), R.id.mTextView_liaotian);
        assertEquals("不能和自己聊天", ShadowToast.getTextOfLatestToast());
        assertEquals(null, TestApp.nextIntent(circle));
    }

    /** 111's reply under c13 has a delete icon; deleting it redraws the row without it. */
    @Test
    public void deleteOwnReply() {
        View r = row("今天的心情第13篇");
        assertTrue(texts(r).contains("小明: 好看"));
        Social.click(r, R.id.mImageView_delete1);
        TestApp.waitFor(() -> ShadowToast.showedToast("删除回复成功"));
        // The row is looked up again on each poll because the list redraws it after the delete.
        TestApp.waitFor(() -> !texts(row("今天的心情第13篇")).contains("小明: 好看"));
        assertTrue(texts(row("今天的心情第13篇")).contains("评论"));
    }

    /** A row recycled for an entry without place or pictures shows none of the last entry's. */
    @Test
    public void recycledRowShowsOnlyItsEntry() {
        row("今天的心情第14篇");
        AdaPenYouQuan ada = (AdaPenYouQuan) ((MPageListView) list).getListAdapter();
        // The width is exactly the list's and the height is unbounded, so each child measures what
        // its content needs, and an empty picture grid measures 0.
        int w = View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int i = 0;
        while (!"c13".equals(ada.get(i).id)) i++;
        // A null convertView makes the adapter build a new row for c13.
        View r = ada.getView(i, null, list); // 今天的心情第13篇: a place and three pictures
        r.measure(w, h);
        r.layout(0, 0, r.getMeasuredWidth(), r.getMeasuredHeight());
        assertTrue(r.findViewById(R.id.mFixGridLayout).getMeasuredHeight() > 0);
        assertTrue(texts(r).contains("上海市静安区"));
        // r is reused as the convertView for index i - 1, the 14th entry, which comes just before
        // c13 because the newest entry is first.
        ada.getView(i - 1, r, list); // 今天的心情第14篇: neither
        r.measure(w, h);
        // A grid that still held c13's three pictures would measure above 0.
        assertEquals(0, r.findViewById(R.id.mFixGridLayout).getMeasuredHeight());
        assertFalse(texts(r).contains("上海市静安区"));
    }

    /** The top right opens FraFaBu in mode 1; the posted entry then heads the circle. */
    @Test
    public void newEntryFromTopRight() {
        Social.click(circle.getWindow().getDecorView(), R.id.tv_register);
        Intent i = TestApp.nextIntent(circle);
        assertEquals(FraFaBu.class.getName(), i.getStringExtra("className"));
        // The mode is read with a default of 0, so a missing extra cannot pass as 1.
        assertEquals(1, i.getIntExtra("mode", 0));
        Activity post = Social.launch(i);
        // In mode 1 the post screen hides its title block.
        assertFalse(Social.shown(post, R.id.mLinearLayout_title));
        ((EditText) post.findViewById(R.id.mEditText)).setText("新的一条");
        Social.click(post.getWindow().getDecorView(), R.id.tv_register);
        TestApp.waitFor(() -> ShadowToast.showedToast("发布成功"));
        row("新的一条");
        // get(0) confirms that the new entry heads the list.
        assertEquals("新的一条", ((AdaPenYouQuan) ((MPageListView) list).getListAdapter()).get(0).content);
    }

    /** Posts as 111 with the visibility chosen at that row of FraQuanXianSet. */
    private static void post(String content, int who) {
        // Extras are given as key, value pairs: form, then mode 1.
        Activity p = Social.open(FraFaBu.class, "form", "FraPengYouQuan", "mode", 1);
        Social.click(p.getWindow().getDecorView(), R.id.mLinearLayout_set);
        // who is used as both the child index and the list position, so the rows must all be on
        // screen with no header; the test passes 2 for 仅自己可见 and 1 for 仅好友可见.
        ListView set = (ListView) Social.next(p).findViewById(R.id.mListView_quanxian);
        set.performItemClick(set.getChildAt(who), who, who);
        ((EditText) p.findViewById(R.id.mEditText)).setText(content);
        ShadowToast.reset();
        Social.click(p.getWindow().getDecorView(), R.id.tv_register);
        TestApp.waitFor(() -> ShadowToast.showedToast("发布成功"));
    }

    /** Whether the user's friend circle and 111's profile show 111's 仅自己可见 and 仅好友可见 entries. */
    private static void sees(String user, boolean own, boolean friends) {
        Social.signIn(user);
        ListView circle = (ListView) Social.open(FraPengYouQuan.class).findViewById(R.id.mMPageListView);
        // Opens 111's profile, and Social.started returns the screen that this call launched.
        F.go2Activity(RuntimeEnvironment.getApplication(), "111");
        ListView profile = (ListView) Social.started().findViewById(R.id.mMPageListView);
        for (ListView l : asList(circle, profile)) {
            // Waiting for c11 ensures the list has loaded before absence is checked; otherwise
            // noRow could pass on an empty list.
            Social.row(l, "今天的心情第11篇");
            // The user id is the assertion message, so a failure names the viewer.
            assertEquals(user, own, !Social.noRow(l, "只有自己"));
            assertEquals(user, friends, !Social.noRow(l, "朋友们好"));
        }
    }

    /** 仅自己可见 shows to its author only; 仅好友可见 to a friend (222, mutual follows), not to a stranger (444). */
    @Test
    public void entriesShowOnlyToWhomTheirVisibilityLets() {
        // Posts with visibility row 2 (仅自己可见), then with row 1 (仅好友可见).
        post("只有自己", 2);
        post("朋友们好", 1);
        sees("111", true, true);
        sees("222", false, true);
        sees("444", false, false);
    }
}
