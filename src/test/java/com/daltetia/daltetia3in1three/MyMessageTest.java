/*
 * Tests the profile screen for a logged-in user 111: it shows the server's name, sex and head
 * picture, then edits the nickname, the sex and the picture, saves, and reopens to check that the
 * server kept the changes. Before launching, the test places one real PNG and one non-image file
 * in the app's external pictures directory, for the picture picker to list. Picture changes are
 * detected by Drawable identity on the head view. The saved picture is detected by the home head's
 * URL taking the server's upload prefix.
 */
package com.daltetia.daltetia3in1three;

import static com.daltetia.daltetia3in1three.LoginTest.base;
import static com.daltetia.daltetia3in1three.LoginTest.homeHead;
import static com.daltetia.daltetia3in1three.LoginTest.open;
import static com.daltetia.daltetia3in1three.LoginTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.daltetia.TestApp;
import com.daltetia.daltetia3in1three.fragment.FragmentMyMessage;
import com.daltetia.tino.me362f1cf5ae94a03ab8898112c4675cc.R;
import com.mdx.framework.widget.MImageView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

/** My profile (FragmentMyMessage), opened from the home head picture once logged in. */
@RunWith(RobolectricTestRunner.class)
public class MyMessageTest {

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    private static String name(Activity a) {
        // This reads the name row of the profile screen.
        return ((TextView) a.findViewById(R.id.tv_name)).getText().toString();
    }

    @Test
    public void profileShowsTheServersDataAndSavesANewNameSexAndPicture() throws Exception {
        // The picker lists this directory; the test expects entry 0 to be the real PNG and entry 1
        // the non-image file.
        File pictures = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        try (InputStream in = getClass().getResourceAsStream("/stubserver/images/red.png")) {
            Files.copy(in, new File(pictures, "red.png").toPath());
        }
        Files.write(new File(pictures, "z.png").toPath(), "no picture".getBytes());
        Activity home = LoginTest.home();
        LoginTest.logIn(home);
        final Activity me = open(home, R.id.iv_head, FragmentMyMessage.class);
        // The fields are filled only after the server's user info arrives.
        TestApp.waitFor(() -> "小明".equals(name(me)));
        assertTrue(((RadioButton) me.findViewById(R.id.rbtn_nan)).isChecked());
        final MImageView head = (MImageView) me.findViewById(R.id.iv_head);
        assertEquals(base() + "images/head1.png", head.getObj());

        // nickname: an empty one is told and the dialog stays; a new one is shown
        me.findViewById(R.id.rel_name).performClick();
        // The name row opens a dialog, which is taken as the latest one shown.
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.tv_yes).performClick();
        assertEquals("请输入昵称", toast());
        // An empty nickname is refused locally, and the dialog stays open for a retry.
        assertTrue(d.isShowing());
        ((EditText) d.findViewById(R.id.et_name)).setText("小明同学");
        d.findViewById(R.id.tv_yes).performClick();
        assertEquals("小明同学", name(me));

        ((RadioButton) me.findViewById(R.id.rbtn_nv)).performClick();

        // picture: picked in the gallery stand-in, uploaded, then shown
        TestApp.waitFor(() -> head.getDrawable() != null);
        // The current drawable is kept to detect, by identity, that the upload replaced it.
        final Drawable before = head.getDrawable();
        me.findViewById(R.id.rel_head).performClick();
        ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(com.framewidget.R.id.mdx_photo_list);
        // Entry 0 is the real picture.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        TestApp.waitFor(() -> head.getDrawable() != before);
        // a file that is no picture (it decodes to null, as on a phone) changes nothing
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        // This is the drawable after the upload; the failed pick below must leave it in place.
        final Drawable uploaded = head.getDrawable();
        me.findViewById(R.id.rel_head).performClick();
        list = (ListView) ShadowDialog.getLatestDialog().findViewById(com.framewidget.R.id.mdx_photo_list);
        // Entry 1 is the non-image file.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        // Nothing is expected to change, so a fixed idle replaces a wait on a condition.
        TestApp.idleFor(500);
        assertSame(uploaded, head.getDrawable());

        // Submitting saves the name, sex and picture and closes the profile.
        me.findViewById(com.framewidget.R.id.submit).performClick();
        TestApp.waitFor(() -> me.isFinishing());
        final MImageView homeHead = homeHead(home);
        // The home head URL switching to the images/u prefix shows the saved picture came from the
        // upload.
        TestApp.waitFor(() -> homeHead.getObj().startsWith(base() + "images/u"));

        // saved on the server: the profile opened again shows the new data
        final Activity again = open(home, R.id.iv_head, FragmentMyMessage.class);
        TestApp.waitFor(() -> "小明同学".equals(name(again)));
        assertTrue(((RadioButton) again.findViewById(R.id.rbtn_nv)).isChecked());
        // The reopened profile shows the same picture URL as the home head.
        assertEquals(homeHead.getObj(), ((MImageView) again.findViewById(R.id.iv_head)).getObj());
    }
}
