package com.daltetia.psocial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.daltetia.TestApp;
import com.daltetia.psocial.fragment.FraPengYouQuan;
import com.daltetia.psocial.fragment.FrageRenZiLiao;
import com.easemob.chatuidemo.activity.ChatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** A user's profile (FrageRenZiLiao), opened from a name through F.go2Activity (one's own: SocialStartTest). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class ProfileTest extends Social {

    @Before
    public void signedIn() {
        Social.signIn();
    }

    private static List<String> shown(Activity profile, String text) {
        Social.row((ListView) profile.findViewById(R.id.mMPageListView), text);
        return TestApp.texts(profile.findViewById(R.id.mMPageListView));
    }

    /** Anna's name in the friend circle opens her profile: her data and only her entries. */
    @Test
    public void aNameOpensThatUsersDataAndEntries() {
        Activity circle = Social.open(FraPengYouQuan.class);
        View row = Social.row((ListView) circle.findViewById(R.id.mMPageListView), "今天的心情第14篇");
        Social.click(row, R.id.mTextView_name);
        Intent i = TestApp.nextIntent(circle);
        assertEquals(FrageRenZiLiao.class.getName(), i.getStringExtra("className"));
        assertEquals("444", i.getStringExtra("uId"));
        Activity profile = Social.launch(i);
        List<String> texts = shown(profile, "今天的心情第4篇");
        assertTrue(texts.toString(), texts.contains("Anna") && texts.contains("ID:444"));
        assertTrue(texts.contains("今天的心情第14篇") && texts.contains("今天的心情第9篇"));
        assertFalse(texts.contains("今天的心情第13篇"));
        assertTrue(Social.shown(profile, R.id.mLinearLayout_bottom));
        assertEquals(R.drawable.bt_guanzhu_h, Social.background(profile));
    }

    @Test
    public void chatIsWithThatUser() {
        F.go2Activity(RuntimeEnvironment.getApplication(), "222");
        Activity profile = Social.started();
        shown(profile, "李丽");
        Social.click(profile.getWindow().getDecorView(), R.id.mLinearLayout_chat);
        Intent chat = TestApp.nextIntent(profile);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("222", chat.getStringExtra("userId"));
    }
}
