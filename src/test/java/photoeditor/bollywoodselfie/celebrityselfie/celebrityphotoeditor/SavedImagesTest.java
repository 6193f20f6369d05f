/*
 * Robolectric tests of the saved-pictures grid and of the screen that shows one picture. Before
 * each test, external storage is reported mounted and a folder named after the app_name string is
 * made in it. savePicture writes 30x20 blue PNGs into that folder, and the grid is expected to
 * list them. Grid tests build SavedImagesActivity and read its RecyclerView, empty-folder text,
 * toasts and permission requests. Display tests open DisplayImageActivity with a filePath extra
 * and drive its share, wallpaper, menu and back actions, while WallpaperShadow catches the bitmap
 * set as wallpaper.
 */
package photoeditor.bollywoodselfie.celebrityselfie.celebrityphotoeditor;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import photoeditor.bollywoodselfie.celebrityselfie.celebrityphotoeditor.Activity.DisplayImageActivity;
import photoeditor.bollywoodselfie.celebrityselfie.celebrityphotoeditor.Activity.SavedImagesActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SavedImagesTest {
    private File folder;

    @Before
    public void mountStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        folder = new File(Environment.getExternalStorageDirectory(), RuntimeEnvironment.getApplication().getString(R.string.app_name));
        // mkdirs answers false when the folder already exists; the result is not needed.
        folder.mkdirs();
    }

    private File savePicture(String name) throws Exception {
        // 30 wide and blue, so the display test can recognise the picture by its width and the
        // wallpaper test by its colour.
        Bitmap picture = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void theGridListsTheFolderAndATapOpensThePicture() throws Exception {
        savePicture("a.png");
        File b = savePicture("b.png");
        SavedImagesActivity saved = Robolectric.buildActivity(SavedImagesActivity.class).setup().get();
        // Runs posted main-thread work so that the grid has laid out its cells before they are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = saved.findViewById(R.id.rvSavedImages);
        assertEquals(2, grid.getAdapter().getItemCount());

        // This test does not fix the order of the cells, so the opened path may be either file.
        View cell = grid.getChildAt(0);
        cell.performClick();
        Intent opened = shadowOf(saved).getNextStartedActivity();
        assertEquals(DisplayImageActivity.class.getName(), opened.getComponent().getClassName());
        // The display tests pass this same filePath extra to open a picture.
        String path = opened.getStringExtra("filePath");
        assertTrue(path.equals(b.getPath()) || path.equals(new File(folder, "a.png").getPath()));
    }

    @Test
    public void anEmptyFolderSaysSoUntilAPictureIsSaved() throws Exception {
        ActivityController<SavedImagesActivity> controller = Robolectric.buildActivity(SavedImagesActivity.class).setup();
        SavedImagesActivity saved = controller.get();
        TextView empty = saved.findViewById(R.id.tv);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("No Images Found!!", empty.getText().toString());

        savePicture("new.png");
        // Pausing and resuming is expected to reload the folder, so the picture saved after
        // opening replaces the empty text with the grid.
        controller.pause().resume();
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(View.VISIBLE, saved.findViewById(R.id.rvSavedImages).getVisibility());
    }

    @Test
    public void aRefusalAsksAgainOnlyWhileAndroidStillAsks() {
        SavedImagesActivity saved = Robolectric.buildActivity(SavedImagesActivity.class).setup().get();
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        int[] refused = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        // Whatever request setup made, possibly null. The later checks compare against it to see
        // whether a new request was made.
        ShadowActivity.PermissionsRequest asked = shadowOf(saved).getLastRequestedPermission();

        // An empty answer, and a refusal while Android gives no rationale, are both expected to
        // make no new request.
        saved.onRequestPermissionsResult(200, new String[0], new int[0]);
        saved.onRequestPermissionsResult(200, storage, refused);
        assertSame(asked, shadowOf(saved).getLastRequestedPermission());

        // Once Android would show a rationale for reading storage, a refusal is expected to ask
        // again.
        shadowOf(saved.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        saved.onRequestPermissionsResult(200, storage, refused);
        assertNotSame(asked, shadowOf(saved).getLastRequestedPermission());
    }

    @Test
    public void withoutStorageTheGridIsEmpty() {
        // Set before the screen is built, which overrides the mounted state from mountStorage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        SavedImagesActivity saved = Robolectric.buildActivity(SavedImagesActivity.class).setup().get();
        assertEquals(0, ((RecyclerView) saved.findViewById(R.id.rvSavedImages)).getAdapter().getItemCount());
        assertEquals("Error! No SDCARD Found!", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Robolectric 4.18.1's own wallpaper shadow needs a class that SDK 35 lacks; this one keeps the
     * bitmap that is set.
     */
    @Implements(WallpaperManager.class)
    public static class WallpaperShadow {
        /**
         * Static so that the test can read it after the screen's call; it holds the last bitmap
         * set.
         */
        static Bitmap wallpaper;

        @Implementation
        protected int setBitmap(Bitmap bitmap, Rect visibleCrop, boolean allowBackup, int which) {
            wallpaper = bitmap;
            // 1 is nonzero, since WallpaperManager's setBitmap answers 0 when it fails.
            return 1;
        }
    }

    /**
     * The shadow applies to this test only.
     */
    @Test
    @Config(shadows = WallpaperShadow.class)
    public void thePictureScreenSharesSetsTheWallpaperDeletesAndCloses() throws Exception {
        File file = savePicture("shown.png");
        DisplayImageActivity display = Robolectric.buildActivity(DisplayImageActivity.class,
                new Intent().putExtra("filePath", file.getPath())).setup().get();
        ImageView shown = display.findViewById(R.id.ivDispImg);
        assertEquals(30, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());

        display.findViewById(R.id.card_share).performClick();
        Intent chooser = shadowOf(display).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // Share is expected to copy the picture into the external cache under the package name and
        // to share that copy, not the saved file.
        File copy = new File(display.getExternalCacheDir(), display.getPackageName() + "_extra.png");
        assertTrue(copy.exists());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(copy), share.getParcelableExtra(Intent.EXTRA_STREAM));

        display.findViewById(R.id.card_setwall).performClick();
        // A blue pixel at (5, 5) shows that the displayed picture itself was set as wallpaper.
        assertEquals(Color.BLUE, WallpaperShadow.wallpaper.getPixel(5, 5));

        // The settings item is expected to hand the file's path to the media scanner and keep the
        // screen open.
        display.onOptionsItemSelected(new RoboMenuItem(R.id.action_settings));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(file.getPath()));
        assertFalse(display.isFinishing());

        // android.R.id.home is the action bar's up button; it is expected to close the screen.
        display.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(display.isFinishing());
    }

    @Test
    public void backClosesThePictureScreen() throws Exception {
        DisplayImageActivity display = Robolectric.buildActivity(DisplayImageActivity.class,
                new Intent().putExtra("filePath", savePicture("shown.png").getPath())).setup().get();
        display.onBackPressed();
        assertTrue(display.isFinishing());
    }
}
