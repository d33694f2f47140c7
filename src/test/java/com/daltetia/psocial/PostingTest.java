/*
 * Tests the FraFaBu form in its three modes (topic 0, friend-circle entry 1, comment 2) against
 * the stub server, reached through a local recording proxy. server() starts the stub, then an
 * HttpServer on a free port that logs each request as "path?body" in SENT, replays it to the stub
 * with the same method, verify header and body, and returns the stub's status and body; it then
 * points server.url at itself, and stopRecorder points it back. sent() reads back the form of the
 * last request to one API. Each test logs in and clears the latitude, then drives the picture
 * grid, kind dialog, address chooser and publish button, checking toasts, requests and refreshed
 * lists.
 */
package com.daltetia.psocial;

import static com.daltetia.psocial.ForumTest.adapter;
import static com.daltetia.psocial.ForumTest.row;
import static com.daltetia.psocial.ForumTest.rows;
import static com.daltetia.psocial.ForumTest.start;
import static com.daltetia.psocial.ForumTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.daltetia.TestApp;
import com.daltetia.common.proto.STopic;
import com.daltetia.psocial.fragment.FraAddressChoose;
import com.daltetia.psocial.fragment.FraFaBu;
import com.daltetia.psocial.fragment.FraQuanXianSet;
import com.daltetia.psocial.fragment.FraSheJiao;
import com.daltetia.psocial.fragment.FraTieZiDetail;
import com.daltetia.psocial.model.ModelAddress;
import com.mdx.framework.frg.multiplephoto.MultiplePhotoSelect;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Posting (FraFaBu, three modes) with pictures from the gallery stand-in, and the address chooser. */
@RunWith(RobolectricTestRunner.class)
public class PostingTest {
    /** Each request the app sent: "Name?form body". */
    private static final List<String> SENT = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Recording proxy; stopped after the class.
     */
    private static HttpServer rec;
    /**
     * The stub's own base URL, used to forward requests and restored after the class.
     */
    private static String target;

