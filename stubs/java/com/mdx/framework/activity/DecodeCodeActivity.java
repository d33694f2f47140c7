// Stand-in written for this project: replaces the outside framework class
// com.mdx.framework.activity.DecodeCodeActivity (the camera code scanner), written from the app's
// callers. Instead of the camera it decodes the QR code in the picture file named by the system
// property "scan.image" (zxing core).
package com.mdx.framework.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.mdx.framework.broadcast.BReceiver;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * On create: decodes the code, sends its text to the BReceivers of "RECEIVE_DECODE_CODE"
 * (BIntent.data = the text) and finishes. Without a readable code it toasts "未识别到二维码" and
 * finishes without sending.
 */
public class DecodeCodeActivity extends Activity {
    public static final String ACTION = "RECEIVE_DECODE_CODE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String text = decode(System.getProperty("scan.image"));
        if (text != null) {
            BReceiver.sendBroadcast(ACTION, text);
        } else {
            Toast.makeText(this, "未识别到二维码", Toast.LENGTH_SHORT).show();
        }
        finish();
    }

    /** The text of the QR code in the picture file at path, or null. */
    public static String decode(String path) {
        if (path == null || path.length() == 0) {
            return null;
        }
        Bitmap bmp = BitmapFactory.decodeFile(path);
        if (bmp == null) {
            return null;
        }
        int w = bmp.getWidth();
        int h = bmp.getHeight();
        int[] pixels = new int[w * h];
        bmp.getPixels(pixels, 0, w, 0, 0, w, h);
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        try {
            Result r = new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))), hints);
            return r.getText();
        } catch (Exception e) {
            return null;
        }
    }
}
