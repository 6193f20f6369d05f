/*
 * Lists the files in a folder named after the app on external storage, as a three-column grid. The
 * list is rebuilt in each onResume, so files added or removed while the screen was away appear on
 * return. An empty folder replaces the grid with a text message. On API 23 and up, storage
 * permissions are requested in onCreate, and the result handler may ask again after a refusal.
 */
package photoeditor.bollywoodselfie.celebrityselfie.celebrityphotoeditor.Activity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.startapp.sdk.ads.banner.bannerstandard.BannerStandard;

import java.io.File;

import photoeditor.bollywoodselfie.celebrityselfie.celebrityphotoeditor.Adapter.SavedImagesAdapter;
import photoeditor.bollywoodselfie.celebrityselfie.celebrityphotoeditor.R;
import photoeditor.bollywoodselfie.celebrityselfie.celebrityphotoeditor.other.PreferenceHelper;

public class SavedImagesActivity extends AppCompatActivity {

    private static String TAG = "mye";
    Context context;
    RecyclerView rvSavedImages;
    TextView emptyView;
    SavedImagesAdapter siad;
    SavedImagesActivity hostActivity;
    PreferenceHelper pRef;
    /**
     * Request code passed to requestPermissions; the result handler matches it against the literal
     * 200.
     */
    private int permsRequestCode = 200;
    /**
     * Both are set from the first permission result.
     */
    boolean storageApproved = false, storageDenied = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_saved_images_activity);
        pRef = new PreferenceHelper(this);

        BannerStandard bannerStandard = findViewById(R.id.adView);
        bannerStandard.loadAd();
        bannerStandard.showBanner();

        initializeToolbar();

        prepare_variables();
        // Runtime permission requests exist only from API 23; earlier versions grant permissions
        // at install.
        if (Build.VERSION.SDK_INT >= 23) {
            String[] permissions = {
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
            requestPermissions(permissions, permsRequestCode);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is built here rather than in onCreate, so it reflects the folder each time the
        // screen comes back.
        prepare_saved_images_list();
        siad.notifyDataSetChanged();
    }

    /**
     * Builds two parallel arrays, holding the absolute path and the name of each file at the same
     * index, and hands them to a new adapter. If storage is not mounted or the folder is not a
     * directory, both arrays stay null, the adapter receives nulls, and the empty view keeps its
     * previous state.
     */
    private void prepare_saved_images_list() {
        String state = Environment.getExternalStorageState();
        String[] FullPath = null;
        String[] FileName = null;
        File dir = null;
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            // We can read and write the media
            dir = new File(Environment.getExternalStorageDirectory() + File.separator + getString(R.string.app_name));
            // Creates the folder if it is missing, so a first visit shows the "No Images Found!!"
            // message.
            dir.mkdirs();

            Log.v(TAG, Environment.getExternalStorageDirectory() + File.separator + getString(R.string.app_name));
        } else {
            Toast.makeText(SavedImagesActivity.this, "Error! No SDCARD Found!", Toast.LENGTH_LONG).show();
        }

        if (dir != null && dir.isDirectory()) {
            File[] listFile = dir.listFiles();
            // listFiles() returns null when the folder cannot be read
            if (listFile == null) {
                listFile = new File[0];
            }
            if (listFile.length == 0) {
                emptyView.setVisibility(View.VISIBLE);
                rvSavedImages.setVisibility(View.GONE);
                emptyView.setText("No Images Found!!");
            } else {
                emptyView.setVisibility(View.GONE);
                rvSavedImages.setVisibility(View.VISIBLE);
            }
            // For example, a folder with 2 files gives both arrays length 2, in listFiles order,
            // which is not guaranteed to be sorted.
            FullPath = new String[listFile.length];
            FileName = new String[listFile.length];
            for (int i = 0; i < listFile.length; i++) {
                FullPath[i] = listFile[i].getAbsolutePath();
                Log.v(TAG, "PATH ==> " + FullPath[i]);
                FileName[i] = listFile[i].getName();
            }
        }

        siad = new SavedImagesAdapter(context, hostActivity, FullPath, FileName);
        rvSavedImages.setAdapter(siad);
    }


    private void prepare_variables() {
        context = this;
        hostActivity = this;
        emptyView = findViewById(R.id.tv);
        getSupportActionBar().setTitle("Saved Images");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        rvSavedImages = findViewById(R.id.rvSavedImages);
        // The grid shows three items per row.
        rvSavedImages.setLayoutManager(new GridLayoutManager(context, 3));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up goes through onBackPressed, the same path as the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }


    //perms method
    @Override
    public void onRequestPermissionsResult(int permsRequestCode, String[] permissions, int[] grantResults) {
        switch (permsRequestCode) {
            case 200:
                // Only the first result, READ_EXTERNAL_STORAGE, decides the outcome. An interrupted
                // request has no results and decides nothing. A refusal asks again straight away,
                // unless the user chose not to be asked again.
                if (grantResults.length == 0) {
                    break;
                }
                storageApproved = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                storageDenied = grantResults[0] == PackageManager.PERMISSION_DENIED;
                if (!storageApproved) {
                    Toast.makeText(this, "Please Apply Permission", Toast.LENGTH_SHORT).show();
                    String[] permissionss = {
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    };
                    if (Build.VERSION.SDK_INT >= 23 && shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        requestPermissions(permissionss,
                                permsRequestCode);
                    }
                }
                break;
        }
    }


    /**
     * Colors the status bar with colorPrimaryDark on Lollipop and later, and installs the layout's
     * toolbar as the action bar.
     */
    private void initializeToolbar() {
        Window window = getWindow();
        // setStatusBarColor takes effect only with translucent status cleared and
        // DRAWS_SYSTEM_BAR_BACKGROUNDS set.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Saved Images");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);


        // The toolbar's navigation icon finishes the activity directly, without going through
        // onOptionsItemSelected.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SavedImagesActivity.this.finish();
            }
        });
    }


}