    /** The stub server behind a recorder, so a test can read what a request carried. */
    @BeforeClass
    public static void server() throws Exception {
        TestApp.startServer();
        target = System.getProperty("server.url");
        // Port 0 lets the system pick a free port, read back when server.url is set below.
        rec = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        rec.createContext("/", ex -> {
            byte[] body = ex.getRequestBody().readAllBytes();
            // The leading "/" is dropped so the path joins the base URL and starts with the API
            // name that sent() matches on.
            String path = ex.getRequestURI().toString().substring(1);
            SENT.add(path + "?" + new String(body, StandardCharsets.UTF_8));
            HttpURLConnection c = (HttpURLConnection) new URL(target + path).openConnection();
            c.setRequestMethod(ex.getRequestMethod());
            String verify = ex.getRequestHeaders().getFirst("verify");
            // Of the request headers, only verify and Content-Type are passed on.
            if (verify != null) c.setRequestProperty("verify", verify);
            // Output is opened only when there is a body, since setDoOutput on a GET would turn it
            // into a POST.
            if (body.length > 0) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", ex.getRequestHeaders().getFirst("Content-Type"));
                c.getOutputStream().write(body);
            }
            int code = c.getResponseCode();
            // Non-200 answers are read from the error stream, which may be null; that case gives
            // an empty body.
            InputStream in = code == 200 ? c.getInputStream() : c.getErrorStream();
            byte[] out = in == null ? new byte[0] : in.readAllBytes();
            // For this server -1 means no body, whereas 0 would start a chunked one, so an empty
            // answer must use -1.
            ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        rec.start();
        System.setProperty("server.url", "http://127.0.0.1:" + rec.getAddress().getPort() + "/");
    }

    @AfterClass
    public static void stopRecorder() {
        // Later test classes then reach the stub directly again.
        System.setProperty("server.url", target);
        rec.stop(0);
        F.latitude = 0.0;
    }

    /** The form of the last request of that name. */
    private static Map<String, String> sent(String api) throws Exception {
        // The map is cleared at each match, so only the last request of that name counts, and it
        // stays empty if there was none. Example: "SAddFriendCircle?content=a&type=2" gives
        // content=a and type=2; a key without "=" maps to "".
        Map<String, String> m = new HashMap<String, String>();
        // Iterates over a copy because the server thread may add to SENT meanwhile.
        for (String s : new ArrayList<String>(SENT)) {
            if (s.startsWith(api + "?")) {
                m.clear();
                // The extra 1 skips the "?" that joins the name to the body.
                for (String kv : s.substring(api.length() + 1).split("&")) {
                    String[] p = kv.split("=", 2);
                    m.put(URLDecoder.decode(p[0], "UTF-8"), p.length > 1 ? URLDecoder.decode(p[1], "UTF-8") : "");
                }
            }
        }
        return m;
    }

    @Before
    public void logIn() {
        ForumTest.login();
        // No position, so the address row answers with a toast unless a test sets one.
        F.latitude = 0.0;
    }

    private static void publish(Activity p) {
        // Cleared so the toast read afterwards is the one this publish produced.
        ShadowToast.reset();
        p.findViewById(com.framewidget.R.id.tv_register).performClick();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void emptyInputIsToldPerModeAndTheAddressNeedsAPosition() {
        // Topic mode: the empty-input prompt also asks for a title.
        Activity topic = start(FraFaBu.class, "form", "FraSheJiao", "mode", 0);
        publish(topic);
        assertEquals("请输入标题、内容或图片", toast());
        topic.findViewById(R.id.mLinearLayout_address).performClick();
        assertEquals("未获取到本地信息", toast());
        // a chosen place whose name has no "(" is shown whole
        ModelAddress place = new ModelAddress();
        place.setCity("上海");
        place.setName("人民公园");
        // Hands a place with code 1 to FraFaBu's first registered handle; the text joins city and
        // name with "●", e.g. 上海 and 人民公园 give 上海●人民公园.
        com.mdx.framework.Frame.HANDLES.get("FraFaBu").get(0).sent(1, place); // as FraAddressChoose hands it on
        TestApp.idleFor(10);
        assertEquals("上海●人民公园", text(topic, R.id.mTextView_address));

        publish(start(FraFaBu.class, "form", "FraPengYouQuan", "mode", 1));
        assertEquals("请输入内容或图片", toast());
        // Comment mode needs the topic id in mid; its title row is hidden, so its prompt omits the
        // title.
        Activity comment = start(FraFaBu.class, "form", "FraTieZiDetail", "mode", 2, "mid", "t3");
        assertFalse(comment.findViewById(R.id.mLinearLayout_title).isShown());
        publish(comment);
        assertEquals("请输入内容或图片", toast());
    }

    @Test
    public void topicWithPicturesKindSexAndAddressIsPostedAndTheForumReloads() throws Exception {
        // Two images are copied into the app's external pictures folder so the gallery has two
        // files to list.
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        for (String n : new String[]{"blue.png", "red.png"}) {
            Files.copy(getClass().getResourceAsStream("/stubserver/images/" + n), new File(dir, n).toPath(),
                    java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        }
        // A non-zero position lets the address row open the chooser.
        F.latitude = 31.2304;
        F.longitude = 121.4737;
        Activity forum = start(FraSheJiao.class);
        ListView topics = (ListView) forum.findViewById(R.id.mMPageListView);
        // The forum's rows are loaded first, so the reload after publishing can be told apart.
        rows(topics, 10);
        forum.findViewById(com.framewidget.R.id.tv_register).performClick();
        Activity p = TestApp.next(forum);
        ((EditText) p.findViewById(R.id.mEditText_title)).setText("新来的猫");
        ((EditText) p.findViewById(R.id.mEditText)).setText("请多关照");

        // pictures: the camera tile opens the gallery stand-in, two are picked
        ViewGroup grid = (ViewGroup) p.findViewById(R.id.mFixGridLayout);
        grid.getChildAt(0).performClick();
        Intent pick = shadowOf(p).getNextStartedActivityForResult().intent;
        assertEquals(MultiplePhotoSelect.class.getName(), pick.getStringExtra("className"));
        // With no picture chosen the pick allows 9; after two it allows 7, as checked below.
        assertEquals(9, pick.getIntExtra("Max", 0));
        Activity gallery = TestApp.launch(pick);
        ListView photos = (ListView) gallery.findViewById(com.framewidget.R.id.mdx_photo_list);
        photos.performItemClick(photos.getChildAt(0), 0, 0);
        photos.performItemClick(photos.getChildAt(1), 1, 1);
        gallery.findViewById(com.framewidget.R.id.mdx_photo_ok).performClick();
        Intent picked = shadowOf(gallery).getResultIntent();
        shadowOf(p).receiveResult(pick, Activity.RESULT_CANCELED, picked); // a cancelled pick adds nothing
        assertEquals(2, grid.getChildCount());
        // The gallery's own result code this time, which adds the two pictures.
        shadowOf(p).receiveResult(pick, shadowOf(gallery).getResultCode(), picked);
        assertEquals(3, grid.getChildCount()); // two pictures and the add tile
        grid.getChildAt(2).performClick();
        assertEquals(7, shadowOf(p).getNextStartedActivityForResult().intent.getIntExtra("Max", 0));

        // pet kind and 公
        p.findViewById(R.id.mTextView_type).performClick();
        // Item 1 of the kind dialog; the kind then appears as the "#猫咪#" prefix of the posted
        // title.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("猫咪", text(p, R.id.mTextView_type));
        p.findViewById(8).performClick(); // mRadioButton_p_nan keeps its state in its id (8 off, 9 on)

        // address: places near the position, the next page at the end, a choice
        p.findViewById(R.id.mLinearLayout_address).performClick();
        Activity places = TestApp.next(p);
        ListView list = (ListView) places.findViewById(R.id.mListView);
        // The first page holds 20 places; reaching its end loads 10 more, giving 30.
        assertEquals(20, list.getAdapter().getCount());
        list.setSelection(19);
        TestApp.idleFor(100);
        // ListView has no getter for its scroll listener, so it is read by reflection and the idle
        // state is delivered by hand.
        AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(list, "mOnScrollListener");
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(30, list.getAdapter().getCount());
        // Back to the top so child view 0 is adapter item 0.
        list.setSelection(0);
        TestApp.idleFor(100);
        String name = ((ModelAddress) list.getAdapter().getItem(0)).getName();
        list.getChildAt(0).performClick();
        TestApp.idleFor(10);
        assertTrue(places.isFinishing());
        // The name is cut at its "(", so a place "A(B)" shows as "上海●A".
        String address = "上海●" + name.substring(0, name.indexOf("("));
        assertEquals(address, text(p, R.id.mTextView_address));

        publish(p);
        TestApp.waitFor(() -> "发布成功".equals(toast()));
        assertTrue(p.isFinishing());
        // After publishing the forum reloads, and the new topic comes first with the kind and sex
        // tags before the title.
        TestApp.waitFor(() -> adapter(topics) != null
                && ((STopic) adapter(topics).get(0)).title.equals("#猫咪##公#新来的猫"));
        STopic posted = (STopic) adapter(topics).get(0);
        assertEquals("请多关照", posted.content);
        assertEquals(address, posted.address);
        // Uploaded image names come back comma-separated, one per picture.
        assertEquals(2, posted.imgs.split(",").length);
        assertEquals(2, ((ViewGroup) row(topics, 0).findViewById(R.id.mFixGridLayout)).getChildCount());
    }

    /** With 9 pictures there is no add tile; removing one brings it back, for one more. */
    @Test
    public void removingOneOfNinePicturesBringsTheAddTileBack() throws Exception {
        // One image file is enough; its path is handed on nine times.
        File pic = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "blue.png");
        Files.copy(getClass().getResourceAsStream("/stubserver/images/blue.png"), pic.toPath(),
                java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        Activity p = start(FraFaBu.class, "form", "FraSheJiao", "mode", 0);
        ViewGroup grid = (ViewGroup) p.findViewById(R.id.mFixGridLayout);
        grid.getChildAt(0).performClick();
        Intent pick = shadowOf(p).getNextStartedActivityForResult().intent;
        // The pick result is delivered directly, without a gallery screen, as a list of paths
        // under "data".
        shadowOf(p).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("data", new ArrayList<String>(Collections.nCopies(9, pic.getPath()))));
        // Nine pictures fill the grid, so no add tile is present.
        assertEquals(9, grid.getChildCount());
        grid.getChildAt(8).performLongClick();
        // After the long press, the tile's view with id 1 is clicked to remove that picture.
        grid.getChildAt(8).findViewById(1).performClick();
        TestApp.idleFor(10);
        assertEquals(9, grid.getChildCount()); // eight pictures and the add tile
        grid.getChildAt(8).performClick();
        // One slot is left: 9 minus the 8 remaining pictures.
        assertEquals(1, shadowOf(p).getNextStartedActivityForResult().intent.getIntExtra("Max", 0));
    }

    @Test
    public void circleEntryGoesWithItsVisibility() throws Exception {
        F.position = 0;
        Activity p = start(FraFaBu.class, "form", "FraPengYouQuan", "mode", 1);
        p.findViewById(R.id.mLinearLayout_set).performClick();
        Intent set = shadowOf(p).getNextStartedActivity();
        assertEquals(FraQuanXianSet.class.getName(), set.getStringExtra("className"));
        ListView who = (ListView) TestApp.launch(set).findViewById(R.id.mListView_quanxian);
        // Choosing visibility row 1 is what makes the request below carry type "2".
        who.performItemClick(who.getChildAt(1), 1, 1);
        ((EditText) p.findViewById(R.id.mEditText)).setText("今天去公园");
        publish(p);
        TestApp.waitFor(() -> "发布成功".equals(toast()));
        // The form of the publish request is read back from the recorder.
        Map<String, String> form = sent("SAddFriendCircle");
        assertEquals("今天去公园", form.get("content"));
        assertEquals("2", form.get("type"));
    }

    @Test
    public void commentIsPostedOnTheTopicAndTheDetailCountsIt() {
        Activity detail = start(FraTieZiDetail.class, "mid", "t3");
        // A detail that shows "评论" with no count has finished loading with no comments; after the
        // post it shows "(1)".
        TestApp.waitFor(() -> "评论".equals(text(detail, R.id.mTextView_pinglun)));
        detail.findViewById(R.id.mTextView_pinglun).performClick();
        Activity p = TestApp.next(detail);
        ((EditText) p.findViewById(R.id.mEditText)).setText("同意楼主");
        publish(p);
        TestApp.waitFor(() -> "发布成功".equals(toast()) && "(1)".equals(text(detail, R.id.mTextView_pinglun)));
        // the short topic's list takes the new floor in as its next page
        ListView floors = (ListView) detail.findViewById(R.id.mMPageListView);
        // Waits until the one new floor has been loaded as a row.
        rows(floors, 1);
        assertEquals("同意楼主", ((STopic) adapter(floors).get(0)).content);
    }
}
