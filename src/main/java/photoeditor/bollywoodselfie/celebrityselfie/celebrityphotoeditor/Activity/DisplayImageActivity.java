/*
 * Shows one image, read from the file path in the launching intent, and lets the user share it,
 * set it as wallpaper or delete it. prepare_variables decodes the file once into finalBitmap, and
 * the image view and both buttons all use that bitmap. Deletion goes through the media scanner:
 * the file is scanned, and only the content URI the scan reports is deleted, after which the
 * screen closes. Leaving by the up button or by back first shows the interstitial if one is ready.
 * A new interstitial is then loaded for the next exit.
 */
package photoeditor.bollywoodselfie.celebrityselfie.celebrityphotoeditor.Activity;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.startapp.sdk.ads.banner.bannerstandard.BannerStandard;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import photoeditor.bollywoodselfie.celebrityselfie.celebrityphotoeditor.R;
import photoeditor.bollywoodselfie.celebrityselfie.celebrityphotoeditor.other.PreferenceHelper;

public class DisplayImageActivity extends AppCompatActivity {

    /**
     * Log tag used by scanFile's error message.
     */
    private static String TAG = "mye";
    Context context;
    /**
     * Set from the "filePath" extra. It is used both to decode the bitmap and as the file that the
     * delete action scans.
     */
    String filePath;
    ImageView ivDispImg;
    PreferenceHelper pRef;
    CardView cvShare, cvFb, cvSave, cvWhatsApp, card_share, card_setwall;
    DisplayImageActivity hostActivity;
    /**
     * Decoded once in prepare_variables. BitmapFactory.decodeFile returns null when the path is
     * missing or is not a decodable image.
     */
    Bitmap finalBitmap;
    /**
     * Loaded in onCreate and loaded again after each show, so a later back or up press can find an
     * ad ready.
     */
    private StartAppAd startAppAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_image);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        pRef = new PreferenceHelper(this);

        BannerStandard bannerStandard = findViewById(R.id.adView);
        bannerStandard.loadAd();
        bannerStandard.showBanner();

        // The interstitial is built on the application context rather than on the activity.
        startAppAd = new StartAppAd(getApplicationContext());
        startAppAd.loadAd();

        // Must run before the listeners below, because this is where card_share and card_setwall
        // are looked up; calling setOnClickListener before it would hit null fields.
        prepare_variables();

        card_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // No package name is passed, so the system chooser lets the user pick the
                // receiving app.
                shareImage(finalBitmap, null);



            }
        });

        card_setwall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {



                // Only IOException leads to the failure toast; any other exception from setBitmap
                // is not caught here.
                WallpaperManager myWallpaperManager
                        = WallpaperManager.getInstance(DisplayImageActivity.this);
                try {
                    // The success toast appears only if setBitmap returns normally.
                    myWallpaperManager.setBitmap(finalBitmap);
                    Toast.makeText(DisplayImageActivity.this, "Wallpaper successfully changed", Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    Toast.makeText(DisplayImageActivity.this, "Wallpaper not changed", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void prepare_variables() {
        // Both fields point at this activity; scanFile uses context and shareImage uses
        // hostActivity.
        context = this;
        hostActivity = this;
        getSupportActionBar().setTitle("Image");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        filePath = getIntent().getStringExtra("filePath");
        ivDispImg = findViewById(R.id.ivDispImg);
        card_share = findViewById(R.id.card_share);
        card_setwall = findViewById(R.id.card_setwall);


        // If filePath is null or unreadable, finalBitmap and the image view are left with null.
        finalBitmap = BitmapFactory.decodeFile(filePath);
        ivDispImg.setImageBitmap(finalBitmap);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.delete_menu, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {

            // When an interstitial is ready, finish() waits for adHidden (or adNotDisplayed), so the
            // screen stays open until the ad is dismissed. Otherwise it closes at once.
            if (startAppAd.isReady()) {

                // adNotDisplayed forwards to adHidden, so the screen still closes when the ad
                // fails to appear.
                startAppAd.showAd(new AdDisplayListener() {
                    @Override
                    public void adHidden(Ad ad) {
                        finish();
                    }

                    @Override
                    public void adDisplayed(Ad ad) {

                    }

                    @Override
                    public void adClicked(Ad ad) {

                    }

                    @Override
                    public void adNotDisplayed(Ad ad) {
                        adHidden(ad);
                    }
                });
                startAppAd.loadAd();

            } else {
                finish();
            }


        }
        // This menu item starts the delete flow: scan the file, then delete the URI the scan
        // reports.
        if (id == R.id.action_settings) {

            scanFile(filePath, true);
        }

        // The item is passed to the superclass even after it has been handled above.
        return super.onOptionsItemSelected(item);
    }

    /**
     * The listener runs only after the scan completes, so the delete and finish happen later, not
     * during this call. When isDelete is true and the scan returns a URI, that content URI is
     * deleted through the resolver and the screen closes. A null URI deletes nothing and leaves
     * the screen open.
     */
    private void scanFile(String path, final boolean isDelete) {
        try {
            MediaScannerConnection.scanFile(context, new String[]{path}, null, new MediaScannerConnection.OnScanCompletedListener() {
                public void onScanCompleted(String path, Uri uri) {

                    if (isDelete) {
                        if (uri != null) {
                            context.getContentResolver().delete(uri, null, null);
                            finish();
                        }

                    }
                }
            });
        } catch (Exception e) {
            // Only exceptions thrown while starting the scan are caught here; the callback runs
            // afterwards.
            Log.v(TAG, "scanFile() :: DISP IMG FOR SHARING ACTIVITY :: " + e.toString());
        }
    }

    /**
     * Writes the bitmap as a PNG under a fixed name in the external cache directory, so each share
     * overwrites the previous copy. It then sends that file with a promo text through a chooser.
     * Any exception, including one from a null bitmap, ends in the "Image not shared" toast.
     */
    private void shareImage(Bitmap finalBitmap, String packageName) {
        try {
            File myDir;
            FileOutputStream out;
            myDir = new File(hostActivity.getExternalCacheDir(), getApplicationContext().getPackageName() + "_extra.png");
            out = new FileOutputStream(myDir);
            // The finally block closes the stream even if compress or flush throws.
            try {
                // PNG is lossless, so the quality value 100 is ignored.
                finalBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
            } finally {
                out.close();
            }

            // The copy is made readable by all apps, because the receiver opens it through a plain
            // file URI.
            myDir.setReadable(true, false);

            String message = "Celebrity Photo Editor ! Try it Now,\n" +
                    "https://play.google.com/store/apps/details?id=" + context.getPackageName();


            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(Intent.EXTRA_TEXT, message);
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(myDir));
            intent.setType("image/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                startActivity(Intent.createChooser(intent, "Share via"));


        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Image not shared", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {

        // Uses the same ad-then-finish sequence as the up button. super.onBackPressed is not
        // called, so each path ends in an explicit finish().
        if (startAppAd.isReady()) {

            startAppAd.showAd(new AdDisplayListener() {
                @Override
                public void adHidden(Ad ad) {
                    finish();
                }

                @Override
                public void adDisplayed(Ad ad) {

                }

                @Override
                public void adClicked(Ad ad) {

                }

                @Override
                public void adNotDisplayed(Ad ad) {
                    adHidden(ad);
                }
            });
            startAppAd.loadAd();

        } else {
            finish();
        }

    }
}
