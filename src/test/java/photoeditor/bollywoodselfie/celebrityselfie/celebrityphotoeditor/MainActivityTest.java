/*
 * One walk through the main screen. Pick photo sends a GET_CONTENT request for images, and the
 * test answers it with a file Uri through receiveResult. It then checks that the picture became
 * HoardingApplication.BITMAP and the preview, and that each of four buttons starts its own screen.
 */
package photoeditor.bollywoodselfie.celebrityselfie.celebrityphotoeditor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

import photoeditor.bollywoodselfie.celebrityselfie.celebrityphotoeditor.Activity.Blur;
import photoeditor.bollywoodselfie.celebrityselfie.celebrityphotoeditor.Activity.CutImageActivity;
import photoeditor.bollywoodselfie.celebrityselfie.celebrityphotoeditor.Activity.FilterActivity;
import photoeditor.bollywoodselfie.celebrityselfie.celebrityphotoeditor.Activity.MainActivity;
import photoeditor.bollywoodselfie.celebrityselfie.celebrityphotoeditor.Activity.SavedImagesActivity;
import photoeditor.bollywoodselfie.celebrityselfie.celebrityphotoeditor.other.HoardingApplication;
import photoeditor.bollywoodselfie.celebrityselfie.celebrityphotoeditor.other.Util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void picksAPictureAndOpensEachScreen() throws Exception {
        // 20 pixels wide and red, so the checks can tell it apart from the blank 100x100 bitmap
        // that Robolectric's own MediaStore shadow would give.
        Bitmap picture = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        File file = File.createTempFile("picked", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();

        main.findViewById(R.id.pick).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        // Delivers the answer to the pick request as if the picker had returned this file.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));

        assertEquals(20, HoardingApplication.BITMAP.getWidth());
        assertEquals(Color.RED, HoardingApplication.BITMAP.getPixel(5, 5));
        ImageView preview = main.findViewById(R.id.preview);
        // assertSame: the preview is expected to show the very bitmap object stored in the shared
        // field.
        assertSame(HoardingApplication.BITMAP, ((BitmapDrawable) preview.getDrawable()).getBitmap());

        // Paired by index: buttons[i] should start screens[i].
        int[] buttons = {R.id.blur, R.id.cut, R.id.filter, R.id.saved};
        Class<?>[] screens = {Blur.class, CutImageActivity.class, FilterActivity.class, SavedImagesActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            // getNextStartedActivity takes intents off a queue in order. The pick intent was
            // already taken, so the one read here is the one this click started.
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        // One of these clicks is expected to leave Util.fromEdit set.
        assertTrue(Util.fromEdit);
    }
}
