/*
 * Tests the home screen's scan button end to end. A QR code image is generated with ZXing and its
 * path is put in the scan.image system property for the scanner to read. The code read decides
 * what the home screen starts: a goods: code opens product details, a URL starts a view intent,
 * and other text is shown as a toast. The second test checks that a failed read leaves no pending
 * result that would fire again on the next scan.
 */
package com.daltetia.daltetia3in1three;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.TextView;

import com.daltetia.TestApp;
import com.daltetia.daltetia3in1three.fragment.FragmentProductDetails;
import com.daltetia.tino.me362f1cf5ae94a03ab8898112c4675cc.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** btn_shaomiao: the camera stand-in reads the QR code in the picture named by -Dscan.image. */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    private static void qrPicture(String text) throws Exception {
        // Encodes the text as a 200 by 200 matrix and copies it pixel by pixel into a bitmap:
        // black for set modules, white for the rest.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        Bitmap bmp = Bitmap.createBitmap(m.getWidth(), m.getHeight(), Bitmap.Config.ARGB_8888);
        for (int y = 0; y < m.getHeight(); y++) {
            for (int x = 0; x < m.getWidth(); x++) {
                bmp.setPixel(x, y, m.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        // Each call writes a new temp file, deleted when the JVM exits, and points scan.image at
        // it.
        File f = File.createTempFile("scan", ".png");
        f.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(f)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // read back here, on the main thread, before the image loader's threads decode anything
        assertNotNull(BitmapFactory.decodeFile(f.getPath()));
        // The property is set last, so it names a file only after that file is fully written and
        // checked.
        System.setProperty("scan.image", f.getPath());
    }

    /** Taps scan, lets the scanner run and returns what the home screen opened for its result. */
    private static Intent scan(Activity home) {
        // TestApp.next runs the activity the tap started. nextIntent then returns what home
        // started with the result, or null when nothing was started.
        home.findViewById(R.id.btn_shaomiao).performClick();
        TestApp.next(home);
        return TestApp.nextIntent(home);
    }

    @Test
    public void goodsCodeOpensTheProductAndALinkOpensTheLink() throws Exception {
        qrPicture("goods:p1");
        Activity home = HomeTest.home();
        Intent i = scan(home);
        // goods:p1 becomes product details with id p1.
        assertEquals(FragmentProductDetails.class.getName(), i.getStringExtra("className"));
        assertEquals("p1", i.getStringExtra("id"));
        // Launching the intent checks that the id leads to the real product's name.
        final Activity details = TestApp.launch(i);
        TestApp.waitFor(() -> "猫粮 1号".equals(((TextView) details.findViewById(R.id.tv_name)).getText().toString()));

        String link = HomeTest.base() + "page/home";
        qrPicture(link);
        i = scan(home);
        // A URL becomes ACTION_VIEW with the link as data.
        assertEquals(Intent.ACTION_VIEW + " " + link, i.getAction() + " " + i.getDataString());

        // plain text that no app opens is shown
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // After checkActivities(true), Robolectric refuses intents that no activity resolves, and
        // this is the case the toast covers.
        qrPicture("hello");
        scan(home);
        assertTrue(ShadowToast.showedToast("hello"));
    }

    /** A scan that read no code leaves nothing behind: the next good scan opens the details once. */
    @Test
    public void aFailedScanDoesNotDoubleTheNext() throws Exception {
        // An empty path leaves the scanner with no code to read.
        System.setProperty("scan.image", "");
        Activity home = HomeTest.home();
        assertNull(scan(home));
        assertTrue(ShadowToast.showedToast("未识别到二维码"));
        qrPicture("goods:p1");
        assertEquals("p1", scan(home).getStringExtra("id"));
        // No second details intent is queued behind the first.
        assertNull(TestApp.nextIntent(home));
    }
}
