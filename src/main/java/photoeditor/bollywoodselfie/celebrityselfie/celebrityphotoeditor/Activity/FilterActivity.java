/*
 * Applies GPU image filters to the shared bitmap in HoardingApplication.BITMAP and writes the
 * filtered result back to that static field. A gallery set up by GPUImageFilterTools reports each
 * chosen filter; switchFilterTo installs it in the GPUImageView, and the seek bar tunes it through
 * a FilterAdjuster. Saving captures the view at the bitmap's current size on a background task and
 * closes the screen when Util.fromEdit is set. Save, cancel and back each set the static flags
 * Util.from and Util.fromEdit before leaving.
 */
package photoeditor.bollywoodselfie.celebrityselfie.celebrityphotoeditor.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.startapp.sdk.ads.banner.bannerstandard.BannerStandard;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;

import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

import photoeditor.bollywoodselfie.celebrityselfie.celebrityphotoeditor.R;
import photoeditor.bollywoodselfie.celebrityselfie.celebrityphotoeditor.other.HoardingApplication;
import photoeditor.bollywoodselfie.celebrityselfie.celebrityphotoeditor.other.PreferenceHelper;
import photoeditor.bollywoodselfie.celebrityselfie.celebrityphotoeditor.other.Util;
import photoeditor.bollywoodselfie.celebrityselfie.celebrityphotoeditor.sample.GPUImageFilterTools;

public class FilterActivity extends Activity implements SeekBar.OnSeekBarChangeListener,
        GPUImageView.OnPictureSavedListener {
    Gallery gallery1;
    /**
     * Stays null until the first choice; switchFilterTo accepts any filter while it is null.
     */
    private GPUImageFilter mFilter;
    /**
     * Rebuilt for each new filter; null before the first one, which onProgressChanged checks.
     */
    private GPUImageFilterTools.FilterAdjuster mFilterAdjuster;
    private GPUImageView mGPUImageView;
    private StartAppAd startAppAd;


    @Override
    @SuppressLint("NewApi")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Feature requests must
        // come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Any exception while building the screen sends the user to MainActivity with CLEAR_TOP
        // instead.
        try {
            setContentView(R.layout.filter);
            new PreferenceHelper(this);

            // Banner errors are swallowed here, so they cannot trigger the MainActivity fallback.
            try {
                BannerStandard bannerStandard = findViewById(R.id.adView);
                bannerStandard.loadAd();
                bannerStandard.showBanner();

            } catch (Exception e) {
            }

            startAppAd = new StartAppAd(this);
            startAppAd.loadAd();

            Button ok = findViewById(R.id.ok);
            Button cancel = findViewById(R.id.cancel);
            TextView title = findViewById(R.id.text);

            Typeface mFont = Util.getTypeFace(this);
            Typeface mFont1 = Util.getButtonFont(this);
            title.setTypeface(mFont);
            ok.setTypeface(mFont1);
            cancel.setTypeface(mFont1);

            ((SeekBar) findViewById(R.id.seekBar)).setOnSeekBarChangeListener(this);
            Util.filterPos = -1;
            this.gallery1 = findViewById(R.id.gallery1);
            this.mGPUImageView = findViewById(R.id.gpuimage);
            // Each filter chosen in the gallery reaches switchFilterTo through
            // GpuFilterChosenListener.
            GPUImageFilterTools.showDialog(this, new GpuFilterChosenListener(), this.gallery1);
            this.mGPUImageView.setImage(HoardingApplication.BITMAP);
            Util.megabytesFree();
        } catch (Exception e) {
            Intent i = new Intent(this, MainActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
        }
    }

    /**
     * Only starts the background capture and returns before it finishes.
     */
    public void save(View view) throws InterruptedException {
        saveImage();
    }

    /**
     * The screen closes only when Util.fromEdit is true; cancel then clears the flag and sets
     * Util.from to "filre". When fromEdit is false, nothing changes apart from the ad. If an ad is
     * ready, these steps run after it is hidden or fails to show.
     */
    @SuppressLint("NewApi")
    public void cancel(View view) {

        if (startAppAd.isReady()) {

            startAppAd.showAd(new AdDisplayListener() {
                @Override
                public void adHidden(Ad ad) {
                    if (Util.fromEdit) {
                        Util.from = "filre";
                        Util.fromEdit = false;
                        finish();
                    }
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
            if (Util.fromEdit) {
                Util.from = "filre";
                Util.fromEdit = false;
                finish();
            }

        }

    }

    /**
     * Callback from GPUImageView.OnPictureSavedListener; it shows the URI of the saved picture.
     */
    public void onPictureSaved(Uri uri) {
        Toast.makeText(this, "Saved: " + uri.toString(), Toast.LENGTH_SHORT).show();
    }

    private void saveImage() throws InterruptedException {
        new LongOperation().execute("vv");
    }

    /**
     * Replaces the filter only when none is set, or when the new one is of a different class. For
     * example, choosing a class A filter while a class A filter is active keeps the current filter
     * and its adjuster, and choosing class B switches to it and rebuilds the adjuster.
     */
    private void switchFilterTo(GPUImageFilter filter) {
        if (this.mFilter == null || (filter != null && !this.mFilter.getClass().equals(filter.getClass()))) {
            this.mFilter = filter;
            this.mGPUImageView.setFilter(this.mFilter);
            this.mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(this.mFilter);
            // The slider shows only for filters that can
            // be adjusted.
            findViewById(R.id.seekBar).setVisibility(this.mFilterAdjuster.canAdjust() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The slider value goes straight to the adjuster. The view is redrawn even when no filter has
     * been chosen yet.
     */
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (this.mFilterAdjuster != null) {
            this.mFilterAdjuster.adjust(progress);
        }
        this.mGPUImageView.requestRender();
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Back clears fromEdit and sets Util.from to "another" before the default finish.
     */
    @Override
    public void onBackPressed() {

        Util.from = "another";
        Util.fromEdit = false;

        super.onBackPressed();

    }

    class GpuFilterChosenListener implements GPUImageFilterTools.OnGpuImageFilterChosenListener {
        GpuFilterChosenListener() {
        }

        public void onGpuImageFilterChosenListener(GPUImageFilter filter) {
            switchFilterTo(filter);
            // A redraw is requested even when switchFilterTo kept the old filter.
            FilterActivity.this.mGPUImageView.requestRender();
        }
    }

    /**
     * Captures the filtered image off the main thread and replaces HoardingApplication.BITMAP with
     * the result.
     */
    private class LongOperation extends AsyncTask<String, Void, String> {
        private LongOperation() {
        }

        @SuppressLint("WrongThread")
        protected String doInBackground(String... params) {
            try {
                // Width and height are read from the old bitmap before it is replaced, so the
                // capture keeps its size. If the capture is interrupted, the assignment never
                // happens and the old bitmap stays.
                HoardingApplication.BITMAP = FilterActivity.this.mGPUImageView.capture(HoardingApplication.BITMAP.getWidth(), HoardingApplication.BITMAP.getHeight());
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return "executed";
        }

        protected void onPostExecute(String result) {
            Util.megabytesFree();
            // Unlike cancel, a save leaves fromEdit true after setting Util.from to "filre". If
            // fromEdit was false, the screen stays open.
            if (Util.fromEdit) {
                Util.from = "filre";
                Util.fromEdit = true;
                FilterActivity.this.finish();
            }
        }

        protected void onPreExecute() {
        }

        protected void onProgressUpdate(Void... values) {
        }
    }
}
