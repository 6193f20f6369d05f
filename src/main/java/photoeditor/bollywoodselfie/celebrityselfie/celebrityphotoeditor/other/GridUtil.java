/*
 * Holds a folder name and a static list that listAllImages fills with the image files found in a
 * folder.
 */
package photoeditor.bollywoodselfie.celebrityselfie.celebrityphotoeditor.other;

import java.io.File;
import java.util.ArrayList;

/**
 * The folder that cut-outs are stored in, and the list of image paths read from a folder.
 */
public class GridUtil {
    /** A folder of external storage, beside the app's own folder of saved pictures. */
    public static String crop_Folder_name = "PhotoEditorCrops";
    /**
     * Never cleared here, so listing the same folder twice adds its paths twice.
     */
    public static ArrayList<String> IMAGE_PATHS = new ArrayList<>();

    /** Adds the paths of the folder's image files to IMAGE_PATHS; a missing folder adds none. */
    public static void listAllImages(File folder) {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Lowercased so that .PNG and .JPG match too; the order is whatever listFiles gives,
            // unsorted.
            String name = file.getName().toLowerCase();
            if (file.isFile() && (name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".jpeg"))) {
                IMAGE_PATHS.add(file.getAbsolutePath());
            }
        }
    }
}
