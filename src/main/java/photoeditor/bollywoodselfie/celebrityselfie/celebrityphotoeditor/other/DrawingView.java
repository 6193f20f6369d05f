/*
 * Keeps a private, mutable copy of the picture and draws it through pictureToView, which stretches
 * it to the view and then applies zoomMatrix. Each touch goes to paint or zoom, depending on
 * zoomMode at that event. paint maps the brush point back through the inverse of that matrix, so
 * strokes are built in picture pixels and drawn with the layer's shader, while zoom changes only
 * zoomMatrix.
 */
package photoeditor.bollywoodselfie.celebrityselfie.celebrityphotoeditor.other;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows the picture being edited, stretched to fill the view. In paint mode (zoomMode false) a
 * stroke copies the pixels of the layer under it into the picture, alpha included. In zoom mode
 * (zoomMode true) two fingers zoom and one drags the picture.
 */
public class DrawingView extends View {
    public boolean zoomMode;
    private Bitmap canvasBitmap;
    private Canvas drawCanvas;
    private final Paint brushPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path drawPath = new Path();
    /**
     * Pan and pinch, applied in view coordinates after the stretch.
     */
    private final Matrix zoomMatrix = new Matrix();
    // The brush's starting size and offset match the seek bars' starting values.
    private int brushSize = 30;
    private int offsetDistance = 50;
    private boolean showCircle;
    private boolean touching;
    // Where the brush lands, in view coordinates.
    private float touchX;
    private float touchY;
    /**
     * Focal point and finger spacing of the previous zoom event; a spacing of 0 means one finger.
     */
    private float lastX;
    private float lastY;
    private float lastSpacing;

    public DrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        brushPaint.setStyle(Paint.Style.STROKE);
        brushPaint.setStrokeCap(Paint.Cap.ROUND);
        brushPaint.setStrokeJoin(Paint.Join.ROUND);
        // SRC replaces the picture's pixels instead of blending over them, so where the layer is
        // transparent the picture becomes transparent.
        brushPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(3);
        circlePaint.setColor(Color.WHITE);
    }

    /** Takes a mutable copy of the bitmap, at the given size, as the picture to edit. */
    public void setCanvasBitmap(Bitmap bitmap, int height, int width) {
        // The copy is ARGB_8888 and mutable, as drawCanvas must draw into it, so the caller's
        // bitmap is left untouched.
        canvasBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true).copy(Bitmap.Config.ARGB_8888, true);
        drawCanvas = new Canvas(canvasBitmap);
        zoomMatrix.reset();
        invalidate();
    }

    /** Sets the layer, the picture's size, whose pixels a stroke copies into the picture. */
    public void setDrawingLayer(Bitmap layer) {
        // The shader works in drawCanvas's coordinates, the picture's pixels, so each point of a
        // stroke takes the layer pixel at the same spot. CLAMP repeats the layer's edge pixels
        // past its border.
        brushPaint.setShader(new BitmapShader(layer, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
    }

    public void setBrushSize(int size) {
        brushSize = size;
    }

    /** How many pixels above the finger the brush lands. */
    public void setOffsetDistanceSize(int distance) {
        offsetDistance = distance;
    }

    /** Shows or hides the circle that marks where the brush lands. */
    public void showBrushCircle(boolean visible) {
        showCircle = visible;
        invalidate();
    }

    /** Resets the zoom and returns the edited picture at full size. */
    public Bitmap getEditedBitmap() {
        zoomMatrix.reset();
        invalidate();
        // This is the view's own bitmap, not a copy, so later strokes keep changing what the
        // caller holds.
        return canvasBitmap;
    }

    private Matrix pictureToView() {
        Matrix matrix = new Matrix();
        // Example: a 200×100 picture in a 400×200 view scales by 2, and after a zoom pan of −100,
        // picture x 50 shows at view x 0.
        matrix.setScale((float) getWidth() / canvasBitmap.getWidth(), (float) getHeight() / canvasBitmap.getHeight());
        matrix.postConcat(zoomMatrix);
        return matrix;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (canvasBitmap == null) {
            return;
        }
        canvas.drawBitmap(canvasBitmap, pictureToView(), null);
        if (showCircle && touching) {
            canvas.drawCircle(touchX, touchY, brushSize / 2f, circlePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (canvasBitmap == null) {
            return false;
        }
        if (zoomMode) {
            zoom(event);
        } else {
            paint(event);
        }
        invalidate();
        return true;
    }

    private void paint(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY() - offsetDistance;
        Matrix toView = pictureToView();
        Matrix toPicture = new Matrix();
        toView.invert(toPicture);
        float[] point = {touchX, touchY};
        // The inverse of the matrix onDraw uses, so a stroke lands under the brush point at any
        // zoom.
        toPicture.mapPoints(point);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            touching = true;
            drawPath.moveTo(point[0], point[1]);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touching = false;
        }
        // The path grows from the down, and the whole of it is drawn again on every event.
        drawPath.lineTo(point[0], point[1]);
        if (brushPaint.getShader() != null) {
            // Turns the on-screen brush size into picture pixels. With a stretch of 2 and a zoom
            // of 1.5, mapRadius(1) is 3, so a 30-pixel brush becomes a 10-pixel stroke that shows
            // 30 pixels wide.
            brushPaint.setStrokeWidth(brushSize / toView.mapRadius(1f));
            drawCanvas.drawPath(drawPath, brushPaint);
        }
        if (!touching) {
            // After up or cancel the path is cleared, so the next down starts a new stroke.
            drawPath.reset();
        }
    }

    private void zoom(MotionEvent event) {
        // A finger being lifted still shows in its event; it no longer counts.
        int lifted = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        float[] xs = new float[2];
        float[] ys = new float[2];
        int fingers = 0;
        // Takes the first two fingers still down, skipping the one being lifted.
        for (int i = 0; i < event.getPointerCount() && fingers < 2; i++) {
            if (i != lifted) {
                xs[fingers] = event.getX(i);
                ys[fingers] = event.getY(i);
                fingers++;
            }
        }
        float x = fingers == 2 ? (xs[0] + xs[1]) / 2 : xs[0];
        float y = fingers == 2 ? (ys[0] + ys[1]) / 2 : ys[0];
        float spacing = fingers == 2 ? (float) Math.hypot(xs[0] - xs[1], ys[0] - ys[1]) : 0;
        // Only moves change the matrix. Downs and ups only record the new focal point and spacing,
        // so adding or lifting a finger doesn't make the picture jump.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            zoomMatrix.postTranslate(x - lastX, y - lastY);
            if (spacing > 0 && lastSpacing > 0) {
                // Scales about the focal point by the ratio of the spacings: fingers 100 pixels
                // apart moving to 150 scale by 1.5. Both spacings must be non-zero, so moves with
                // one finger only pan.
                zoomMatrix.postScale(spacing / lastSpacing, spacing / lastSpacing, x, y);
            }
        }
        lastX = x;
        lastY = y;
        lastSpacing = spacing;
    }
}
