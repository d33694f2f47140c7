/*
 * Checks the panorama screen: the list of hall titles, the highlight on the selected title, the
 * first panorama picture handed to the renderer once it loads, and touch drags that turn the view.
 * The renderer is a private field of the fragment and is read through reflection, so renaming that
 * field breaks this test.
 */
package com.daltetia.daltetia3in1three;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltetia.TestApp;
import com.daltetia.daltetia3in1three.fragment.FragmentPanoramicView;
import com.daltetia.tino.me362f1cf5ae94a03ab8898112c4675cc.R;
import com.mdx.framework.server.image.impl.DefaultImageBase;
import com.mdx.framework.widget.panoramic.PanoramicRenderer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Arrays;

/** The panorama screen. */
@RunWith(RobolectricTestRunner.class)
public class PanoramaTest {

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    @Test
    public void titlesListedFirstPictureShownAndDragsTurnTheView() throws Exception {
        Activity a = ProductsTest.open(FragmentPanoramicView.class, "title", "全景展厅");
        assertEquals("全景展厅", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        final ViewGroup row = (ViewGroup) ((ViewGroup) a.findViewById(R.id.listview)).getChildAt(0);
        // The titles sit in a row group that is the first child of listview. Two children means
        // both titles came from the server.
        TestApp.waitFor(() -> row.getChildCount() == 2);
        assertEquals(Arrays.asList("一楼大厅", "二楼展厅"), TestApp.texts(row));
        // The selected first title is opaque white, and the other is the same white with alpha
        // 0x77.
        assertEquals(0xFFFFFFFF, ((TextView) row.getChildAt(0).findViewById(com.daltetia.psocial.R.id.textview)).getCurrentTextColor());
        assertEquals(0x77FFFFFF, ((TextView) row.getChildAt(1).findViewById(com.daltetia.psocial.R.id.textview)).getCurrentTextColor());

        // mPanoramic holds the fragment's PanoramicRenderer. setAccessible lets the test read the
        // private field.
        Field f = FragmentPanoramicView.class.getDeclaredField("mPanoramic");
        f.setAccessible(true);
        final PanoramicRenderer renderer = (PanoramicRenderer) f.get(((FragmentActivity) a)
                .getSupportFragmentManager().findFragmentById(0x0f0c0001));
        final String pano = System.getProperty("server.url") + "images/pano1.png";
        // Waits until the image loader has cached the first picture and the renderer's texture is
        // that same cached object.
        TestApp.waitFor(() -> DefaultImageBase.getCached(pano) != null && renderer.getTexture() == DefaultImageBase.getCached(pano));
        // Only after that does it wait for the loading overlay to be gone.
        TestApp.waitFor(() -> a.findViewById(R.id.loading).getVisibility() == View.GONE);

        // The GL surface is the first child of frameview, and the touch events go straight to it.
        View gl = ((ViewGroup) a.findViewById(R.id.frameview)).getChildAt(0);
        long t = SystemClock.uptimeMillis();
        // Down at (100,100), move to (150,120) and up at (160,120) make a drag of 60 px across and
        // 20 px down, so both yaw and pitch must leave zero.
        gl.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        gl.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 150, 120, 0));
        gl.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 160, 120, 0));
        assertTrue(renderer.getYaw() != 0f);
        assertTrue(renderer.getPitch() != 0f);
    }
}
