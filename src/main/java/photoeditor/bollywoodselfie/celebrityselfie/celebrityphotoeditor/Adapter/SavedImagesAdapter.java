/*
 * Binds two paired arrays, paths and names, to grid cells. Each bind decodes its file in two
 * passes: first only the size is read to choose a sample rate, then the shrunk picture is decoded.
 * The cell is also hooked to start the picture screen with its path as an extra.
 */
package photoeditor.bollywoodselfie.celebrityselfie.celebrityphotoeditor.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import photoeditor.bollywoodselfie.celebrityselfie.celebrityphotoeditor.Activity.DisplayImageActivity;
import photoeditor.bollywoodselfie.celebrityselfie.celebrityphotoeditor.Activity.SavedImagesActivity;
import photoeditor.bollywoodselfie.celebrityselfie.celebrityphotoeditor.R;

/**
 * The saved pictures' grid: each cell shows its picture scaled down, and a tap opens it in
 * DisplayImageActivity. Null arrays give no cells.
 */
public class SavedImagesAdapter extends RecyclerView.Adapter<SavedImagesAdapter.ViewHolder> {
    /**
     * Target edge, in pixels, that the longer side of a picture is shrunk toward.
     */
    private static final int CELL_SIZE = 256;
    private final Context context;
    private final SavedImagesActivity hostActivity;
    private final String[] fullPaths;
    private final String[] fileNames;

    /**
     * fileNames must be at least as long as fullPaths, as both are read at the same position.
     */
    public SavedImagesAdapter(Context context, SavedImagesActivity hostActivity, String[] fullPaths, String[] fileNames) {
        this.context = context;
        this.hostActivity = hostActivity;
        this.fullPaths = fullPaths;
        this.fileNames = fileNames;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_saved_image, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final String path = fullPaths[position];
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // The longer side divided by 256, at least 1. A 1024×768 picture gives 4, and a 200×100
        // one gives 0 and so 1. An unreadable file also gives 1 and then decodes to null, which
        // leaves the cell empty.
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / CELL_SIZE);
        options.inJustDecodeBounds = false;
        holder.ivSavedImage.setImageBitmap(BitmapFactory.decodeFile(path, options));
        holder.ivSavedImage.setContentDescription(fileNames[position]);
        // Holders are reused, so the listener is set again on each bind with this position's path.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hostActivity.startActivity(new Intent(context, DisplayImageActivity.class).putExtra("filePath", path));
            }
        });
    }

    @Override
    public int getItemCount() {
        return fullPaths == null ? 0 : fullPaths.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivSavedImage;

        ViewHolder(View itemView) {
            super(itemView);
            ivSavedImage = itemView.findViewById(R.id.ivSavedImage);
        }
    }
}
