/*
 * Keeps its own list of traced points by overriding trace, so SomeView's touch handling and
 * drawing act on it and not on the shared static list. onDraw puts the picture under the outline.
 * cropBitmap masks the picture with the closed outline, trims it to the outline's bounds, writes
 * the result to a fixed cache file and records that file's path for getUrl.
 */
package photoeditor.bollywoodselfie.celebrityselfie.celebrityphotoeditor.other;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows a picture the size of the crop area and lets one finger trace an outline over it, as
 * SomeView does but with its own points, which cropBitmap cuts the picture to.
 */
public class CropingView extends SomeView {
    /**
     * Blur radius, in pixels, of the soft edge when feathering is on.
     */
    private static final float FEATHER_RADIUS = 8f;
    private final List<Point> tracedPoints = new ArrayList<>();
    private Bitmap bitmap;
    private boolean feather;
    private String url;

    public CropingView(Context context) {
        super(context, null);
    }

    @Override
    List<Point> trace() {
        return tracedPoints;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /** The traced points, in the picture's pixels. */
    public List<Point> getPoints() {
        // Returns the live list, so later touches change what the caller holds.
        return tracedPoints;
    }

    /** Whether the cut's edge is softened. */
    public void setFeater(boolean feather) {
        this.feather = feather;
    }

    /** The path of the PNG that the last cut was written to. */
    public String getUrl() {
        return url;
    }

    public void resetBitmap() {
        // Drops only the outline; the picture stays.
        clear();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
        // Drawn after the picture so that the outline shows on top.
        super.onDraw(canvas);
    }

    /**
     * Cuts the picture to the closed outline, transparent outside it, trims the result to the
     * outline's bounds and writes it as PNG to the app's cache. Returns null when no area is traced
     * or the file can't be written.
     */
    public Bitmap cropBitmap() {
        if (bitmap == null || tracedPoints.isEmpty()) {
            return null;
        }
        Path path = outline(tracedPoints);
        path.close();
        Rect area = new Rect();
        RectF bounds = new RectF();
        // Bounds are rounded outward to whole pixels and clipped to the picture, and an outline
        // wholly outside it gives null. Example: points from x −5 to 50 and y 10 to 30 on a 100×80
        // picture give a 50×20 area from (0, 10).
        path.computeBounds(bounds, true);
        bounds.roundOut(area);
        if (!area.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) {
            return null;
        }
        Bitmap cut = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(cut);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (feather) {
            paint.setMaskFilter(new BlurMaskFilter(FEATHER_RADIUS, BlurMaskFilter.Blur.NORMAL));
        }
        // The filled outline is drawn first as an opaque mask, softened by the blur when
        // feathering is on.
        canvas.drawPath(path, paint);
        // Removed so the picture itself is drawn sharp.
        paint.setMaskFilter(null);
        // SRC_IN keeps the picture only where the mask is, scaled by the mask's alpha, so
        // everything outside stays transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        Bitmap result = Bitmap.createBitmap(cut, area.left, area.top, area.width(), area.height());
        // The file name is the same each time, so every cut overwrites the last.
        File file = new File(getContext().getCacheDir(), "crop.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            result.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // On failure url keeps the previous path.
            return null;
        }
        url = file.getAbsolutePath();
        return result;
    }
}
