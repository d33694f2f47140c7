/*
 * Checks where home shortcuts and the cells of the More grid lead, each chosen by the menutype the
 * server sends for it. Most checks only read the intent a click starts, without launching it. One
 * test overrides the server's menus by handing FragmentHome.Menu a hand-built MenuList, so that an
 * https URL entry can be checked.
 */
package com.daltetia.daltetia3in1three;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.daltetia.TestApp;
import com.daltetia.daltetia3in1three.fragment.FragmentAbout;
import com.daltetia.daltetia3in1three.fragment.FragmentHome;
import com.daltetia.daltetia3in1three.fragment.FragmentNews;
import com.daltetia.daltetia3in1three.fragment.FragmentOnlineMessage;
import com.daltetia.daltetia3in1three.fragment.FragmentPanoramicView;
import com.daltetia.daltetia3in1three.fragment.FragmentProductCategories;
import com.daltetia.daltetia3in1three.fragment.FragmentWebView;
import com.daltetia.tino.me362f1cf5ae94a03ab8898112c4675cc.R;
import com.framewidget.newMenu.SlidingFragment;
import com.mdx.framework.server.api.Son;
import com.mobile.news.proto.MAppNews;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Menus by menutype (home shortcuts, FragmentHome.goWhere; More cells, GridItem3.goWhere) and the More grid. */
@RunWith(RobolectricTestRunner.class)
public class MenusTest {

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    private static Intent click(Activity a, View v) {
        // The intent is read right after the click; if the click started nothing, the assertion
        // fails with "nothing started".
        v.performClick();
        Intent i = TestApp.nextIntent(a);
        assertTrue("nothing started", i != null);
        return i;
    }

    @Test
    public void shortcutsOpenWhatTheirMenutypeSays() {
        Activity a = HomeTest.home();
        Intent about = click(a, a.findViewById(R.id.lin1));
        // The About shortcut passes the server's linkid as a string, "1".
        assertEquals(FragmentAbout.class.getName(), about.getStringExtra("className"));
        assertEquals("1", about.getStringExtra("linkid"));
        final Activity ab = TestApp.launch(about);
        // Title and detail are on screen at once after launch, unlike the company name, which is
        // waited for.
        assertTrue(TestApp.texts(ab.getWindow().getDecorView()).containsAll(Arrays.asList("公司简介", "一家做宠物用品的公司")));
        TestApp.waitFor(() -> "萌宠生活有限公司".equals(((TextView) ab.findViewById(R.id.tv_company)).getText().toString()));

        Intent pro = click(a, a.findViewById(R.id.lin2));
        assertEquals(FragmentProductCategories.class.getName(), pro.getStringExtra("className"));
        // Product categories are opened with type 1, the same value the More grid passes.
        assertEquals(1, pro.getIntExtra("type", 0));
        Intent news = click(a, a.findViewById(R.id.lin3));
        assertEquals(FragmentNews.class.getName(), news.getStringExtra("className"));
        assertEquals("新闻动态", news.getStringExtra("title"));
    }

    /** A home shortcut to an https page opens it in the web view, as an http one does. */
    @Test
    public void httpsShortcutOpensInTheWebView() throws Exception {
        Activity a = HomeTest.home();
        // The content area holds a SlidingFragment whose first page is the home fragment.
        FragmentHome home = (FragmentHome) ((SlidingFragment) ((FragmentActivity) a).getSupportFragmentManager()
                .findFragmentById(R.id.mLinearLayout_content)).getPage(0);
        // One https entry is repeated three times, one for each shortcut from lin1 to lin3.
        String m = "{menutype:'URL',title:'官方网站',url:'https://example.com/'}";
        MAppNews.MenuList menus = new MAppNews.MenuList(new JSONObject("{menus:[" + m + "," + m + "," + m + "]}"));
        // Calling Menu directly, with a Son wrapping the list, replaces the menus the server sent,
        // as if it had answered with these.
        home.Menu(menus, new Son(0, menus, null, "Menu"));
        Intent i = click(a, a.findViewById(R.id.lin1));
        assertEquals(FragmentWebView.class.getName(), i.getStringExtra("className"));
        assertEquals("https://example.com/", i.getStringExtra("url"));
    }

    @Test
    public void moreIsAGridOfTheServerMenusEachOpeningItsTarget() {
        Activity home = HomeTest.home();
        home.findViewById(R.id.lin_more).performClick();
        Activity a = TestApp.next(home);
        final GridView grid = (GridView) a.findViewById(R.id.gridview);
        // The grid gets its adapter only once the server's menus arrive.
        TestApp.waitFor(() -> grid.getAdapter() != null);
        List<View> cells = new ArrayList<View>();
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Cells are built through the adapter so that every entry is read, even if the grid
            // has not laid it out.
            View cell = grid.getAdapter().getView(i, null, grid);
            // The clickable part of a cell is its R.id.linear view; the clicks below use these, by
            // index.
            cells.add(cell.findViewById(R.id.linear));
            titles.add(((TextView) cell.findViewById(R.id.grid_txt1)).getText().toString());
        }
        // The indices used below rely on this server order.
        assertEquals(Arrays.asList("公司简介", "全景展厅", "在线留言", "产品中心", "新闻动态", "官方网站", "联系电话",
                "短信咨询", "邮件联系"), titles);

        Intent i = click(a, cells.get(0));
        assertEquals(FragmentAbout.class.getName(), i.getStringExtra("className"));
        assertEquals(Arrays.asList("公司简介", "一家做宠物用品的公司", "1"),
                Arrays.asList(i.getStringExtra("title"), i.getStringExtra("detail"), i.getStringExtra("linkid")));
        i = click(a, cells.get(1));
        assertEquals(FragmentPanoramicView.class.getName(), i.getStringExtra("className"));
        assertEquals("全景展厅", i.getStringExtra("title"));
        i = click(a, cells.get(2));
        assertEquals(FragmentOnlineMessage.class.getName(), i.getStringExtra("className"));
        assertEquals("有问题请留言，我们会尽快回复", i.getStringExtra("detail"));
        i = click(a, cells.get(3));
        assertEquals(FragmentProductCategories.class.getName(), i.getStringExtra("className"));
        assertEquals(1, i.getIntExtra("type", 0));
        i = click(a, cells.get(4));
        assertEquals(FragmentNews.class.getName(), i.getStringExtra("className"));
        i = click(a, cells.get(5));
        assertEquals(FragmentWebView.class.getName(), i.getStringExtra("className"));
        assertEquals(HomeTest.base() + "page/home", i.getStringExtra("url"));
        assertEquals("官方网站", i.getStringExtra("title"));
        i = click(a, cells.get(6));
        // Action and data are joined into one string, so a mismatch shows both at once; the same
        // holds for the SMS and mail cells below.
        assertEquals(Intent.ACTION_CALL + " tel:02112345678", i.getAction() + " " + i.getDataString());
        i = click(a, cells.get(7));
        assertEquals(Intent.ACTION_SENDTO + " smsto:10086", i.getAction() + " " + i.getDataString());
        i = click(a, cells.get(8));
        assertEquals(Intent.ACTION_SENDTO + " mailto:service@example.com", i.getAction() + " " + i.getDataString());
    }
}
