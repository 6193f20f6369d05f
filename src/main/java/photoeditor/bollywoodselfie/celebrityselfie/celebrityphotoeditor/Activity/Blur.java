/*
 * Lets the user blur or restore parts of the photo held in HoardingApplication.BITMAP, then saves
 * the result as a PNG and opens DisplayImageActivity with its path. onCreate scales the bitmap to
 * fit the screen minus 120 dp, hands it to the DrawingView, and wires the tool buttons. Those
 * buttons switch the view between zoom mode and painting mode and set its drawing layer to either
 * a stack-blurred bitmap or the unblurred source. The intensity seek bar re-blurs the source on
 * every change, while the brush and offset seek bars pass their values straight to the view. The
 * done button saves the view's edited bitmap after a 500 ms delay behind a progress dialog,
 * showing a loaded ad first when one is ready. An exit panel confirms leaving; once the back
 * button has been used, its yes handler also records a preference flag.
 */
package photoeditor.bollywoodselfie.celebrityselfie.celebrityphotoeditor.Activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.commit451.nativestackblur.NativeStackBlur;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import photoeditor.bollywoodselfie.celebrityselfie.celebrityphotoeditor.R;
import photoeditor.bollywoodselfie.celebrityselfie.celebrityphotoeditor.other.DrawingView;
import photoeditor.bollywoodselfie.celebrityselfie.celebrityphotoeditor.other.HoardingApplication;
import photoeditor.bollywoodselfie.celebrityselfie.celebrityphotoeditor.other.PreferenceHelper;

/**
 * Single-screen editor; sourceBitmap and drawingView are the shared state every listener reads or
 * updates.
 */
public class Blur extends AppCompatActivity {
    private static String TAG = "mye";
    /**
     * Name of the private SharedPreferences file that saveComingFromPreviousActivity writes to.
     */
    public static String preferenceName = "OnBackPressed";
    /**
     * Offset seek bar progress plus 50, handed to drawingView.setOffsetDistanceSize.
     */
    int offsetDistance;
    int screenWidth;
    int screenHeight;
    float screenDensity;
    /**
     * Parent layout of the tool button currently highlighted; ResetColour moves the highlight
     * background between these parents.
     */
    RelativeLayout selectedButtonLayout;
    /**
     * Yes/no confirmation panel; it is shown by onBackPressed and by the back button, and hidden
     * by either answer.
     */
    RelativeLayout exitLayout;


    ProgressDialog progressDialog;
    RelativeLayout imageLayout;
    RelativeLayout seekBarLayout;
    DrawingView drawingView;
    /**
     * Screen-fitted copy of the incoming photo; it is the input for every blur and the layer used
     * by unblur, and is recycled in onDestroy.
     */
    Bitmap sourceBitmap;
    ImageButton brushButton;
    ImageButton blurButton;
    ImageButton zoomBlurButton;
    ImageButton backButton;
    ImageButton doneButton;
    ImageButton unblurButton;
    TextView intensitySeekText;
    SeekBar intensitySeekBar;
    SeekBar brushSeekBar;
    SeekBar offsetSeekBar;
    int brushSize;
    PreferenceHelper pRef;
    private StartAppAd startAppAd;
    /**
     * Created on the activity's thread, so posted runnables run on the UI thread; used to delay
     * the save until the progress dialog is up.
     */
    Handler handler = new Handler();
    /**
     * Set only after the PNG has been written; the ad callback reads it later to pass the path on.
     */
    String savedImagePath = "";
    int flag =0;


    /**
     * Deletes the app cache directory, including the directory itself; any exception is swallowed,
     * so failure is silent.
     */
    public static void deleteCache(Context context) {
        try {
            deleteDir(context.getCacheDir());
        } catch (Exception exception) {
        }
    }

    /**
     * Depth-first delete: children go before their parent, and the first child that fails stops
     * the walk with false, leaving the remaining entries in place. A null or nonexistent path
     * returns false. For cache/{a.png, sub/b.png} it deletes a.png, b.png, sub and finally cache
     * (sibling order follows list()).
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            for (String child : dir.list()) {
                if (!deleteDir(new File(dir, child))) {
                    return false;
                }
            }
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        }
        return false;
    }

    /**
     * With state true, clears the old highlight and moves it to the clicked view's parent, which
     * must be a RelativeLayout or the cast throws. With state false, it only clears the old
     * highlight and keeps the reference, so a later clear is harmless.
     */
    public void ResetColour(View view, boolean state) {
        if (state) {
            if (this.selectedButtonLayout != null) {
                this.selectedButtonLayout.setBackgroundResource(R.color.button_default);
            }
            this.selectedButtonLayout = (RelativeLayout) view.getParent();
            this.selectedButtonLayout.setBackgroundResource(R.drawable.gradient_selected);
            return;
        }
        if (this.selectedButtonLayout != null) {
            this.selectedButtonLayout.setBackgroundResource(R.color.button_default);
        }
    }

