/*
 * Tests that write a PNG to a temporary file and pass its file Uri rely on this to get the
 * picture's own size and pixels back.
 */
package photoeditor.bollywoodselfie.celebrityselfie.celebrityphotoeditor;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStream;

/**
 * Robolectric's own MediaStore.Images.Media.getBitmap answers a blank 100x100 bitmap; this one
 * decodes the picture at the Uri, as a device does. robolectric.properties installs it.
 */
@Implements(MediaStore.Images.Media.class)
public class DecodingMediaShadow {
    @Implementation
    protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
        // The stream is closed even when decoding throws. Data that BitmapFactory cannot decode
        // gives null, not an exception.
        try (InputStream in = resolver.openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        }
    }
}
