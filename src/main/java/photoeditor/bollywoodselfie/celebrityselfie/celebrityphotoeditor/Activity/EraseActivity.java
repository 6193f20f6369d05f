/*
 * Copies the shared picture into a DrawingView in paint mode, with a new empty layer of the same
 * size as the brush's source. On Done it stores the view's edited bitmap back into
 * HoardingApplication.BITMAP before closing.
 */
package photoeditor.bollywoodselfie.celebrityselfie.celebrityphotoeditor.Activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import photoeditor.bollywoodselfie.celebrityselfie.celebrityphotoeditor.R;
import photoeditor.bollywoodselfie.celebrityselfie.celebrityphotoeditor.other.DrawingView;
import photoeditor.bollywoodselfie.celebrityselfie.celebrityphotoeditor.other.HoardingApplication;

/**
 * Erases parts of the cut-out in HoardingApplication.BITMAP: strokes paint from a transparent
 * layer, and Done hands the result back.
 */
public class EraseActivity extends AppCompatActivity {
    DrawingView drawingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a picture there is nothing to edit, so the screen closes before its layout is
        // even inflated.
        Bitmap picture = HoardingApplication.BITMAP;
        if (picture == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_erase);
        drawingView = findViewById(R.id.drawing);
        // The params are changed before the first layout pass, so the view takes the picture's
        // pixel size and the stretch in DrawingView stays one to one when the parent allows it.
        ViewGroup.LayoutParams params = drawingView.getLayoutParams();
        params.width = picture.getWidth();
        params.height = picture.getHeight();
        // The size arguments go height first, then width.
        drawingView.setCanvasBitmap(picture, picture.getHeight(), picture.getWidth());
        drawingView.setDrawingLayer(Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888));
        drawingView.zoomMode = false;
        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The view edits its own copy, so leaving without Done keeps the old picture.
                HoardingApplication.BITMAP = drawingView.getEditedBitmap();
                finish();
            }
        });
    }
}
