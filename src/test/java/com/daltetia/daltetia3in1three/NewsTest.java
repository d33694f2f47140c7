/*
 * Drives the news screens under Robolectric against the test server started once per class: the
 * news list with its paging and category popup, the details screen a row opens, and the general
 * web view screen. Screens are opened, rows scrolled into sight and started intents taken through
 * ProductsTest's helpers, while TestApp waits for asynchronous loads and collects the texts shown
 * in a view. The expected counts rest on the server's fixed data: 13 news in the first category
 * and 4 in the second.
 */
package com.daltetia.daltetia3in1three;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.daltetia.TestApp;
import com.daltetia.daltetia3in1three.fragment.FragmentNews;
import com.daltetia.daltetia3in1three.fragment.FragmentNewsDetails;
import com.daltetia.daltetia3in1three.fragment.FragmentWebView;
import com.daltetia.tino.me362f1cf5ae94a03ab8898112c4675cc.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** News list, news details and the in-app web view. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    static String title(ListView list, int pos) {
        // Scrolls position pos into sight through ProductsTest.row, then reads its tv_title. News
        // start at position 1 because position 0 holds one leading row, as the 1 + n counts below
        // show.
        return ((TextView) ProductsTest.row(list, pos).findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void newsOfTheFirstCategoryPagedSwitchedAndOpened() {
        Activity a = ProductsTest.open(FragmentNews.class, "title", "新闻动态");
        final ListView list = (ListView) a.findViewById(R.id.listview);
        TextView cate = (TextView) a.findViewById(R.id.tv_fenlei);
        assertEquals("新闻动态", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        // One leading row plus a first page of ten news gives 1 + 10. The adapter check comes
        // first so the count is never read from a list with no adapter.
        TestApp.waitFor(() -> list.getAdapter() != null && list.getCount() == 1 + 10);
        assertEquals("公司新闻", cate.getText().toString());
        assertEquals(Arrays.asList("公司新闻 第1条", "摘要：这是第1条新闻。", "2024-04-28"), TestApp.texts(ProductsTest.row(list, 1)));

        // 13 news in the first category: the last 3 come at the end of the list.
        list.setSelection(list.getCount() - 1);
        // Scrolling to the last row fetches the next page, which holds only the remaining 3 news,
        // so the count reaches 1 + 13 and stops there.
        TestApp.waitFor(() -> list.getCount() == 1 + 13);
        assertEquals("公司新闻 第13条", title(list, 13));

        cate.performClick();
        // Tapping the category label opens a PopupWindow. The application's shadow keeps the
        // latest one, so its content view can be searched.
        PopupWindow pop = shadowOf(a.getApplication()).getLatestPopupWindow();
        final ListView cates = (ListView) pop.getContentView().findViewById(R.id.lv_small_fenlei);
        // The popup's list fills asynchronously. Three laid-out children means every category has
        // arrived.
        TestApp.waitFor(() -> cates.getChildCount() == 3);
        assertEquals(Arrays.asList("公司新闻", "行业动态", "养宠知识"), TestApp.texts(cates));
        // Picking the second category must close the popup, relabel tv_fenlei and reload the list
        // from its first page: 4 news give 1 + 4 rows.
        cates.getChildAt(1).performClick();
        assertFalse(pop.isShowing());
        assertEquals("行业动态", cate.getText().toString());
        TestApp.waitFor(() -> list.getCount() == 1 + 4);
        assertEquals("行业动态 第1条", title(list, 1));

        // Position 2 is the category's second news item. The details intent is only queued, so it
        // is taken with started() and then launched by TestApp.launch.
        ProductsTest.row(list, 2).performClick();
        Intent details = ProductsTest.started();
        assertEquals(FragmentNewsDetails.class.getName(), details.getStringExtra("className"));
        Activity d = TestApp.launch(details);
        assertEquals(Arrays.asList("新闻详情", "行业动态 第2条", "2024-04-27"),
                TestApp.texts(d.getWindow().getDecorView()));
        WebView page = (WebView) d.findViewById(R.id.webview);
        // The detail body is a server page for this news item, loaded into the web view; the
        // shadow records the last URL handed to it.
        assertEquals(System.getProperty("server.url") + "page/news/nw15", shadowOf(page).getLastLoadedUrl());
        // a mail link in the page writes a mail to its address
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "mailto:service@example.com");
        // Calling the WebViewClient directly stands for the page following the link, and the
        // activity records the intent it starts in response.
        Intent mail = shadowOf(d).getNextStartedActivity();
        // Action and data are joined into one string so that a failure shows both at once.
        assertEquals(Intent.ACTION_SENDTO + " mailto:service@example.com", mail.getAction() + " " + mail.getDataString());
    }

    @Test
    public void webViewLoadsTheUrlUnderItsTitle() {
        String url = System.getProperty("server.url") + "page/home";
        // url and title are passed to open as alternating key/value extras.
        Activity a = ProductsTest.open(FragmentWebView.class, "url", url, "title", "官方网站");
        assertEquals("官方网站", ((TextView) a.findViewById(R.id.title)).getText().toString());
        WebView web = (WebView) a.findViewById(R.id.webview);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        // The loading sign goes when the page is loaded; links load in place, tel: dials (the user
        // calls), mailto: writes a mail.
        Dialog loading = ShadowDialog.getLatestDialog();
        // A loading dialog shows while the page loads. Reporting progress 100 to the
        // WebChromeClient must dismiss it.
        assertTrue(loading.isShowing());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertFalse(loading.isShowing());
        String link = System.getProperty("server.url") + "page/spring";
        // Returning true means the client handled the URL itself; it loads the link in the same
        // web view, as getLastLoadedUrl then shows.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        assertEquals(link, shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:02112345678");
        // A tel: link starts ACTION_DIAL with the number as data, which opens the dialer with the
        // number rather than placing the call.
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:02112345678", call.getDataString());
        // mailto: is handled here just as on the news details screen.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "mailto:service@example.com");
        Intent mail = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO + " mailto:service@example.com", mail.getAction() + " " + mail.getDataString());
    }
}
