/*
 * Exercises the image-clipping screen with native graphics so real pixels can be checked. The
 * first test writes a wide picture to a file and opens the screen on that path. It then drags the
 * zoom view left and confirms. The result must carry the same path plus a Base64 JPEG of 200×200
 * whose left and right edges are both blue. The second test cancels with no picture at all and
 * expects RESULT_CANCELED.
 */
package com.garneno.widgetmodule.widget.clipimg;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;

import com.garneno.widgetmodule.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClipImageActivityTest {

    /**
     * Uses the same time for down and event time and a meta state of 0, and sends the event
     * through the view's normal dispatch so its own touch handling runs.
     */
    private static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    /**
     * The thresholds are loose because JPEG is lossy even at quality 100, so a pure blue pixel
     * comes back only near (0,0,255).
     */
    private static boolean blue(int pixel) {
        return Color.blue(pixel) > 200 && Color.red(pixel) < 60;
    }

    @Test
    public void thePictureMovedUnderTheFrameComesBackAs200x200Base64WithItsPath() throws Exception {
        // a wide picture: left half red, right half blue
        Bitmap src = Bitmap.createBitmap(1200, 300, Bitmap.Config.ARGB_8888);
        src.eraseColor(Color.RED);
        int[] blue = new int[600 * 300];
        java.util.Arrays.fill(blue, Color.BLUE);
        // Stride 600 and x = 600 paint columns 600..1199 over all 300 rows, so the right half
        // turns blue and the left stays red.
        src.setPixels(blue, 0, 600, 600, 0, 600, 300);
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "head.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            src.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClipImageActivity.class)
                .putExtra(ClipImageActivity.ImagePathKey, file.getPath());
        ClipImageActivity a = Robolectric.buildActivity(ClipImageActivity.class, intent).setup().visible().get();
        // Drains tasks posted to the main looper, such as loading the file and laying out, so the
        // zoom view has a real size before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The drag goes to the first child of the clip layout, which this test treats as the
        // zoomable image view.
        View zoom = ((ClipImageLayout) a.findViewById(R.id.cil_clipImg)).getChildAt(0);
        float cx = zoom.getWidth() / 2f, cy = zoom.getHeight() / 2f;
        touch(zoom, MotionEvent.ACTION_DOWN, cx, cy);
        touch(zoom, MotionEvent.ACTION_MOVE, cx - 3000, cy);   // drag left: the blue half comes under the frame
        touch(zoom, MotionEvent.ACTION_UP, cx - 3000, cy);

        a.findViewById(R.id.tv_ok).performClick();
        ShadowActivity shadow = shadowOf(a);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(file.getPath(), shadow.getResultIntent().getStringExtra(ClipImageActivity.ImagePathKey));
        // The extra is decoded from Base64 into JPEG bytes, and those bytes into a bitmap.
        byte[] jpeg = Base64.decode(shadow.getResultIntent().getStringExtra(ClipImageActivity.ImageBasa64hKey), Base64.DEFAULT);
        Bitmap clipped = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertEquals(200, clipped.getWidth());
        assertEquals(200, clipped.getHeight());
        // Columns 5 and 195 sit at opposite edges of the clip. Both being blue shows the whole
        // frame lies inside the blue half rather than across the border at source column 600.
        assertTrue(blue(clipped.getPixel(5, 100)) && blue(clipped.getPixel(195, 100)));
    }

    @Test
    public void cancelReturnsNothing() {
        // Built with no intent and no image path, so cancel must work before any picture is
        // loaded.
        ClipImageActivity a = Robolectric.buildActivity(ClipImageActivity.class).setup().get();
        a.findViewById(R.id.tv_cancle).performClick();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
    }
}
