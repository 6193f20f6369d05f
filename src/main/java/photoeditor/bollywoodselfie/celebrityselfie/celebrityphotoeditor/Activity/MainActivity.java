/*
 * Every button leads to another screen, and the picked picture travels between them through
 * HoardingApplication.BITMAP, not through intents. The pick button asks the system for any image
 * and onActivityResult decodes it into that field. onResume shows the field again each time this
 * screen comes back, so edits made on other screens appear here.
 */
package photoeditor.bollywoodselfie.celebrityselfie.celebrityphotoeditor.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;

import photoeditor.bollywoodselfie.celebrityselfie.celebrityphotoeditor.R;
import photoeditor.bollywoodselfie.celebrityselfie.celebrityphotoeditor.other.HoardingApplication;
import photoeditor.bollywoodselfie.celebrityselfie.celebrityphotoeditor.other.Util;

/**
 * The start: picks the picture into HoardingApplication.BITMAP, shows it, and opens the screens
 * that edit it and the saved pictures.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Request code that ties the picker's answer to this screen's onActivityResult.
     */
    static final int PICK_PHOTO = 1;
    ImageView preview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        preview = findViewById(R.id.preview);
        findViewById(R.id.pick).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_PHOTO);
            }
        });
        opens(R.id.blur, Blur.class);
        opens(R.id.cut, CutImageActivity.class);
        opens(R.id.saved, SavedImagesActivity.class);
        findViewById(R.id.filter).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The flag lives in static state, not in the intent, so it must be set before the
                // start.
                Util.fromEdit = true;
                startActivity(new Intent(MainActivity.this, FilterActivity.class));
            }
        });
    }

    /**
     * Binds a button to start the given screen with a plain intent and no extras.
     */
    private void opens(int buttonId, final Class<?> screen) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, screen));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request or a missing intent leaves the current picture as it
        // is.
        if (requestCode != PICK_PHOTO || resultCode != RESULT_OK || data == null) {
            return;
        }
        try {
            // Decodes the whole image at full size into the shared field, replacing whatever
            // picture was there.
            HoardingApplication.BITMAP = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
            preview.setImageBitmap(HoardingApplication.BITMAP);
        } catch (IOException e) {
            // On a read failure the previous picture and preview stay as they were.
            Log.v("mye", "Picture not read: " + e.getMessage());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onActivityResult as well as after any editing screen closes; a null field
        // clears the preview.
        preview.setImageBitmap(HoardingApplication.BITMAP);
    }
}
