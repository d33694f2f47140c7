/*
 * Checks four company screens against a stub server restarted with fresh seed data for this class:
 * the about page, the online message form, the message page opened from a menu item, and the
 * notice list. Screens are opened through ProductsTest.open, with extras given as name and value
 * pairs. The tests wait on the main looper until the server's answers have filled the views.
 */
package com.daltetia.daltetia3in1three;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.daltetia.TestApp;
import com.daltetia.daltetia3in1three.fragment.FragmentAbout;
import com.daltetia.daltetia3in1three.fragment.FragmentNotice;
import com.daltetia.daltetia3in1three.fragment.FragmentOnlineMessage;
import com.daltetia.daltetia3in1three.fragment.FragmentSetting;
import com.daltetia.tino.me362f1cf5ae94a03ab8898112c4675cc.R;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** About, online message and notices. */
@RunWith(RobolectricTestRunner.class)
public class CompanyPagesTest {

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    @Test
    public void aboutShowsTheMenuTextAndTheCompanyProfile() {
        Activity a = ProductsTest.open(FragmentAbout.class, "title", "公司简介", "detail", "一家做宠物用品的公司", "linkid", "1");
        // The company block shows one text once the profile answer arrives, so the test waits for
        // that before reading every text.
        TestApp.waitFor(() -> TestApp.texts(a.findViewById(R.id.tv_company)).size() == 1);
        // The texts follow the view tree's order: the menu's title and detail from the extras
        // first, then the profile fields from the server.
        assertEquals(Arrays.asList("公司简介", "一家做宠物用品的公司", "萌宠生活有限公司",
                "萌宠生活有限公司成立于2014年，经营宠物食品、玩具和用品。", "地址", "上海市黄浦区南京东路100号",
                "电话", "021-12345678", "邮箱", "service@example.com"), TestApp.texts(a.getWindow().getDecorView()));
    }

    @Test
    public void messageFormTellsEachEmptyFieldThenSends() {
        Activity setting = ProductsTest.open(FragmentSetting.class);
        // Clicking the feedback row starts the message screen, which is then launched from the
        // intent it started.
        setting.findViewById(R.id.rel_feedback).performClick();
        Activity a = TestApp.launch(ProductsTest.started());
        assertEquals("com.daltetia.daltetia3in1three.fragment.FragmentOnlineMessage",
                a.getIntent().getStringExtra("className"));
        int[] fields = {R.id.contact, R.id.tel, R.id.email, R.id.message};
        String[] told = {"请输入联系人姓名", "请输入联系电话", "请输入邮箱地址", "请输入留言内容"};
        String[] typed = {"张三", "13900000000", "zs@example.com", "猫粮什么时候到货？"};
        // Each round submits with only the fields filled so far. The form must toast the first
        // empty field and focus it; e.g. the second round, with only the contact filled, toasts
        // the phone prompt and focuses tel.
        for (int i = 0; i < fields.length; i++) {
            a.findViewById(R.id.submit).performClick();
            assertEquals(told[i], ShadowToast.getTextOfLatestToast());
            assertTrue(a.findViewById(fields[i]).hasFocus());
            ((EditText) a.findViewById(fields[i])).setText(typed[i]);
        }
        // After the four rejected submits, nothing may have reached the server and the screen must
        // still be open.
        TestApp.idleFor(300);
        assertEquals(0, TestApp.server().getMessages().size());
        assertFalse(a.isFinishing());

        a.findViewById(R.id.submit).performClick();
        // A successful send is shown by the screen finishing, so waiting for that covers the round
        // trip to the stub server.
        TestApp.waitFor(a::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        List<JSONObject> kept = TestApp.server().getMessages();
        assertEquals(1, kept.size());
        // The server keeps the four fields as name, phone, email and content, which must match
        // what was typed, in order.
        assertEquals(Arrays.asList(typed), Arrays.asList(kept.get(0).optString("name"), kept.get(0).optString("phone"),
                kept.get(0).optString("email"), kept.get(0).optString("content")));
    }

    @Test
    public void messageFromTheMenuShowsItsTitle() {
        Activity a = ProductsTest.open(FragmentOnlineMessage.class, "title", "在线留言", "detail", "有问题请留言");
        assertEquals("在线留言", TestApp.texts(a.getWindow().getDecorView()).get(0));
    }

    @Test
    public void noticesListTheirTitles() {
        Activity a = ProductsTest.open(FragmentNotice.class);
        final ListView list = (ListView) a.findViewById(R.id.lv_notice);
        // The list fills when the answer arrives; the two rows are the seed data's two notices,
        // each showing a title and a date.
        TestApp.waitFor(() -> list.getChildCount() == 2);
        assertEquals(Arrays.asList("五一假期门店照常营业", "2024-04-28", "新会员注册送积分", "2024-04-20"), TestApp.texts(list));
    }
}
