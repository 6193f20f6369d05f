/*
 * Drives the main screen without assertions. The picture path comes from the picture system
 * property and goes through the same pick request and receiveResult answer that the tests use. The
 * action bar title is printed first, then the text of every TextView under android.R.id.content,
 * depth first in child order.
 */
package photoeditor.bollywoodselfie.celebrityselfie.celebrityphotoeditor;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import photoeditor.bollywoodselfie.celebrityselfie.celebrityphotoeditor.Activity.MainActivity;
import photoeditor.bollywoodselfie.celebrityselfie.celebrityphotoeditor.other.HoardingApplication;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in Robolectric, its host: mvn test -Dtest=StartApp [-Dpicture=PATH]. It picks the
 * picture through Pick photo when one is given, then prints the words that the main screen shows.
 * It is left out of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String picture = System.getProperty("picture");
        if (picture != null) {
            main.findViewById(R.id.pick).performClick();
            // Nothing else starts between the click and this call, so the next started intent is
            // the pick request.
            shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK,
                    new Intent().setData(Uri.fromFile(new File(picture))));
            // If BITMAP is still null after the pick, this throws a NullPointerException and
            // nothing below is printed.
            System.out.println("Picked: " + picture + " (" + HoardingApplication.BITMAP.getWidth() + "x"
                    + HoardingApplication.BITMAP.getHeight() + ")");
        }
        System.out.println(main.getSupportActionBar().getTitle());
        printWords(main.findViewById(android.R.id.content));
    }

    /**
     * Buttons and other TextView subclasses print too, while other views print nothing. Visibility
     * is not checked, so hidden text also appears.
     */
    private static void printWords(View view) {
        if (view instanceof TextView) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printWords(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
