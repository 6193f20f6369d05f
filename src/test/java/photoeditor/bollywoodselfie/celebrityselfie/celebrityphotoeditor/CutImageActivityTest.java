/*
 * Robolectric tests of cutting a traced area out of the shared picture and of erasing from it.
 * Each test starts with a 100x100 red bitmap in HoardingApplication.BITMAP, the static field the
 * screens read and replace, so results are read back from that field. trace turns a list of
 * coordinates into one touch gesture. The cut tests draw an outline with it, press cut or reset,
 * and then check the picture, the next started screen and the stored file.
 */
package photoeditor.bollywoodselfie.celebrityselfie.celebrityphotoeditor;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import photoeditor.bollywoodselfie.celebrityselfie.celebrityphotoeditor.Activity.CutImageActivity;
import photoeditor.bollywoodselfie.celebrityselfie.celebrityphotoeditor.Activity.EraseActivity;
import photoeditor.bollywoodselfie.celebrityselfie.celebrityphotoeditor.Activity.MainActivity;
import photoeditor.bollywoodselfie.celebrityselfie.celebrityphotoeditor.other.GridUtil;
import photoeditor.bollywoodselfie.celebrityselfie.celebrityphotoeditor.other.HoardingApplication;
import photoeditor.bollywoodselfie.celebrityselfie.celebrityphotoeditor.other.SomeView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CutImageActivityTest {
    private Bitmap red;

    @Before
    public void redPicture() {
        red = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        // Set before every test so that each one starts from this picture, whatever an earlier
        // test left in the static field.
        HoardingApplication.BITMAP = red;
    }

    /**
     * Takes x,y pairs: the first pair is sent as DOWN, the last as UP and the rest as MOVE, all
     * with one time. An odd count throws at xy[i + 1], and a single pair sends only DOWN.
     */
    private static void trace(View view, int... xy) {
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < xy.length; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, xy[i], xy[i + 1], 0));
        }
    }

    @Test
    public void cutMakesTheTracedPartThePictureAndOpensErase() {
        CutImageActivity cut = Robolectric.buildActivity(CutImageActivity.class).setup().get();
        // DOWN (20,20), MOVE (200,20), MOVE (20,300), UP (20,300): a triangle whose last point is
        // repeated so that the UP lands where the final MOVE ended.
        trace(((ViewGroup) cut.findViewById(R.id.crop)).getChildAt(0), 20, 20, 200, 20, 20, 300, 20, 300);
        cut.findViewById(R.id.cut).performClick();

        assertEquals(EraseActivity.class.getName(), shadowOf(cut).getNextStartedActivity().getComponent().getClassName());
        Bitmap piece = HoardingApplication.BITMAP;
        // (30, 30) lies inside the triangle, so the cut piece should keep red there, while its
        // corner near the bottom right should be left transparent.
        assertEquals(Color.RED, piece.getPixel(30, 30));
        assertEquals(0, Color.alpha(piece.getPixel(piece.getWidth() - 8, piece.getHeight() - 8)));
        // listFiles gives null when the folder does not exist, so the test then fails with a
        // NullPointerException rather than on the count.
        File[] stored = new File(Environment.getExternalStorageDirectory(), GridUtil.crop_Folder_name).listFiles();
        assertEquals(1, stored.length);
    }

    @Test
    public void resetClearsTheOutlineAndCutThenAsksForOne() {
        CutImageActivity cut = Robolectric.buildActivity(CutImageActivity.class).setup().get();
        trace(((ViewGroup) cut.findViewById(R.id.crop)).getChildAt(0), 20, 20, 200, 20, 20, 300, 20, 300);
        cut.findViewById(R.id.reset).performClick();
        cut.findViewById(R.id.cut).performClick();

        // With the outline reset, cut is expected to show a toast, leave the very same picture
        // object in place and start nothing.
        assertEquals("Please select area to crop", ShadowToast.getTextOfLatestToast());
        assertSame(red, HoardingApplication.BITMAP);
        assertNull(shadowOf(cut).getNextStartedActivity());
    }

    @Test
    public void eraseStrokesClearPixelsAndDoneHandsThemBack() {
        EraseActivity erase = Robolectric.buildActivity(EraseActivity.class).setup().get();
        // Runs the tasks posted to the main thread during setup before the stroke is traced.
        shadowOf(Looper.getMainLooper()).idle();
        // A stroke across the view at y = 100, in view coordinates. The checks below read picture
        // pixels: one is expected cleared and one near the top is expected still red.
        trace(erase.findViewById(R.id.drawing), 10, 100, 90, 100, 90, 100);
        erase.findViewById(R.id.done).performClick();

        assertEquals(0, Color.alpha(HoardingApplication.BITMAP.getPixel(50, 50)));
        assertEquals(Color.RED, HoardingApplication.BITMAP.getPixel(50, 5));
        assertTrue(erase.isFinishing());
    }

    @Test
    public void eraseWithoutAPictureCloses() {
        // With no picture, the erase screen is expected to finish itself during setup.
        HoardingApplication.BITMAP = null;
        assertTrue(Robolectric.buildActivity(EraseActivity.class).setup().get().isFinishing());
    }

    @Test
    public void setCropImgKeepsTheInsideOrTheOutside() throws Exception {
        File file = File.createTempFile("picture", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The outline is set directly as the square from (100,100) to (200,200). It goes in an
        // ArrayList, which can grow or shrink, unlike the fixed-size list from Arrays.asList.
        SomeView.points = new ArrayList<>(Arrays.asList(new Point(100, 100), new Point(200, 100), new Point(200, 200), new Point(100, 200)));

        CutImageActivity inside = Robolectric.buildActivity(CutImageActivity.class).setup().get();
        inside.setCropImg(true, 0, 0, Uri.fromFile(file).toString());
        Bitmap kept = ((BitmapDrawable) ((ImageView) inside.findViewById(R.id.drawing)).getDrawable()).getBitmap();
        // Keeping the inside is expected to give just the square: 100 pixels each way and red.
        assertEquals(100, kept.getWidth());
        assertEquals(100, kept.getHeight());
        assertEquals(Color.RED, kept.getPixel(50, 50));
        assertEquals(MainActivity.class.getName(), shadowOf(inside).getNextStartedActivity().getComponent().getClassName());

        CutImageActivity outside = Robolectric.buildActivity(CutImageActivity.class).setup().get();
        outside.setCropImg(false, 0, 0, Uri.fromFile(file).toString());
        kept = ((BitmapDrawable) ((ImageView) outside.findViewById(R.id.drawing)).getDrawable()).getBitmap();
        // getPixel(300, 300) only works on a bitmap over 300 pixels each way, so the outside
        // result is larger than the 100x100 source.
        assertEquals(0, Color.alpha(kept.getPixel(150, 150)));
        assertEquals(Color.RED, kept.getPixel(300, 300));
        assertEquals(Color.RED, kept.getPixel(30, 50));
    }
}
