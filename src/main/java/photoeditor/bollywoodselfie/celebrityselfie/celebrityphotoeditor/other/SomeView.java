/*
 * Every touch event appends its position to the list that trace returns, and a down clears that
 * list first. onDraw strokes the open path through those points. trace is the one place where a
 * subclass swaps in its own list, so clear, getCrop and drawing all follow it.
 */
package photoeditor.bollywoodselfie.celebrityselfie.celebrityphotoeditor.other;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import photoeditor.bollywoodselfie.celebrityselfie.celebrityphotoeditor.Activity.CutImageActivity;

/**
 * Draws the outline that one finger traces over a picture. The traced points are kept in the
 * static list points, which CutImageActivity.setCropImg cuts along.
 */
public class SomeView extends View {
    /**
     * Static, so one outline is shared by every SomeView that keeps the default trace, and it
     * outlives any one view.
     */
    public static List<Point> points = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(5);
        paint.setColor(Color.YELLOW);
    }

    /** The points that this view traces and draws. */
    List<Point> trace() {
        return points;
    }

    /** The path through the points in order; empty for no points. */
    static Path outline(List<Point> points) {
        // Static and taking only a list, so CropingView builds its cutting path from its own
        // points with the same code.
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            if (i == 0) {
                path.moveTo(points.get(i).x, points.get(i).y);
            } else {
                path.lineTo(points.get(i).x, points.get(i).y);
            }
        }
        return path;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawPath(outline(trace()), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A new touch starts a new outline.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            trace().clear();
        }
        // Every event adds a point, up included, and the coordinates are cut to whole pixels.
        trace().add(new Point((int) event.getX(), (int) event.getY()));
        invalidate();
        return true;
    }

    public void clear() {
        trace().clear();
        invalidate();
    }

    /** Returns the action that closes the traced outline back to its first point. */
    public CutImageActivity.Crop getCrop() {
        // Closes the outline by adding a copy of the first point. An empty trace is left alone,
        // and each further call adds another copy.
        return new CutImageActivity.Crop() {
            public void crop() {
                if (!trace().isEmpty()) {
                    trace().add(new Point(trace().get(0)));
                    invalidate();
                }
            }
        };
    }
}
