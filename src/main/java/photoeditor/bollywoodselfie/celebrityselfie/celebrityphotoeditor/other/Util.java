/*
 * Static fields carry flags and a position between screens that share no other object. The helpers
 * load the bundled font and measure how much heap is left.
 */
package photoeditor.bollywoodselfie.celebrityselfie.celebrityphotoeditor.other;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

/**
 * State shared between the main screen and the filter screen, and the app's font.
 */
public class Util {
    /** Set by the main screen when the filter screen is opened to edit, so it closes when done. */
    public static boolean fromEdit;
    /** Where the filter screen was left from: "filre" after save or cancel, "another" after back. */
    public static String from;
    /** The gallery position of the last chosen filter, -1 when none. */
    public static int filterPos = -1;

    public static Typeface getTypeFace(Context context) {
        // Reads the font file from assets again on every call.
        return Typeface.createFromAsset(context.getAssets(), "fonts/text7.ttf");
    }

    public static Typeface getButtonFont(Context context) {
        return getTypeFace(context);
    }

    /** Returns the heap still free to this process in megabytes, and logs it. */
    public static long megabytesFree() {
        Runtime runtime = Runtime.getRuntime();
        // Room left is the maximum heap minus what is in use. With 256 MB max, 100 MB held and 20
        // MB free in it, this gives 176 MB, and integer division rounds down.
        long free = (runtime.maxMemory() - runtime.totalMemory() + runtime.freeMemory()) / (1024 * 1024);
        Log.v("Util", "Free heap: " + free + " MB");
        return free;
    }
}
