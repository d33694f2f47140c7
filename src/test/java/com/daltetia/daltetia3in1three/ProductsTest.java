/*
 * Tests the product screens (category groups opened from the menu or as the main screen's tab, the
 * two-a-row product grid with paging, the details and the search). It also provides helpers that
 * NewsTest and PanoramaTest call. open starts a screen through the app's own Helper.startActivity
 * and launches the queued intent, started takes the next intent the application started, row
 * scrolls a list position into view, and openGroup expands one category group. Asynchronous loads
 * are awaited with TestApp.waitFor, and short idleFor pauses give the lists time to lay out.
 */
package com.daltetia.daltetia3in1three;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.daltetia.TestApp;
import com.daltetia.daltetia3in1three.fragment.FragmentMain;
import com.daltetia.daltetia3in1three.fragment.FragmentProductCategories;
import com.daltetia.daltetia3in1three.fragment.FragmentProductDetails;
import com.daltetia.daltetia3in1three.fragment.FragmentProductGrid;
import com.daltetia.daltetia3in1three.fragment.FragmentSearch;
import com.daltetia.tino.me362f1cf5ae94a03ab8898112c4675cc.R;
import com.mdx.framework.activity.NoTitleAct;
import com.mdx.framework.utility.Helper;
import com.mdx.framework.widget.MImageView;
import com.mdx.framework.widget.banner.CirleCurr;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** Product categories, grid, details and search. */
@RunWith(RobolectricTestRunner.class)
public class ProductsTest {

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    /** Starts a screen as the app does (Helper.startActivity into NoTitleAct). */
    static Activity open(Class<?> screen, Object... extras) {
        // Under Robolectric the start is only recorded, so started() fetches the intent and
        // TestApp.launch creates the activity. The screen class travels in the className extra,
        // and extras go as alternating key/value pairs.
        Helper.startActivity(RuntimeEnvironment.getApplication(), screen, NoTitleAct.class, extras);
        return TestApp.launch(started());
    }

    static Intent started() {
        // Each call removes one queued intent and returns null when none is left. A test that
        // skips a call leaves the old intent for the next reader.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static String base() {
        return System.getProperty("server.url");
    }

