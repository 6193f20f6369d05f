/*
 * Robolectric tests that open Blur on a striped picture and drive its DrawingView with synthetic
 * touches. They check which pixels of the edited picture change, where a Done save lands, and what
 * back asks first. Each test starts from openBlur, which puts the picture into
 * HoardingApplication.BITMAP before the activity is built.
 */
package photoeditor.bollywoodselfie.celebrityselfie.celebrityphotoeditor;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import photoeditor.bollywoodselfie.celebrityselfie.celebrityphotoeditor.Activity.Blur;
import photoeditor.bollywoodselfie.celebrityselfie.celebrityphotoeditor.Activity.DisplayImageActivity;
import photoeditor.bollywoodselfie.celebrityselfie.celebrityphotoeditor.other.DrawingView;
import photoeditor.bollywoodselfie.celebrityselfie.celebrityphotoeditor.other.HoardingApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BlurTest {
    private Blur blur;
    private DrawingView drawing;

    @Before
    public void openBlur() {
        // Columns four pixels wide alternate black and white, so blurring any part changes its
        // pixels.
        Bitmap stripes = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 100; y++) {
                stripes.setPixel(x, y, (x / 4) % 2 == 0 ? Color.BLACK : Color.WHITE);
            }
        }
        HoardingApplication.BITMAP = stripes;
        blur = Robolectric.buildActivity(Blur.class).setup().get();
        // Runs the main-looper work queued during setup before the view is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        drawing = blur.findViewById(R.id.drawing);
    }

    /** A stroke along the view's row y, which lands 50 pixels above the finger. */
    private void stroke(float y) {
        // All three events share one timestamp; the finger goes down at x 60, moves to 200 and
        // lifts at 260.
        long now = SystemClock.uptimeMillis();
        drawing.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 60, y, 0));
        drawing.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 200, y, 0));
        drawing.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 260, y, 0));
    }

    @Test
    public void blurChangesOnlyTheStrokeAndUnblurRestoresIt() {
        Bitmap before = drawing.getEditedBitmap().copy(Bitmap.Config.ARGB_8888, false);
        // The pixel positions below assume that the picture is as wide as the view.
        assertEquals(before.getWidth(), drawing.getWidth());

        blur.findViewById(R.id.blur).performClick();
        // A finger at row 130 lands at row 80 after the 50-pixel offset.
        stroke(130);
        Bitmap after = drawing.getEditedBitmap();
        for (int x = 0; x < before.getWidth(); x++) {
            for (int y = 0; y < before.getHeight(); y++) {
                // Nothing may change more than 16 rows from row 80 or outside columns 44 to 276,
                // which are the stroke's ends, 60 and 260, widened by 16.
                if (Math.abs(y - 80) > 16 || x < 44 || x > 276) {
                    assertEquals(before.getPixel(x, y), after.getPixel(x, y));
                }
            }
        }
        int changed = 0;
        for (int x = 70; x < 250; x++) {
            changed += before.getPixel(x, 80) != after.getPixel(x, 80) ? 1 : 0;
        }
        // More than 150 of the 180 columns from 70 to 249 must differ on the stroke's row.
        assertTrue(changed > 150);

        blur.findViewById(R.id.un_blur).performClick();
        // after is the view's live bitmap, since getEditedBitmap hands it out uncopied, so it
        // already shows this second stroke.
        stroke(130);
        for (int x = 70; x < 250; x++) {
            assertEquals(before.getPixel(x, 80), after.getPixel(x, 80));
        }
    }

    @Test
    public void zoomModeDragsWithoutPaintingAndStrokesLandThroughTheZoom() {
        Bitmap before = drawing.getEditedBitmap().copy(Bitmap.Config.ARGB_8888, false);
        blur.findViewById(R.id.blur).performClick();
        blur.findViewById(R.id.zoom_blur).performClick();
        long now = SystemClock.uptimeMillis();
        drawing.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 200, 130, 0));
        // In zoom mode a 100-pixel drag to the left only pans, so the picture must stay the same.
        drawing.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, 130, 0));
        drawing.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 130, 0));
        // getEditedBitmap also resets the zoom, so the next drag starts from no pan.
        assertTrue(before.sameAs(drawing.getEditedBitmap()));

        drawing.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 200, 130, 0));
        drawing.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, 130, 0));
        blur.findViewById(R.id.blur).performClick();
        // Through the new 100-pixel pan, view x 60 maps to picture x 160, so picture x 202 is
        // under the stroke and x 100 lies left of it.
        stroke(130);
        Bitmap after = drawing.getEditedBitmap();
        assertEquals(before.getPixel(100, 80), after.getPixel(100, 80));
        assertNotEquals(before.getPixel(202, 80), after.getPixel(202, 80));
    }

    @Test
    public void doneSavesThePngAndOpensThePictureScreen() {
        // Granted so that the save into external storage is allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        blur.findViewById(R.id.done).performClick();
        // Runs main-looper work queued within the next 500 ms before the result is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        Intent opened = shadowOf(blur).getNextStartedActivity();
        assertEquals(DisplayImageActivity.class.getName(), opened.getComponent().getClassName());
        File saved = new File(opened.getStringExtra("filePath"));
        // The PNG goes into a folder named after the app on external storage, and its path reaches
        // DisplayImageActivity in the filePath extra.
        assertEquals(new File(Environment.getExternalStorageDirectory(), blur.getString(R.string.app_name)), saved.getParentFile());
        assertTrue(saved.getName().endsWith(".png"));
        // The saved picture is as wide as the view, so it is saved at the edited size.
        assertEquals(drawing.getWidth(), BitmapFactory.decodeFile(saved.getPath()).getWidth());
        assertTrue(blur.isFinishing());
    }

    @Test
    public void aFailedSaveSaysSoAndKeepsThePicture() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A plain file where the folder should be, so the PNG cannot be opened for writing.
        new File(Environment.getExternalStorageDirectory(), blur.getString(R.string.app_name)).createNewFile();
        blur.findViewById(R.id.done).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        // A failed write shows this toast, starts no screen and keeps Blur open.
        assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(blur).getNextStartedActivity());
        assertFalse(blur.isFinishing());
    }

    @Test
    public void backAsksFirst() {
        View exit = blur.findViewById(R.id.exit_activity);
        // Back only shows the exit panel; no hides it again and yes closes the screen.
        blur.findViewById(R.id.back).performClick();
        assertEquals(View.VISIBLE, exit.getVisibility());
        blur.findViewById(R.id.no).performClick();
        assertEquals(View.INVISIBLE, exit.getVisibility());
        assertFalse(blur.isFinishing());

        blur.findViewById(R.id.back).performClick();
        blur.findViewById(R.id.yes).performClick();
        assertTrue(blur.isFinishing());
    }
}
