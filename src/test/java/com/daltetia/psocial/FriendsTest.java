/*
 * Checks 111's friends and follows lists under Robolectric: letter-sorted rows, the count row, the
 * side letter bar, and a follow change made on a profile reaching both lists. Before each test the
 * friends screen is opened, and the follows screen is reached by clicking its 我的关注 row. Both
 * activities stay open, so the later checks see updates in lists already on screen. Rows are read
 * from on-screen children that carry a listcity_name view, and changes are awaited by polling.
 */
package com.daltetia.psocial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.daltetia.TestApp;
import com.daltetia.psocial.fragment.FragGuanZhu;
import com.daltetia.psocial.fragment.FrageHaoYou;
import com.daltetia.psocial.fragment.FrageRenZiLiao;
import com.daltetia.psocial.listcity.SortAdapter;
import com.mdx.framework.widget.MPageListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Friends (FrageHaoYou) and follows (FragGuanZhu) of 111: 222 and 333 are friends, 444 only followed. */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest extends Social {
    /**
     * Both screens stay open for the whole test so changes must reach lists already on screen.
     */
    private Activity friends;
    private Activity follows;

    /** The friends list as the main menu opens it, then the follows list from its header. */
    @Before
    public void openBoth() {
        Social.signIn();
        friends = Social.open(FrageHaoYou.class);
        // Waits for 李丽 so the list has loaded before the 我的关注 row is looked up.
        Social.row(list(friends), "李丽");
        Social.row(list(friends), "我的关注").performClick();
        follows = Social.next(friends);
        // The follows screen is identified by its className extra.
        assertEquals(FragGuanZhu.class.getName(), follows.getIntent().getStringExtra("className"));
        Social.row(list(follows), "李丽");
    }

    private static ListView list(Activity a) {
        return (ListView) a.findViewById(R.id.mMPageListView);
    }

    /** Names in list order, each after its letter when a letter header shows. */
    private static List<String> rows(Activity a) {
        List<String> out = new ArrayList<String>();
        ListView l = list(a);
        // Only on-screen children are read, and only those with a listcity_name view count as name
        // rows, which skips the header and count rows.
        for (int i = 0; i < l.getChildCount(); i++) {
            if (l.getChildAt(i).findViewById(R.id.listcity_name) != null) {
                out.addAll(TestApp.texts(l.getChildAt(i)));
            }
        }
        return out;
    }

    /**
     * The count text sits on the list's second child, index 1.
     */
    private static String count(Activity a) {
        return TestApp.texts(list(a).getChildAt(1)).toString();
    }

    @Test
    public void sortedUnderLetterHeadersWithCounts() {
        // Friends sort under L and W; the follows list adds Anna under A.
        assertEquals("[L, 李丽, W, 王强]", rows(friends).toString());
        assertTrue(count(friends), count(friends).contains("3位"));
        assertEquals("[A, Anna, L, 李丽, W, 王强]", rows(follows).toString());
    }

    /** Touching W on the side bar brings 王强's row to the top. */
    @Test
    public void sideBarJumpsToALetter() {
        ListView l = list(follows);
        // A 1px list cannot show all rows, so the jump to a letter shows up as a new first visible
        // position.
        l.getLayoutParams().height = 1;
        l.requestLayout();
        TestApp.idleFor(100);
        View bar = follows.findViewById(R.id.sidrbar);
        // The middle of the 23rd of 27 equal bands down the bar, the band the assertion expects to
        // be W.
        float y = bar.getHeight() * (22.5f / 27);
        long t = SystemClock.uptimeMillis();
        // A single ACTION_DOWN is sent; no up event follows.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
        TestApp.idleFor(100);
        assertEquals("W", ((android.widget.TextView) follows.findViewById(R.id.dialog)).getText().toString());
        SortAdapter ada = (SortAdapter) ((MPageListView) l).getListAdapter();
        // The first visible position minus the header count gives the adapter index of the top
        // row.
        assertEquals("王强", ada.get(l.getFirstVisiblePosition() - l.getHeaderViewsCount()).getmSUser().nickName);
    }

    /** Following 555 (who follows 111) makes a friend in both lists; unfollowing takes it out of both. */
    @Test
    public void aFollowChangeOnAProfileShowsInBothLists() {
        F.go2Activity(RuntimeEnvironment.getApplication(), "555");
        Activity profile = Social.started();
        TestApp.waitFor(() -> TestApp.texts(profile.getWindow().getDecorView()).contains("ID:555"));
        Social.click(profile.getWindow().getDecorView(), R.id.mTextView_guanzhu);
        TestApp.waitFor(() -> ShadowToast.showedToast("关注成功"));
        // After the follow, the button's background is bt_guanzhu_h.
        assertEquals(R.drawable.bt_guanzhu_h, Social.background(profile));
        Social.row(list(friends), "赵敏");
        Social.row(list(follows), "赵敏");
        // The friend count goes from 3 to 4 because 555 already follows 111.
        TestApp.waitFor(() -> count(friends).contains("4位"));
        assertEquals("[L, 李丽, W, 王强, Z, 赵敏]", rows(friends).toString());

        // 赵敏's row in the follows list opens her profile, where she is unfollowed
        Social.row(list(follows), "赵敏").performClick();
        Activity again = Social.next(follows);
        // The follows row opens FrageRenZiLiao with uId 555.
        assertEquals(FrageRenZiLiao.class.getName(), again.getIntent().getStringExtra("className"));
        assertEquals("555", again.getIntent().getStringExtra("uId"));
        TestApp.waitFor(() -> TestApp.texts(again.getWindow().getDecorView()).contains("ID:555"));
        Social.click(again.getWindow().getDecorView(), R.id.mTextView_guanzhu);
        TestApp.waitFor(() -> ShadowToast.showedToast("取消关注"));
        // After the unfollow, the background is back to bt_guanzhu_n.
        assertEquals(R.drawable.bt_guanzhu_n, Social.background(again));
        // All three changes are awaited together, since each list refreshes on its own.
        TestApp.waitFor(() -> count(friends).contains("3位") && !rows(follows).contains("赵敏")
                && !rows(friends).contains("赵敏"));
        assertEquals("[L, 李丽, W, 王强]", rows(friends).toString());
        assertEquals("[A, Anna, L, 李丽, W, 王强]", rows(follows).toString());
    }
}
