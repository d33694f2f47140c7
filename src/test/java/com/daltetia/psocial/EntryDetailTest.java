package com.daltetia.psocial;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.daltetia.TestApp;
import com.daltetia.common.proto.ApisFactory;
import com.daltetia.psocial.fragment.FraHuiFuPengYouQuan;
import com.daltetia.psocial.fragment.FraPengYouQuan;
import com.daltetia.psocial.view.TextViewURLSpan;
import com.mdx.framework.server.api.Son;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** A friend-circle entry's detail (FraHuiFuPengYouQuan), opened by tapping its row in the circle. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class EntryDetailTest extends Social {
    private ListView circle;
    private Activity detail;
    private ListView replies;

    @Before
    public void signedIn() {
        Social.signIn();
    }

    private void open(String content) {
        Activity a = Social.open(FraPengYouQuan.class);
        circle = (ListView) a.findViewById(R.id.mMPageListView);
        Social.row(circle, content).performClick();
        Intent i = TestApp.nextIntent(a);
        assertEquals(FraHuiFuPengYouQuan.class.getName(), i.getStringExtra("className"));
        detail = Social.launch(i);
        replies = (ListView) detail.findViewById(R.id.mMPageListView);
        // the header joins the list with the first page of replies
        TestApp.waitFor(() -> replies.getChildCount() > 0);
    }

    private List<String> header() {
        return TestApp.texts(detail.findViewById(R.id.mTextView_judezan).getRootView());
    }

    private void send(String text) {
        ((EditText) detail.findViewById(R.id.et_sendmessage)).setText(text);
        Social.click(detail.getWindow().getDecorView(), R.id.mTextView_sent);
    }

    /** Replies are listed; a reply to the entry and one to a chosen user are sent and show at the end; then unpraise. */
    @Test
    public void repliesAndReplyingToEntryOrUser() {
        open("今天的心情第14篇");
        Social.row(replies, "王强: 赞一个");
        assertTrue(header().containsAll(asList("动态详情", "(3)", "等4人觉得赞")));
        assertFalse(Social.shown(detail, R.id.mImageView_delete));

        send("  ");
        assertEquals("请输入回复内容", ShadowToast.getTextOfLatestToast());
        send("你好");
        TestApp.waitFor(() -> ShadowToast.showedToast("回复成功"));
        assertTrue(header().contains("(4)"));

        // tapping 李丽's reply text picks her as the target
        TextView text = (TextView) Social.row(replies, "李丽 回复 小明: 同感").findViewById(R.id.mTextView_content);
        Spanned s = (Spanned) text.getText();
        TextViewURLSpan[] spans = s.getSpans(0, s.length(), TextViewURLSpan.class);
        spans[spans.length - 1].onClick(text);
        TestApp.idleFor(10);
        assertEquals("回复李丽:", ((EditText) detail.findViewById(R.id.et_sendmessage)).getHint().toString());
        send("同意");
        TestApp.waitFor(() -> header().contains("(5)"));

        replies.setSelection(replies.getCount() - 1);
        Social.row(replies, "小明: 你好");
        Social.row(replies, "小明 回复 李丽: 同意");
        // the circle's row was fetched again
        TestApp.waitFor(() -> TestApp.texts(Social.row(circle, "今天的心情第14篇")).contains("(5)"));

        // 111 heads the four praisers: taking the praise back names the other three
        Social.click(detail.getWindow().getDecorView(), R.id.mTextView_zan);
        assertTrue(header().toString(), header().containsAll(asList("(3)", "李丽,", "王强,", "赵敏", "3人觉得赞")));
        assertFalse(header().contains("小明,"));
    }

    /** Only 111's own reply has a delete icon; deleting removes the row and lowers the count. */
    @Test
    public void deleteOwnReply() {
        open("今天的心情第13篇");
        View own = Social.row(replies, "小明: 好看");
        assertTrue(own.findViewById(R.id.mImageView_delete1).isShown());
        Social.click(own, R.id.mImageView_delete1);
        TestApp.waitFor(() -> ShadowToast.showedToast("删除回复成功"));
        assertTrue(Social.noRow(replies, "小明: 好看"));
        assertTrue(header().contains("(0)"));
        // a reply sent then shows too
        send("再说一句");
        TestApp.waitFor(() -> ShadowToast.showedToast("回复成功"));
        Social.row(replies, "小明: 再说一句");
    }

    /** Praise in the header names 111 and the server keeps it; a second tap takes it back. */
    @Test
    public void praiseAndUnpraise() {
        open("今天的心情第12篇");
        Social.click(detail.getWindow().getDecorView(), R.id.mTextView_zan);
        assertTrue(header().toString(), header().containsAll(asList("(1)", "小明", "1人觉得赞")));
        TestApp.waitFor(() -> ShadowToast.showedToast("点赞成功"));
        TestApp.waitFor(() -> TestApp.texts(Social.row(circle, "今天的心情第12篇")).contains("1人觉得赞"));
        Social.click(detail.getWindow().getDecorView(), R.id.mTextView_zan);
        TestApp.waitFor(() -> ShadowToast.showedToast("取消赞"));
        assertTrue(header().contains("0人觉得赞") && !header().contains("小明"));
        TestApp.waitFor(() -> TestApp.texts(Social.row(circle, "今天的心情第12篇")).contains("0人觉得赞"));
    }

    /** Answers SDelCircle, sent by the test itself. */
    public static class Deleted {
        boolean done;

        public void SDelCircle(Son son) {
            done = son.getError() == 0;
        }
    }

    /** An entry its author (444) deleted meanwhile leaves the circle when deleting 111's reply fetches it again. */
    @Test
    public void entryDeletedMeanwhileLeavesTheCircle() {
        open("今天的心情第9篇");
        send("你好");
        View r = Social.row(circle, "小明: 你好");
        Social.signIn("444");
        Deleted d = new Deleted();
        ApisFactory.getApiSDelCircle().load(detail, d, "SDelCircle", "c9");
        TestApp.waitFor(() -> d.done);
        Social.signIn("111");
        Social.click(r, R.id.mImageView_delete1);
        TestApp.waitFor(() -> ShadowToast.showedToast("删除回复成功"));
        TestApp.waitFor(() -> Social.noRow(circle, "今天的心情第9篇"));
        Social.row(circle, "今天的心情第10篇");
    }

    /** The author's delete icon closes the detail and the circle deletes the entry. */
    @Test
    public void deleteOwnEntry() {
        open("今天的心情第11篇");
        assertTrue(Social.shown(detail, R.id.mImageView_delete));
        Social.click(detail.getWindow().getDecorView(), R.id.mImageView_delete);
        assertTrue(detail.isFinishing());
        TestApp.waitFor(() -> ShadowToast.showedToast("删除成功"));
        assertTrue(Social.noRow(circle, "今天的心情第11篇"));
        ListView fresh = (ListView) Social.open(FraPengYouQuan.class).findViewById(R.id.mMPageListView);
        Social.row(fresh, "今天的心情第12篇");
        assertTrue(Social.noRow(fresh, "今天的心情第11篇"));
    }
}
