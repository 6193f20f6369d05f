/*
 * The app's Application subclass, whose only state is one static picture.
 */
package photoeditor.bollywoodselfie.celebrityselfie.celebrityphotoeditor.other;

import android.app.Application;
import android.graphics.Bitmap;

/**
 * The application. BITMAP is the picture that every screen edits and hands on to the next.
 */
public class HoardingApplication extends Application {
    /**
     * Static, so it lasts as long as the process does and starts out null.
     */
    public static Bitmap BITMAP;
}