    /** Waits for the groups, opens group g and returns the texts of the list. */
    static List<String> openGroup(final ExpandableListView ex, final int g) {
        // At least three children means the three top-level groups are laid out.
        TestApp.waitFor(() -> ex.getChildCount() >= 3);
        // The group index is turned into its flat position, and the first visible position is
        // subtracted because getChildAt counts only visible rows.
        int flat = ex.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(g));
        ex.performItemClick(ex.getChildAt(flat - ex.getFirstVisiblePosition()), flat, 0);
        // Five children means the three groups plus the two sub-categories of the opened group.
        // The helper therefore fits only groups with exactly two.
        TestApp.waitFor(() -> ex.isGroupExpanded(g) && ex.getChildCount() == 5);
        return TestApp.texts(ex);
    }

    @Test
    public void categoriesFromTheMenuOpenGroupsAndSubCategories() {
        // With type 1 the img view is visible, unlike the tab version in the next test.
        Activity a = open(FragmentProductCategories.class, "type", 1);
        ExpandableListView ex = (ExpandableListView) a.findViewById(R.id.ex_listview);
        assertEquals(View.VISIBLE, a.findViewById(R.id.img).getVisibility());
        assertEquals(Arrays.asList("宠物食品", "猫粮", "狗粮", "宠物玩具", "宠物用品"), openGroup(ex, 0));

        // A tap on the open group closes it; another group loads its own sub-categories.
        ex.performItemClick(ex.getChildAt(0), 0, 0);
        // Clicking the expanded group's header at flat position 0 collapses it, so group 1 can
        // then expand to five children.
        TestApp.waitFor(() -> !ex.isGroupExpanded(0));
        assertEquals(Arrays.asList("宠物食品", "宠物玩具", "逗猫棒", "狗狗玩具", "宠物用品"), openGroup(ex, 1));

        // Child 3 is group 1's second sub-category, so the grid opens with id pc22.
        ex.getChildAt(3).performClick();
        Intent grid = started();
        assertEquals(FragmentProductGrid.class.getName(), grid.getStringExtra("className"));
        assertEquals("pc22", grid.getStringExtra("id"));
    }

    @Test
    public void categoriesAsTheProductsTab() {
        Activity a = open(FragmentMain.class);
        // Lets the main screen lay out its tabs before clickText searches them.
        TestApp.idleFor(200);
        clickText(a.getWindow().getDecorView(), "产品");
        ExpandableListView ex = (ExpandableListView) a.findViewById(R.id.ex_listview);
        // In the tab version the img view next to the list is hidden.
        assertEquals(View.GONE, ((View) ex.getParent()).findViewById(R.id.img).getVisibility());
        assertEquals(Arrays.asList("宠物食品", "猫粮", "狗粮", "宠物玩具", "宠物用品"), openGroup(ex, 0));
        // Child 1 is group 0's first sub-category, which opens id pc11.
        ex.getChildAt(1).performClick();
        assertEquals("pc11", started().getStringExtra("id"));
    }

    static void clickText(View v, String text) {
        // Walks the whole view tree and clicks every TextView that matches, not just the first; a
        // repeated text is clicked more than once.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            v.performClick();
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                clickText(((ViewGroup) v).getChildAt(i), text);
            }
        }
    }

    @Test
    public void gridShowsTwoARowLoadsTheNextPageAndOpensDetails() {
        Activity a = open(FragmentProductGrid.class, "id", "pc11");
        final ListView list = (ListView) a.findViewById(R.id.listview);
        // More than one child means at least one product row exists beyond the leading row at
        // position 0.
        TestApp.waitFor(() -> list.getAdapter() != null && list.getChildCount() > 1);
        View row = row(list, 1);
        // Each row shows two products side by side, with the name and price of each.
        assertEquals(Arrays.asList("猫粮 1号", "￥23.00", "猫粮 2号", "￥26.00"), TestApp.texts(row));
        final MImageView left = (MImageView) row.findViewById(R.id.img_left);
        assertEquals(base() + "images/green.png", left.getObj());
        TestApp.waitFor(() -> left.getDrawable() != null);
        // The first page holds 12 products, which fill 6 rows, plus the leading row.
        assertEquals(1 + 6, list.getCount());

        // 15 products: the second page (3 products) comes when the list is scrolled to its end.
        list.setSelection(list.getCount() - 1);
        // The second page adds products 13 to 15: one full row and one half row, 8 rows in all.
        TestApp.waitFor(() -> list.getCount() == 1 + 8);
        View last = row(list, 8);
        assertEquals(Arrays.asList("猫粮 15号", "￥65.00"), TestApp.texts(last));
        assertEquals(1 + 8, list.getCount());
        // the half-full last row's view, recycled for a full row, shows both products again
        View half = list.getAdapter().getView(8, null, list);
        // Built with no convertView, the half row of product 15 shows only its name and price. It
        // is then passed as the convertView for row 1.
        assertEquals(2, TestApp.texts(half).size());
        assertEquals(Arrays.asList("猫粮 1号", "￥23.00", "猫粮 2号", "￥26.00"),
                TestApp.texts(list.getAdapter().getView(1, half, list)));

        // Row 7 holds products 13 and 14 (row n holds 2n-1 and 2n), so its right cell opens p14.
        row = row(list, 7);
        row.findViewById(com.framewidget.R.id.right).performClick();
        Intent details = started();
        assertEquals(FragmentProductDetails.class.getName(), details.getStringExtra("className"));
        assertEquals("p14", details.getStringExtra("id"));
    }

    /** The view of list position pos, scrolled into sight. */
    static View row(ListView list, int pos) {
        // getChildAt counts only visible children, so the position is shifted by the first visible
        // one after a short idle for layout.
        list.setSelection(pos);
        TestApp.idleFor(100);
        return list.getChildAt(pos - list.getFirstVisiblePosition());
    }

    @Test
    public void detailsShowNamePicturesAndPage() {
        // The details are launched directly with an explicit NoTitleAct intent that carries
        // className and id, instead of going through open.
        Activity a = TestApp.launch(new Intent(RuntimeEnvironment.getApplication(), NoTitleAct.class)
                .putExtra("className", FragmentProductDetails.class.getName()).putExtra("id", "p2"));
        final TextView name = (TextView) a.findViewById(R.id.tv_name);
        TestApp.waitFor(() -> name.getText().length() > 0);
        assertEquals("猫粮 2号", name.getText().toString());
        CirleCurr banner = (CirleCurr) a.findViewById(R.id.CirleCurr);
        // The banner has one page per product picture: two for p2.
        assertEquals(2, banner.getViewPager().getAdapter().getCount());
        TestApp.idleFor(100);
        String[] pics = new String[2];
        // Collects the image URL bound to each created pager child. The array holds two, the page
        // count asserted above.
        for (int i = 0; i < banner.getViewPager().getChildCount(); i++) {
            MImageView img = (MImageView) banner.getViewPager().getChildAt(i).findViewById(com.framewidget.R.id.image);
            pics[i] = img.getObj();
        }
        assertEquals(Arrays.asList(base() + "images/blue.png", base() + "images/orange.png"), Arrays.asList(pics));
        assertEquals(base() + "page/product/p2",
                shadowOf((android.webkit.WebView) a.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void detailsOfAMissingProductTellTheServerMessage() {
        Activity a = ProductsTest.open(FragmentProductDetails.class, "id", "p999");
        // An unknown id brings the server's message as a toast, and the name stays empty.
        TestApp.waitFor(() -> "产品不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", ((TextView) a.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void searchNeedsAKeywordAndListsMatchesThatOpenDetails() {
        Activity a = open(FragmentSearch.class);
        final ListView list = (ListView) a.findViewById(R.id.listview);
        // With an empty keyword the search only shows a toast, and after 300 ms the list still has
        // no adapter.
        a.findViewById(R.id.tv_search).performClick();
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
        TestApp.idleFor(300);
        assertEquals(null, list.getAdapter());

        ((TextView) a.findViewById(R.id.et_keyword)).setText("狗粮");
        a.findViewById(R.id.tv_search).performClick();
        // Three matches fill two rows (2 + 1), plus the leading row, so the count is 3.
        TestApp.waitFor(() -> list.getAdapter() != null && list.getCount() == 3);
        assertEquals(Arrays.asList("狗粮 1号", "￥68.00", "狗粮 2号", "￥71.00"),
                TestApp.texts(row(list, 1)));
        // Row 2 holds the third match alone in its left cell. The intent it starts carries the
        // product's name.
        row(list, 2).findViewById(com.framewidget.R.id.left).performClick();
        assertEquals("狗粮 3号", started().getStringExtra("name"));
    }
}
