/*
 * Drives the home screen under Robolectric against the test server that each class starts in
 * @BeforeClass. It checks three things: that the banners, shortcut icons, shortcut titles and
 * notice come from the server, that the head picture follows login and logout, and that banner,
 * search and social taps start the expected screens. home() and login() are also called from
 * MenusTest. home() hands each test a screen whose server content is already bound. Expected URLs
 * are built from the server.url system property, so they match whatever address the server runs
 * on.
 */
package com.daltetia.daltetia3in1three;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.daltetia.TestApp;
import com.daltetia.daltetia3in1three.fragment.FragmentLogin;
import com.daltetia.daltetia3in1three.fragment.FragmentMain;
import com.daltetia.daltetia3in1three.fragment.FragmentSearch;
import com.daltetia.daltetia3in1three.fragment.FragmentSetting;
import com.daltetia.daltetia3in1three.fragment.FragmentWebView;
import com.daltetia.psocial.fragment.FraSheJiao;
import com.daltetia.tino.me362f1cf5ae94a03ab8898112c4675cc.R;
import com.mdx.framework.activity.IndexAct;
import com.mdx.framework.activity.NoTitleAct;
import com.mdx.framework.widget.MImageView;
import com.mdx.framework.widget.banner.CirleCurr;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Home screen (FragmentHome): server content, head picture, banner tap, search box and 社交. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @BeforeClass
    public static void server() {
        // Each test class calls this in its own @BeforeClass, so every class can run alone.
        TestApp.startServer();
    }

    static String base() {
        // This is read on every call. Expected URLs are formed by plain concatenation, e.g. base()
        // + "images/red.png".
        return System.getProperty("server.url");
    }

    /** The main screen as the splash starts it, with the home's server content arrived. */
    static Activity home() {
        // The fragment to host is named by the "className" extra, the same key the tests read back
        // from every started intent.
        final Activity a = TestApp.launch(new Intent(RuntimeEnvironment.getApplication(), IndexAct.class)
                .putExtra("className", FragmentMain.class.getName()));
        // All three views must be filled before this returns, so no test reads a shortcut title,
        // the notice or the banner while it is still empty.
        TestApp.waitFor(() -> ((TextView) a.findViewById(R.id.tv3)).length() > 0
                && ((TextView) a.findViewById(R.id.tv_notice)).length() > 0
                && ((CirleCurr) a.findViewById(R.id.CirleCurr)).getAdapter() != null);
        return a;
    }

    /** Logs in through the login screen. */
    static void login(String account, String password) {
        // This opens the login screen directly instead of through the home, so it works whichever
        // screen a test has open.
        Activity a = TestApp.launch(new Intent(RuntimeEnvironment.getApplication(), NoTitleAct.class)
                .putExtra("className", FragmentLogin.class.getName()));
        ((EditText) a.findViewById(R.id.et_name)).setText(account);
        ((EditText) a.findViewById(R.id.et_pwd)).setText(password);
        a.findViewById(R.id.btn_login).performClick();
        // The login screen finishing is the only success signal used here. With a wrong password
        // it stays open (see LoginTest), and this wait would not end.
        TestApp.waitFor(() -> a.isFinishing());
    }

    @Test
    public void homeShowsServerBannersShortcutsAndNotice() {
        Activity a = home();
        CirleCurr banner = (CirleCurr) a.findViewById(R.id.CirleCurr);
        List<String> icons = new ArrayList<String>();
        // Each banner page is built through the adapter with no recycled view, so pages the pager
        // has not laid out are read too.
        for (int i = 0; i < banner.getAdapter().getCount(); i++) {
            icons.add(((MImageView) banner.getAdapter().getView(i, null, banner)
                    .findViewById(com.framewidget.R.id.image)).getObj());
        }
        // The order must match the server's banner order: red, green, blue.
        assertEquals(Arrays.asList(base() + "images/red.png", base() + "images/green.png",
                base() + "images/blue.png"), icons);
        // These parallel arrays pair by index. For example, i = 1 expects img2 to hold orange.png
        // and tv2 to read the second title.
        int[] img = {R.id.img1, R.id.img2, R.id.img3}, tv = {R.id.tv1, R.id.tv2, R.id.tv3};
        String[] icon = {"green", "orange", "purple"}, title = {"公司简介", "产品中心", "新闻动态"};
        for (int i = 0; i < 3; i++) {
            assertEquals(base() + "images/" + icon[i] + ".png", ((MImageView) a.findViewById(img[i])).getObj());
            assertEquals(title[i], ((TextView) a.findViewById(tv[i])).getText().toString());
        }
        assertEquals("五一假期门店照常营业", ((TextView) a.findViewById(R.id.tv_notice)).getText().toString());
    }

    @Test
    public void headPictureFollowsLoginAndLogout() {
        final MImageView head = (MImageView) home().findViewById(R.id.iv_head);
        // No one is logged in at the start, so the head has no picture URL; both null and empty
        // are accepted.
        assertTrue(head.getObj() == null || head.getObj().isEmpty());
        // Account 222 has head2.png, while the 111 used in LoginTest has head1.png.
        login("222", "123");
        // The home opened before the login updates its head without being relaunched.
        TestApp.waitFor(() -> (base() + "images/head2.png").equals(head.getObj()));
        // a home opened while logged in shows the head at once
        final MImageView head2 = (MImageView) home().findViewById(R.id.iv_head);
        TestApp.waitFor(() -> (base() + "images/head2.png").equals(head2.getObj()));
        Activity setting = TestApp.launch(new Intent(RuntimeEnvironment.getApplication(), NoTitleAct.class)
                .putExtra("className", FragmentSetting.class.getName()));
        setting.findViewById(com.daltetia.psocial.R.id.btn_logout).performClick();
        // After logout both homes hold exactly "" rather than null, so the first home is checked
        // to clear too.
        TestApp.waitFor(() -> "".equals(head.getObj()) && "".equals(head2.getObj()));
    }

    @Test
    public void eachBannerTapOpensItsPageInTheWebView() throws Exception {
        Activity a = home();
        ViewPager pager = ((CirleCurr) a.findViewById(R.id.CirleCurr)).getViewPager();
        String[] icon = {"red", "green", "blue"}, page = {"spring", "profile", "overall"},
                title = {"春季新品发布", "公司简介", "全景展厅"};
        for (int n = 0; n < 3; n++) {
            // Changing the page and idling lets the pager lay out the page and its neighbours as
            // children.
            pager.setCurrentItem(n);
            TestApp.idleFor(500);
            // Children are not in page order, so the page to tap is found by its image URL ending
            // in the expected icon name.
            for (int c = 0; c < pager.getChildCount(); c++) {
                MImageView image = (MImageView) pager.getChildAt(c).findViewById(com.framewidget.R.id.image);
                if (image.getObj().endsWith(icon[n] + ".png")) {
                    image.performClick();
                }
            }
            // The banner tap is judged by the intent it starts, which is then launched by hand.
            Intent i = TestApp.nextIntent(a);
            assertEquals(FragmentWebView.class.getName(), i.getStringExtra("className"));
            assertEquals(base() + "page/" + page[n], i.getStringExtra("url"));
            Activity web = TestApp.launch(i);
            assertEquals(title[n], ((TextView) web.findViewById(com.framewidget.R.id.title)).getText().toString());
            // The URL the WebView last loaded is fetched over plain HTTP so its HTML body can be
            // checked.
            String url = shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
            String html = new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
            // The HTML is the failure message, so a mismatch shows the page actually served.
            assertTrue(html, html.contains("<h1>" + title[n] + "</h1><p>"));
        }
    }

    @Test
    public void searchBoxAndSheJiao() {
        Activity a = home();
        a.findViewById(R.id.lin_search).performClick();
        // The search intent is launched only to check that the keyword field exists.
        Intent search = TestApp.nextIntent(a);
        assertEquals(FragmentSearch.class.getName(), search.getStringExtra("className"));
        assertTrue(TestApp.launch(search).findViewById(R.id.et_keyword) instanceof EditText);
        a.findViewById(R.id.lin_shejiao).performClick();
        // While logged out, the social entry starts the login screen instead.
        assertEquals(FragmentLogin.class.getName(), TestApp.nextIntent(a).getStringExtra("className"));
        // This logs in through a separately launched login screen, not the one the tap above asked
        // for.
        login("111", "123");
        a.findViewById(R.id.lin_shejiao).performClick();
        Intent i = TestApp.nextIntent(a);
        // Once logged in, the same tap starts FraSheJiao with type 1.
        assertEquals(FraSheJiao.class.getName(), i.getStringExtra("className"));
        assertEquals(1, i.getIntExtra("type", 0));
    }
}