    /**
     * Stores the string under key "isCommingfromPreviousActivity"; the only caller in this class
     * passes "true".
     */
    public void saveComingFromPreviousActivity(String comingFromActivity) {
        SharedPreferences.Editor edit = getSharedPreferences(preferenceName, MODE_PRIVATE).edit();
        edit.putString("isCommingfromPreviousActivity", comingFromActivity);
        edit.apply();
        edit.commit();
    }

    /**
     * True as soon as any network the ConnectivityManager lists is CONNECTED; false if the service
     * or its list is null or nothing is connected.
     */
    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (NetworkInfo state : info) {
                    if (state.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Does not call super, so the back key never closes the screen directly; only the exit panel's
     * yes button calls finish.
     */
    @Override
    public void onBackPressed() {


            exitLayout.setVisibility(View.VISIBLE);

    }




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_blur);
        pRef = new PreferenceHelper(this);
        exitLayout = findViewById(R.id.exit_activity);
        exitLayout.setVisibility(View.INVISIBLE);
        // Initial yes handler: it closes without writing the preference. The back button later
        // replaces it.
        findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                exitLayout.setVisibility(View.INVISIBLE);
                finish();
            }
        });


        findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                exitLayout.setVisibility(View.INVISIBLE);
            }
        });




        // Loading the ad now gives it time to become ready before the user taps done.
        startAppAd = new StartAppAd(getApplicationContext());
        startAppAd.loadAd();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        this.screenWidth = metrics.widthPixels;
        this.screenHeight = metrics.heightPixels;
        this.screenDensity = getResources().getDisplayMetrics().density;
        this.blurButton = findViewById(R.id.blur);
        this.unblurButton = findViewById(R.id.un_blur);
        this.brushButton = findViewById(R.id.brush);
        this.zoomBlurButton = findViewById(R.id.zoom_blur);
        this.backButton = findViewById(R.id.back);
        this.doneButton = findViewById(R.id.done);
        this.drawingView = findViewById(R.id.drawing);
        this.intensitySeekText = findViewById(R.id.intensity_seek_text);
        this.imageLayout = findViewById(R.id.parenrlayout);
        this.seekBarLayout = findViewById(R.id.seekbar_layout);
        // The seek bar panel starts hidden and is shown
        // only in brush mode.
        this.seekBarLayout.setVisibility(View.INVISIBLE);
        this.intensitySeekBar = findViewById(R.id.intensity_seekbar);

        this.brushSeekBar = findViewById(R.id.seek_brush);
        this.offsetSeekBar = findViewById(R.id.seek_offset);

        this.sourceBitmap = HoardingApplication.BITMAP;

        // Fits the photo into the full width and the height minus 120 dp. For example, on a
        // 1080x1920 screen at density 3 the box is 1080x1560, so a 2000x3000 photo gets scale
        // min(0.54, 0.52) = 0.52 and becomes 1040x1560.
        this.sourceBitmap = resizeImageToNewSize(this.sourceBitmap, this.screenWidth, (int) (((float) this.screenHeight) - (this.screenDensity * 120.0f)));

        // This is null only when the incoming bitmap was null, because resizeImageToNewSize
        // catches the resulting exception and returns its input.
        if (this.sourceBitmap == null) {
            super.finish();
            return;
        }

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight());
        // Sizing the layout to the scaled bitmap keeps the drawing
        // view's coordinates aligned with the image pixels.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        this.imageLayout.setLayoutParams(layoutParams);
        // Passes height before width, in the order this method takes them.
        this.drawingView.setCanvasBitmap(this.sourceBitmap, this.sourceBitmap.getHeight(), this.sourceBitmap.getWidth());
        // Starts with zoom mode highlighted, matching drawingView.zoomMode = true below.
        this.selectedButtonLayout = (RelativeLayout) findViewById(R.id.zoom_blur).getParent();
        this.selectedButtonLayout.setBackgroundResource(R.drawable.gradient_selected);

        // The screen opens in zoom mode with no brush circle, so touches are not treated as
        // painting until a tool is picked.
        this.drawingView.showBrushCircle(false);

        this.drawingView.zoomMode = true;


        // Blur tool: the drawing layer becomes the source blurred with a radius equal to the
        // intensity progress. Each click blurs the whole bitmap again.
        this.blurButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Blur.this.ResetColour(v, true);
                Blur.this.seekBarLayout.setVisibility(View.INVISIBLE);
                Blur.this.drawingView.showBrushCircle(true);
                Blur.this.drawingView.zoomMode = false;
                Blur.this.drawingView.setDrawingLayer( NativeStackBlur.process(Blur.this.sourceBitmap, Blur.this.intensitySeekBar.getProgress()));
            }
        });
        // Unblur tool: the drawing layer becomes the unblurred source, in contrast to the blurred
        // layer that the blur tool sets.
        this.unblurButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Blur.this.ResetColour(v, true);
                Blur.this.seekBarLayout.setVisibility(View.INVISIBLE);
                Blur.this.drawingView.showBrushCircle(true);
                Blur.this.drawingView.zoomMode = false;
                Blur.this.drawingView.setDrawingLayer(Blur.this.sourceBitmap);
            }
        });
        // Toggles the size/offset panel without changing the drawing layer. Both branches leave
        // zoomMode false, so closing the panel stays in painting mode but hides the circle.
        this.brushButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Blur.this.drawingView.zoomMode = false;
                if (Blur.this.seekBarLayout.getVisibility() == View.INVISIBLE) {
                    Blur.this.seekBarLayout.setVisibility(View.VISIBLE);
                    Blur.this.ResetColour(v, true);
                    Blur.this.drawingView.showBrushCircle(true);
                    return;
                }
                Blur.this.seekBarLayout.setVisibility(View.INVISIBLE);
                Blur.this.ResetColour(v, false);
                Blur.this.drawingView.showBrushCircle(false);
            }
        });
        // Zoom tool hides the brush circle and panel and puts the view back into zoom mode.
        this.zoomBlurButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Blur.this.ResetColour(v, true);
                Blur.this.drawingView.showBrushCircle(false);
                Blur.this.seekBarLayout.setVisibility(View.INVISIBLE);
                // The tool buttons set zoomMode to false, and this button sets it back to true.
                if (!Blur.this.drawingView.zoomMode) {
                    Blur.this.drawingView.zoomMode = true;
                }
            }
        });
        // Opens the exit panel and rebinds its buttons so that they also clear the highlight, and
        // yes also saves the preference.
        this.backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Blur.this.ResetColour(v, true);
                Blur.this.exitLayout.setVisibility(View.VISIBLE);

                // Replaces the yes/no listeners set in onCreate. From now on, confirming the exit
                // also stores "true" through saveComingFromPreviousActivity, even when the dialog is later
                // opened with the system back key.
                Blur.this.findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {

                        Blur.this.exitLayout.setVisibility(View.INVISIBLE);
                        Blur.this.ResetColour(v, false);

                        Blur.this.saveComingFromPreviousActivity("true");
                        finish();

                    }
                });


                Blur.this.findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Blur.this.exitLayout.setVisibility(View.INVISIBLE);
                        Blur.this.ResetColour(v, false);
                    }
                });

            }
        });
        // Done: on API 23 and later, without WRITE_EXTERNAL_STORAGE granted, it requests the
        // permission with request code 2 and returns without saving.
        this.doneButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View arg0) {
                if (Build.VERSION.SDK_INT >= 23) {
                    if (Blur.this.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        Blur.this.progressDialog = ProgressDialog.show(Blur.this, "Please Wait", "Image is processing");
                        Blur.this.ResetColour(arg0, true);
                        // The 500 ms delay lets the dialog appear before the save, which blocks
                        // the UI thread. The screen only finishes on success; on failure the
                        // dialog closes and editing can continue.
                        Blur.this.handler.postDelayed(new Runnable() {
                            public void run() {
                                boolean saved = Blur.this.saveImageToInternalStorage(Blur.this.drawingView.getEditedBitmap());
                                Blur.this.ResetColour(arg0, false);
                                Blur.this.progressDialog.dismiss();
                                if (saved) {
                                    Blur.this.finish();
                                }
                            }
                        }, 500);
                        return;
                    }
                    ActivityCompat.requestPermissions(Blur.this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                    return;
                }
                // Below API 23, storage permission is granted at install time, so it saves
                // directly.
                Blur.this.progressDialog = ProgressDialog.show(Blur.this, "Please Wait", "Image is processing");
                Blur.this.ResetColour(arg0, true);
                Blur.this.handler.postDelayed(new Runnable() {
                    public void run() {
                        boolean saved = Blur.this.saveImageToInternalStorage(Blur.this.drawingView.getEditedBitmap());
                        Blur.this.ResetColour(arg0, false);
                        Blur.this.progressDialog.dismiss();
                        if (saved) {
                            Blur.this.finish();
                        }
                    }
                }, 500);
            }
        });


        this.brushSeekBar.getProgressDrawable().setColorFilter(getResources().getColor(R.color.colourBgAndSelected), PorterDuff.Mode.SRC_IN);
        this.brushSeekBar.getThumb().setColorFilter(getResources().getColor(R.color.colourBgAndSelected), PorterDuff.Mode.SRC_IN);
        this.brushSeekBar.setVisibility(View.VISIBLE);
        this.brushSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
                // Raw progress is used as the brush size; no offset is added, unlike the offset
                // bar.
                Blur.this.brushSize = value;
                Blur.this.drawingView.setBrushSize(Blur.this.brushSize);
                System.out.println(".....333......." + value);
            }
        });
        this.offsetSeekBar.getProgressDrawable().setColorFilter(getResources().getColor(R.color.colourBgAndSelected), PorterDuff.Mode.SRC_IN);
        this.offsetSeekBar.getThumb().setColorFilter(getResources().getColor(R.color.colourBgAndSelected), PorterDuff.Mode.SRC_IN);
        this.offsetSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
                // Adds a fixed 50, so progress 0 gives 50 and progress 100 gives 150.
                Blur.this.offsetDistance = value + 50;
                Blur.this.drawingView.setOffsetDistanceSize(Blur.this.offsetDistance);
                System.out.println(".....333......." + value);
            }
        });
        this.intensitySeekBar.getProgressDrawable().setColorFilter(getResources().getColor(R.color.colourBgAndSelected), PorterDuff.Mode.SRC_IN);
        this.intensitySeekBar.getThumb().setColorFilter(getResources().getColor(R.color.colourBgAndSelected), PorterDuff.Mode.SRC_IN);
        this.intensitySeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
                // Runs on every progress change, whichever tool is selected, so moving it while
                // unblur is active swaps the layer for a freshly blurred one. The radius equals
                // the progress.
                Blur.this.drawingView.setDrawingLayer( NativeStackBlur.process(Blur.this.sourceBitmap, Blur.this.intensitySeekBar.getProgress()));
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Recycling frees the pixel memory; nulling it keeps later code from touching a recycled
        // bitmap.
        if (this.sourceBitmap != null) {
            this.sourceBitmap.recycle();
            this.sourceBitmap = null;
        }
        ((RelativeLayout) findViewById(R.id.blur_layout)).removeAllViewsInLayout();
        // Clears the whole app cache on every destroy, including after rotation.
        deleteCache(this);
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Scales by min(newWidth/width, newHeight/height), so the aspect ratio is kept and small
     * images are enlarged too. For example, 500x500 into 1080x1560 gives min(2.16, 3.12) = 2.16,
     * which yields 1080x1080. The int casts truncate fractions. On any exception, such as a null
     * source, the input is returned unchanged.
     */
    public Bitmap resizeImageToNewSize(Bitmap source2, int newWidth, int newHeight) {
        Bitmap sourceforResizefun = source2;
        try {
            int sourceWidth = sourceforResizefun.getWidth();
            int sourceHeight = sourceforResizefun.getHeight();
            float scaledWidth = (float) newWidth;
            float scaledHeight = (float) newHeight;
            if (!(sourceHeight == newHeight && sourceWidth == newWidth)) {
                // fit inside the target size while keeping the aspect ratio
                float widthScale = scaledWidth / ((float) sourceWidth);
                float scale = scaledHeight / ((float) sourceHeight);
                if (widthScale < scale) {
                    scale = widthScale;
                }
                scaledWidth = ((float) sourceWidth) * scale;
                scaledHeight = ((float) sourceHeight) * scale;
            }
            sourceforResizefun = Bitmap.createScaledBitmap(sourceforResizefun, (int) scaledWidth, (int) scaledHeight, true);
        } catch (Exception e) {
        }
        return sourceforResizefun;
    }




    /** Returns false, after telling the user, when the picture could not be written. */
    private boolean saveImageToInternalStorage(Bitmap mFinalBitmap) {
        // Null here means the app folder on external storage could not be created.
        File mediaFile = getOutputMediaFile();
        if (mediaFile == null) {
            Log.v(TAG, "Error creating media file, check storage permissions :: DISPLAY IMAGE ACTIVITY :: ");
            Toast.makeText(this, "Image not saved", Toast.LENGTH_SHORT).show();
            return false;
        }
        Log.v(TAG, "SAVE IMAGE FINAL PATH :: DISPLAY IMAGE ACTIVITY :: " + mediaFile.getAbsolutePath());
        try {
            // On success the flow is: write and close the file, record the path, index it for the
            // gallery, then open the viewer either directly or after the ad.
            FileOutputStream fos = new FileOutputStream(mediaFile);
            // PNG ignores the quality argument and keeps the layer's alpha.
            // compress reports a failed write by returning false, not by throwing.
            if (!mFinalBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
                throw new IOException("PNG not written");
            }
            fos.close();
            // The path is recorded only after the stream has closed, so the viewer is never handed
            // a partly written file.
            savedImagePath = mediaFile.getAbsolutePath();
            MediaScannerConnection.scanFile(this, new String[]{savedImagePath},
                    new String[]{"image/png"}, null);

            // The authority must match a FileProvider declared for the app, or getUriForFile
            // throws IllegalArgumentException; here the URI is only logged.
            Uri imageUri = FileProvider.getUriForFile(this,
                    "photoeditor.bollywoodselfie.celebrityselfie.celebrityphotoeditor.fileprovider",
                    mediaFile);
            Log.v(TAG, "FINAL URI " + imageUri);
            Toast.makeText(this, "File saved to Device !!", Toast.LENGTH_SHORT).show();
            // The share screen is started from adHidden only when an ad was ready. If it wasn't
            // ready, it is started at once. adNotDisplayed starts it as adHidden does.
            if (startAppAd.isReady()) {
                        flag=1;
                // Both exits of the ad lead to the viewer, because adNotDisplayed delegates to
                // adHidden.
                startAppAd.showAd(new AdDisplayListener() {
                    @Override
                    public void adHidden(Ad ad) {
                        Intent intent = new Intent(Blur.this, DisplayImageActivity.class);
                        intent.putExtra("filePath", savedImagePath);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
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

                // Starts loading the next ad right after showing this one, so a later save can
                // show it too.
                startAppAd.loadAd();}

                else {
                        // FLAG_ACTIVITY_NEW_TASK matches the flag used in the ad callback, so both
                        // paths launch the viewer the same way.
                        Intent intent = new Intent(this, DisplayImageActivity.class);
                        intent.putExtra("filePath", savedImagePath);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        }

        } catch (FileNotFoundException e) {
            Log.v(TAG, "File not found :: DISPLAY IMAGE ACTIVITY :: " + e.getMessage());
            Toast.makeText(this, "Image not saved", Toast.LENGTH_SHORT).show();
            return false;
        } catch (IOException e2) {
            Log.v(TAG, "Error accessing file :: DISPLAY IMAGE ACTIVITY :: " + e2.getMessage());
            Toast.makeText(this, "Image not saved", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Builds <external storage>/<app_name>/NAE_<ddMMyyyy_HHmm>_<epoch millis>.png. The millisecond
     * part keeps saves within the same minute from sharing a name. Returns null only when the
     * folder is missing and mkdirs fails; the file itself is not created here.
     */
    private File getOutputMediaFile() {
        File mediaStorageDir = new File(Environment.getExternalStorageDirectory() + File.separator + getString(R.string.app_name));
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }
        /**Create a media file name */
        String timeStamp = new SimpleDateFormat("ddMMyyyy_HHmm").format(new Date());
        File mediaFile = new File(mediaStorageDir.getPath() + File.separator + ("NAE_" + timeStamp + "_" + System.currentTimeMillis() + ".png"));
        return mediaFile;
    }


    /**
     * Writes the bitmap as PNG through try-with-resources, so the stream closes even when writing
     * throws. It returns a FileProvider content URI, or null when the folder cannot be made or an
     * IOException occurs.
     */
    public Uri saveBitmap(Bitmap bitmap) {
        File file = getOutputMediaFile();
        if (file == null) {
            return null;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return null;
        }
        return FileProvider.getUriForFile(this, "photoeditor.bollywoodselfie.celebrityselfie.celebrityphotoeditor.fileprovider", file);
    }
}
