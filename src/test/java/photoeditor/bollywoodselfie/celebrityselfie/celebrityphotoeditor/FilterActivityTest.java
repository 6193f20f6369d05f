/*
 * Robolectric tests of the filter screen, each starting from a blank 40x40 picture in the shared
 * HoardingApplication.BITMAP. openWithOpenGlEs2 makes the device report OpenGL ES 2.0 before the
 * screen is built; as the last test shows, without it the screen sends the user to the main
 * screen. The main test picks filters from the gallery and checks the GPUImageView's filter, the
 * seek bar and Util.filterPos.
 */
package photoeditor.bollywoodselfie.celebrityselfie.celebrityphotoeditor;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Gallery;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import photoeditor.bollywoodselfie.celebrityselfie.celebrityphotoeditor.Activity.FilterActivity;
import photoeditor.bollywoodselfie.celebrityselfie.celebrityphotoeditor.Activity.MainActivity;
import photoeditor.bollywoodselfie.celebrityselfie.celebrityphotoeditor.other.HoardingApplication;
import photoeditor.bollywoodselfie.celebrityselfie.celebrityphotoeditor.other.Util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FilterActivityTest {

    @Before
    public void picture() {
        HoardingApplication.BITMAP = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
    }

    private static FilterActivity openWithOpenGlEs2() {
        ConfigurationInfo info = new ConfigurationInfo();
        // reqGlEsVersion holds the major version in its upper 16 bits and the minor version in the
        // lower, so 0x20000 means 2.0.
        info.reqGlEsVersion = 0x20000;
        ActivityManager manager = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        // This has to happen before buildActivity, since the screen decides during setup whether
        // to stay.
        shadowOf(manager).setDeviceConfigurationInfo(info);
        return Robolectric.buildActivity(FilterActivity.class).setup().get();
    }

    @Test
    public void chosenFiltersGoOnTheViewAndTheBarAdjustsThem() throws Exception {
        FilterActivity filter = openWithOpenGlEs2();
        Gallery gallery = filter.findViewById(R.id.gallery1);
        GPUImageView view = filter.findViewById(R.id.gpuimage);
        SeekBar bar = filter.findViewById(R.id.seekBar);
        assertEquals(8, gallery.getAdapter().getCount());
        assertEquals("Contrast", gallery.getAdapter().getItem(1));

        gallery.performItemClick(null, 1, 1);
        GPUImageFilter contrast = view.getFilter();
        assertTrue(contrast instanceof GPUImageContrastFilter);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(1, Util.filterPos);

        // The bar at 100 is expected to set contrast to 2.0. The value is read from the filter's
        // private field by reflection.
        bar.setProgress(100);
        Field value = GPUImageContrastFilter.class.getDeclaredField("contrast");
        value.setAccessible(true);
        assertEquals(2.0f, value.getFloat(contrast), 0.001f);

        // Choosing the same item again is expected to keep the very same filter object.
        gallery.performItemClick(null, 1, 1);
        assertSame(contrast, view.getFilter());

        // Position 5 is expected to be grayscale, which hides the bar that Contrast showed.
        gallery.performItemClick(null, 5, 5);
        assertTrue(view.getFilter() instanceof GPUImageGrayscaleFilter);
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void cancelFromEditClosesTheScreen() {
        FilterActivity filter = openWithOpenGlEs2();
        // Set after the screen opens but before the click, so it is the value present when cancel
        // is handled.
        Util.fromEdit = true;
        filter.findViewById(R.id.cancel).performClick();
        assertTrue(filter.isFinishing());
        assertEquals("filre", Util.from);
    }

    @Test
    public void withoutOpenGlEsItFallsBackToTheMainScreen() {
        // No GL ES version is reported here, so setup is expected to start the main screen.
        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(filter).getNextStartedActivity().getComponent().getClassName());
    }
}
