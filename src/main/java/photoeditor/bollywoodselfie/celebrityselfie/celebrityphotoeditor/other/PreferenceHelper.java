/*
 * Opens the private shared-preferences file, named after the app's package, whenever a helper is
 * made.
 */
package photoeditor.bollywoodselfie.celebrityselfie.celebrityphotoeditor.other;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Holds the app's shared preferences.
 */
public class PreferenceHelper {
    private final SharedPreferences preferences;

    public PreferenceHelper(Context context) {
        this.preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }
}
