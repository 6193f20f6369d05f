/*
 * The gallery shows FILTER_NAMES in order. A tapped position is stored in Util.filterPos and
 * turned by createFilter into a new filter for the listener. FilterAdjuster then maps a 0–100
 * value onto whichever single parameter that filter has, and canAdjust tells whether it has one.
 */
package photoeditor.bollywoodselfie.celebrityselfie.celebrityphotoeditor.sample;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Gallery;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;
import photoeditor.bollywoodselfie.celebrityselfie.celebrityphotoeditor.other.Util;

/**
 * The filters that the filter screen offers, and the adjuster that maps its seek bar onto them.
 */
public class GPUImageFilterTools {
    /**
     * Each name's index is the position createFilter switches on, so the two must change together.
     */
    private static final String[] FILTER_NAMES = {
            "Normal", "Contrast", "Brightness", "Saturation", "Sepia", "Grayscale", "Sharpen", "Vignette"
    };

    /** Fills the gallery with the filters' names; a tap hands a new filter of that kind on. */
    public static void showDialog(Activity activity, final OnGpuImageFilterChosenListener listener, Gallery gallery) {
        gallery.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_gallery_item, FILTER_NAMES));
        gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stored before the listener runs, so the listener already sees the new position.
                Util.filterPos = position;
                // A new filter on each tap, so settings made on the previous one are not carried
                // over.
                listener.onGpuImageFilterChosenListener(createFilter(position));
            }
        });
    }

    /**
     * Position 0, Normal, and any unknown position give the plain GPUImageFilter, which leaves the
     * picture unchanged.
     */
    private static GPUImageFilter createFilter(int position) {
        switch (position) {
            case 1:
                return new GPUImageContrastFilter();
            case 2:
                return new GPUImageBrightnessFilter();
            case 3:
                return new GPUImageSaturationFilter();
            case 4:
                return new GPUImageSepiaToneFilter();
            case 5:
                return new GPUImageGrayscaleFilter();
            case 6:
                return new GPUImageSharpenFilter();
            case 7:
                return new GPUImageVignetteFilter();
            default:
                return new GPUImageFilter();
        }
    }

    public interface OnGpuImageFilterChosenListener {
        /**
         * Called with each newly made filter.
         */
        void onGpuImageFilterChosenListener(GPUImageFilter filter);
    }

    /** Maps a percent, 0 to 100, onto the adjustable filter's own range. */
    public static class FilterAdjuster {
        private final GPUImageFilter filter;

        public FilterAdjuster(GPUImageFilter filter) {
            this.filter = filter;
        }

        /**
         * Grayscale and the plain filter have no parameter, so they give false; the list matches
         * adjust's branches.
         */
        public boolean canAdjust() {
            return filter instanceof GPUImageContrastFilter || filter instanceof GPUImageBrightnessFilter
                    || filter instanceof GPUImageSaturationFilter || filter instanceof GPUImageSepiaToneFilter
                    || filter instanceof GPUImageSharpenFilter || filter instanceof GPUImageVignetteFilter;
        }

        public void adjust(int percent) {
            // Values outside 0–100 are not clamped, so 150 gives a contrast of 3.0. At 50,
            // contrast, saturation and sepia sit at 1.0, brightness and sharpness at 0, and
            // vignette start at 0.5.
            if (filter instanceof GPUImageContrastFilter) {
                ((GPUImageContrastFilter) filter).setContrast(range(percent, 0.0f, 2.0f));
            } else if (filter instanceof GPUImageBrightnessFilter) {
                ((GPUImageBrightnessFilter) filter).setBrightness(range(percent, -1.0f, 1.0f));
            } else if (filter instanceof GPUImageSaturationFilter) {
                ((GPUImageSaturationFilter) filter).setSaturation(range(percent, 0.0f, 2.0f));
            } else if (filter instanceof GPUImageSepiaToneFilter) {
                ((GPUImageSepiaToneFilter) filter).setIntensity(range(percent, 0.0f, 2.0f));
            } else if (filter instanceof GPUImageSharpenFilter) {
                ((GPUImageSharpenFilter) filter).setSharpness(range(percent, -4.0f, 4.0f));
            } else if (filter instanceof GPUImageVignetteFilter) {
                ((GPUImageVignetteFilter) filter).setVignetteStart(range(percent, 0.0f, 1.0f));
            }
        }

        private static float range(int percent, float start, float end) {
            // Linear map: sharpness at 25 percent is 8 × 25 / 100 − 4 = −2.
            return (end - start) * percent / 100.0f + start;
        }
    }
}
