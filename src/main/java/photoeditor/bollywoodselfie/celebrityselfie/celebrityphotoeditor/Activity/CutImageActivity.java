/*
 * Lets the user trace a region on a shared bitmap and cut it out, then hands the result to the
 * eraser screen. onCreate calls init, which reads the screen size into static fields and then
 * calls initImg. initImg scales HoardingApplication.BITMAP to fit the screen and places it in a
 * CropingView inside layout_crop. The cut button, and each feather dialog button, asks that view
 * for the cropped bitmap, starts EraseActivity, and replaces HoardingApplication.BITMAP with the
 * file at the view's url. Back navigation shows a StartApp interstitial when one is ready and
 * finishes the activity once it closes.
 */
package photoeditor.bollywoodselfie.celebrityselfie.celebrityphotoeditor.Activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

import photoeditor.bollywoodselfie.celebrityselfie.celebrityphotoeditor.R;
import photoeditor.bollywoodselfie.celebrityselfie.celebrityphotoeditor.other.CropingView;
import photoeditor.bollywoodselfie.celebrityselfie.celebrityphotoeditor.other.GridUtil;
import photoeditor.bollywoodselfie.celebrityselfie.celebrityphotoeditor.other.HoardingApplication;
import photoeditor.bollywoodselfie.celebrityselfie.celebrityphotoeditor.other.PreferenceHelper;
import photoeditor.bollywoodselfie.celebrityselfie.celebrityphotoeditor.other.SomeView;

public class CutImageActivity
  extends Activity
{
  /**
   * Written by BitmapLoadTarget's one-argument onResourceReady and exposed statically to other
   * classes.
   */
  public static Bitmap bitmap1;
  /**
   * Request codes compared in onActivityResult; SELECT_FILE has no branch of its own there.
   */
  protected static final int REQUEST_CAMERA = 111;
  protected static final int SELECT_FILE = 222;
  /**
   * Screen size in pixels, set in init and read by initImg and BitmapLoadTarget when sizing the
   * cropping bitmap.
   */
  public static int screenHeight;
  /**
   * Shared across instances and emptied each time this activity is created.
   */
  public static ArrayList<Uri> mSelectedImages = new ArrayList();
  public static int screenWidth;
  private ImageView backbtn;
  /**
   * Whether the last setCropImg call kept the inside of the traced path.
   */
  boolean crop;
  private Crop crop1;
  private CropingView cropingView;
  private LinearLayout cut;
  File cameraFile;
  AlertDialog featherDialog;
  AlertDialog.Builder featherDialogBuilder;
  Uri imageUri;
  Bitmap image_bitmap;
  /**
   * Copied from the IMAGE_NUMBER extra and forwarded to EraseActivity; it stays null when the
   * extra is absent.
   */
  String image_number;
  SomeView ivImg;
  private RelativeLayout layout_crop;
  RelativeLayout lout_croview;
  private ImageView mDrawingView;
  /**
   * Camera result, decoded in onActivityResult and scaled to 500 pixels wide.
   */
  Bitmap m_bitmap1;
  PreferenceHelper pRef;
  Random random;
  private LinearLayout reset;
  ArrayList<Integer> resourcelist;
  private StartAppAd startAppAd;
  /**
   * Ratios stored by setCropImg; no shown code reads them.
   */
  float heightratio = 0.0F;
  Bitmap resultingImage = null;
  float widthratio = 0.0F;
  
  /**
   * Errors are only logged, so the caller cannot tell whether the image was written.
   */
  private void storeImage(Bitmap paramBitmap)
  {
    File localFile = getOutputMediaFile();
    if (localFile == null)
    {
      Log.d("ContentValues", "Error creating media file, check storage permissions: ");
      return;
    }
    try
    {
      FileOutputStream localFileOutputStream = new FileOutputStream(localFile);
      // PNG is lossless, so the quality value of 90 has no effect on the output.
      paramBitmap.compress(Bitmap.CompressFormat.PNG, 90, localFileOutputStream);
      localFileOutputStream.close();
      return;
    }
    catch (FileNotFoundException localFileNotFoundException)
    {
      Log.d("ContentValues", "File not found: " + localFileNotFoundException.getMessage());
      return;
    }
    catch (IOException localIOException)
    {
      Log.d("ContentValues", "Error accessing file: " + localIOException.getMessage());
    }
  }
  
  private File getOutputMediaFile()
  {
    // The folder sits at the external storage root, named by GridUtil.crop_Folder_name.
    File localFile = new File(Environment.getExternalStorageDirectory().toString(), GridUtil.crop_Folder_name);
    if ((!localFile.exists()) && (!localFile.mkdirs())) {
      return null;
    }
    // The name has millisecond resolution, so each save gets its own file. Returns null when the
    // folder is missing and cannot be created.
    return new File(localFile.getPath() + File.separator + "Crop_" + new SimpleDateFormat("ddMMyyyy_HHmmssSSS").format(new Date()) + ".jpg");
  }
  
  /**
   * setContentView must come before init, because init and initImg look up views by id.
   */
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.activity_cutpaste);
    ImageView localImageView = findViewById(R.id.close_zoom_pan);
    localImageView.setOnClickListener(new CloseZoomClickListener(localImageView));
    new FeatherYesClickListener(this);
    init();
    this.pRef = new PreferenceHelper(this);
    this.startAppAd = new StartAppAd(getApplicationContext());
    this.startAppAd.loadAd();
    // Without the extra, image_number stays null and a null extra is passed on to EraseActivity.
    if (getIntent().hasExtra("IMAGE_NUMBER")) {
      this.image_number = getIntent().getStringExtra("IMAGE_NUMBER");
    }
    this.backbtn.setOnClickListener(new BackButtonClickListener());
    
    mSelectedImages.clear();
  }
  
  /**
   * Rebuilds GridUtil.IMAGE_PATHS from the folder named after the app; initImg ends with the same
   * two steps.
   */
  private void fetchImage()
  {
    GridUtil.IMAGE_PATHS.clear();
    GridUtil.listAllImages(new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getString(R.string.app_name)));
  }
  
  public void init()
  {
    // The screen size is stored before initImg runs, because initImg scales the bitmap to these
    // values.
    DisplayMetrics localDisplayMetrics = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
    screenWidth = localDisplayMetrics.widthPixels;
    screenHeight = localDisplayMetrics.heightPixels;
    
    TextView localTextView = findViewById(R.id.tv_title);
    localTextView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/text7.ttf"));
    
    this.lout_croview = findViewById(R.id.lout_croview);
    this.ivImg = findViewById(R.id.ivImg);
    this.crop1 = this.ivImg.getCrop();
    this.layout_crop = findViewById(R.id.crop);
    this.cut = findViewById(R.id.cut);
    this.reset = findViewById(R.id.reset);
    this.backbtn = findViewById(R.id.backbtn);
    
    initImg();
    // Yes and No both crop and open the eraser; they differ only in the feather flag passed to
    // CropingView.
    this.featherDialogBuilder = new AlertDialog.Builder(this);
    this.featherDialogBuilder.setTitle("Feather");
    this.featherDialogBuilder.setMessage("Do you want to apply feather effect ?");
    this.featherDialogBuilder.setPositiveButton("Yes", new FeatherYesClickListener(this)).setNegativeButton("No", new FeatherNoClickListener(this));
  }
  
  /**
   * Each call adds a new CropingView to layout_crop without removing the earlier one, so calls
   * from onActivityResult and RedrawOnResourceTarget stack views.
   */
  public void initImg()
  {
    this.mDrawingView = findViewById(R.id.drawing);
    System.gc();
    try
    {
      // The height reserves part of the screen: with screenHeight 1920, 1920 - 1920/4.5 = 1493.33,
      // which truncates to 1493. The width fills the screen regardless of the source aspect ratio.
      Bitmap localBitmap = Bitmap.createScaledBitmap(HoardingApplication.BITMAP, screenWidth, (int)(screenHeight - screenHeight / 4.5D), true);
      this.cropingView = new CropingView(this);
      this.cropingView.setBitmap(localBitmap);
      this.layout_crop.addView(this.cropingView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }
    catch (Exception localException) {}
    this.cut.setOnClickListener(new CutButtonClickListener());
    
    this.reset.setOnClickListener(new ResetButtonClickListener());
    
    GridUtil.IMAGE_PATHS.clear();
    GridUtil.listAllImages(new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getString(R.string.app_name)));
  }
  
  // Scales the bitmap to fit the given bounds while keeping its aspect ratio.
  private static Bitmap resize(Bitmap paramBitmap, int maxWidth, int maxHeight)
  {
    // Non-positive bounds return the input bitmap unscaled.
    if ((maxHeight > 0) && (maxWidth > 0))
    {
      float aspect = (float)paramBitmap.getWidth() / paramBitmap.getHeight();
      // Wide bounds keep the height and derive the width; otherwise the width is kept. Example: a
      // 1000x500 bitmap (aspect 2) with bounds 1080x1920 gives 1080/1920 < 1, so the height
      // becomes 1080/2 = 540 and the result is 1080x540.
      if ((float)maxWidth / maxHeight > 1.0F) {
        maxWidth = (int)(maxHeight * aspect);
      } else {
        maxHeight = (int)(maxWidth / aspect);
      }
      paramBitmap = Bitmap.createScaledBitmap(paramBitmap, maxWidth, maxHeight, true);
    }
    return paramBitmap;
  }
  
  /**
   * Ignores which item was chosen and reports every selection as handled.
   */
  public boolean onOptionsItemSelected(MenuItem paramMenuItem)
  {
    paramMenuItem.getItemId();
    
    return true;
  }
  
  /**
   * keepInside picks the compositing mode below: true keeps the pixels inside the traced outline,
   * false keeps those outside it. The outline comes from the static SomeView.points list.
   */
  public void setCropImg(boolean keepInside, float heightRatio, float widthRatio, String uri)
  {
    this.crop = keepInside;
    this.heightratio = heightRatio;
    this.widthratio = widthRatio;
    this.imageUri = Uri.parse(uri);
    
    DisplayMetrics localDisplayMetrics = new DisplayMetrics();
    try
    {
      getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
    }
    catch (Exception localException) {}
    int width = localDisplayMetrics.widthPixels;
    int height = localDisplayMetrics.heightPixels;
    Bitmap localBitmap = null;
    try
    {
      System.gc();
      // A failed read shows a toast and returns before anything is drawn or any activity is
      // started.
      localBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), this.imageUri);
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
      Toast.makeText(this, "Image could not be read", Toast.LENGTH_SHORT).show();
      return;
    }
    localBitmap = resize(localBitmap, width, height);
    // The canvas is screen-sized, and the resized image is drawn at its top-left corner, so the
    // traced points must be in the same screen coordinates.
    this.resultingImage = Bitmap.createBitmap(width, height, localBitmap.getConfig());
    
    Canvas localCanvas = new Canvas(this.resultingImage);
    Paint localPaint = new Paint();
    localPaint.setAntiAlias(true);
    
    // The path starts at the first traced point and follows SomeView.points in list order.
    Path localPath = new Path();
    int j = 0;
    while (j < SomeView.points.size())
    {
      // The first point gets a moveTo and then a lineTo to the same spot, which adds only a
      // zero-length segment.
      if (j == 0) {
        localPath.moveTo(SomeView.points.get(j).x, SomeView.points.get(j).y);
      }
      localPath.lineTo(SomeView.points.get(j).x, SomeView.points.get(j).y);
      j += 1;
    }
    // A default Paint fills, and a fill closes the outline implicitly, so this paints an opaque
    // mask shaped like the trace.
    localCanvas.drawPath(localPath, localPaint);
    // SRC_IN keeps bitmap pixels only where the mask has alpha; SRC_OUT keeps them only where it
    // has none.
    if (keepInside) {
      localPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    } else {
      localPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
    }
    localCanvas.drawBitmap(localBitmap, 0.0F, 0.0F, localPaint);
    this.resultingImage = CropBitmapTransparency(this.resultingImage);
    
    ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
    this.resultingImage.compress(Bitmap.CompressFormat.PNG, 100, localByteArrayOutputStream);
    localByteArrayOutputStream.toByteArray();
    
    // finish only schedules the teardown, so the next line still runs and sets the image on this
    // activity's view.
    startActivity(new Intent(this, MainActivity.class));
    finish();
    
    this.mDrawingView.setImageBitmap(this.resultingImage);
  }
  
  // Trims fully transparent borders; returns null when no pixel is visible.
  Bitmap CropBitmapTransparency(Bitmap paramBitmap)
  {
    // Minimums start at the size and maximums at -1, so the first visible pixel sets all four
    // bounds. With no visible pixel, the max values stay below the min values.
    int minX = paramBitmap.getWidth();
    int minY = paramBitmap.getHeight();
    int maxX = -1;
    int maxY = -1;
    int y = 0;
    while (y < paramBitmap.getHeight())
    {
      int x = 0;
      while (x < paramBitmap.getWidth())
      {
        // The top byte of the ARGB int is alpha, and any non-zero alpha counts as visible.
        // Example: visible pixels only at (3,5) and (7,9) give a 5x5 crop starting at (3,5).
        if ((paramBitmap.getPixel(x, y) >> 24 & 0xFF) > 0)
        {
          if (x < minX) {
            minX = x;
          }
          if (x > maxX) {
            maxX = x;
          }
          if (y < minY) {
            minY = y;
          }
          if (y > maxY) {
            maxY = y;
          }
        }
        x += 1;
      }
      y += 1;
    }
    if ((maxX >= minX) && (maxY >= minY)) {
      return Bitmap.createBitmap(paramBitmap, minX, minY, maxX - minX + 1, maxY - minY + 1);
    }
    return null;
  }
  
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    // Cancelled or failed results are ignored for every request code.
    if (resultCode != RESULT_OK) {
      return;
    }
    if (requestCode == REQUEST_CAMERA)
    {
      // Searches the external storage root for temp.jpg. If none is found, cameraFile stays the
      // directory, decoding yields null and the catch below returns.
      this.cameraFile = new File(Environment.getExternalStorageDirectory().toString());
      File[] localArrayOfFile = this.cameraFile.listFiles();
      int j = 0;
      while (j < localArrayOfFile.length)
      {
        File localFile = localArrayOfFile[j];
        if (localFile.getName().equals("temp.jpg"))
        {
          this.cameraFile = localFile;
          break;
        }
        j += 1;
      }
      int rotation = 0;
      try
      {
        // Only the 90, 180 and 270 EXIF orientations map to a rotation; every other value leaves
        // 0.
        int orientation = new ExifInterface(this.cameraFile.getAbsolutePath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
          rotation = 180;
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
          rotation = 90;
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
          rotation = 270;
        }
      }
      catch (IOException localIOException)
      {
        localIOException.printStackTrace();
      }
      double height;
      int width;
      try
      {
        this.m_bitmap1 = BitmapFactory.decodeFile(this.cameraFile.getAbsolutePath());
        height = this.m_bitmap1.getHeight();
        width = this.m_bitmap1.getWidth();
      }
      catch (Exception localException1)
      {
        localException1.printStackTrace();
        return;
      }
      // Keeps the aspect ratio at a width of 500. For example, 3000x4000 gives 4000 * (500/3000) =
      // 666.67, which truncates to 666.
      int scaledHeight = (int)(height * (500.0D / width));
      try
      {
        this.m_bitmap1 = Bitmap.createScaledBitmap(this.m_bitmap1, 500, scaledHeight, true);
        Matrix localMatrix = new Matrix();
        localMatrix.postRotate(rotation);
        // Asks the media scanner to index the camera file so it shows in galleries.
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scanIntent.setData(Uri.fromFile(this.cameraFile));
        sendBroadcast(scanIntent);
        // initImg rebuilds the cropping view from HoardingApplication.BITMAP, not from m_bitmap1.
        initImg();
        return;
      }
      catch (Exception localException2)
      {
        localException2.printStackTrace();
        return;
      }
    }
    // Only request code 2 with no data does anything here; it marks this activity's result as OK.
    if (requestCode != SELECT_FILE) {
      if (requestCode == 2) {
        if (data == null) {
          setResult(RESULT_OK);
        }
      }
    }
  }
  
  protected void onResume()
  {
    super.onResume();
  }
  
  public void onBackPressed()
  {
    // When an ad is shown, the activity finishes in adHidden, or in adNotDisplayed if the ad could
    // not be shown. A new ad is loaded right away for the next attempt.
    if (this.startAppAd.isReady())
    {
      this.startAppAd.showAd(new AdDisplayListener()
      {
        public void adClicked(Ad paramAnonymousAd) {}
        
        public void adDisplayed(Ad paramAnonymousAd) {}
        
        public void adHidden(Ad paramAnonymousAd)
        {
          CutImageActivity.this.finish();
        }
        
        public void adNotDisplayed(Ad paramAnonymousAd)
        {
          adHidden(paramAnonymousAd);
        }
      });
      this.startAppAd.loadAd();
      return;
    }
    // With no ad ready, the default back handling runs.
    super.onBackPressed();
  }
  
  public boolean onCreateOptionsMenu(Menu paramMenu)
  {
    return true;
  }
  
  /**
   * Single callback with no arguments; init obtains an instance from SomeView.getCrop.
   */
  public static abstract interface Crop
  {
    public abstract void crop();
  }
  
  class BackButtonClickListener
    implements View.OnClickListener
  {
    BackButtonClickListener() {}
    
    /**
     * Uses the same ad flow as onBackPressed, but without an ad it calls finish directly instead
     * of the default back handling.
     */
    public void onClick(View paramView)
    {
      if (CutImageActivity.this.startAppAd.isReady())
      {
        CutImageActivity.this.startAppAd.showAd(new AdDisplayListener()
        {
          public void adClicked(Ad paramAnonymousAd) {}
          
          public void adDisplayed(Ad paramAnonymousAd) {}
          
          public void adHidden(Ad paramAnonymousAd)
          {
            CutImageActivity.this.finish();
          }
          
          public void adNotDisplayed(Ad paramAnonymousAd)
          {
            adHidden(paramAnonymousAd);
          }
        });
        CutImageActivity.this.startAppAd.loadAd();
        return;
      }
      CutImageActivity.this.finish();
    }
  }
  
  class BackPressClickListener
    implements View.OnClickListener
  {
    BackPressClickListener() {}
    
    /**
     * Routes a view click through onBackPressed, so the ad check applies.
     */
    public void onClick(View paramView)
    {
      CutImageActivity.this.onBackPressed();
    }
  }
  
  class BitmapLoadTarget
    extends SimpleTarget<Bitmap>
  {
    BitmapLoadTarget() {}
    
    /**
     * Stores the bitmap in bitmap1 and image_bitmap and clears and shows ivImg. It builds a new
     * CropingView, scaled as in initImg, only when the current view has no bitmap.
     */
    public void onResourceReady(Bitmap paramBitmap)
    {
      System.gc();
      CutImageActivity.bitmap1 = paramBitmap;
      CutImageActivity.this.ivImg.clear();
      CutImageActivity.this.ivImg.setVisibility(View.VISIBLE);
      CutImageActivity.this.image_bitmap = paramBitmap;
      if (CutImageActivity.this.cropingView.getBitmap() == null)
      {
        paramBitmap = Bitmap.createScaledBitmap(paramBitmap, CutImageActivity.screenWidth, (int)(CutImageActivity.screenHeight - CutImageActivity.screenHeight / 4.5D), true);
        CutImageActivity.this.cropingView = new CropingView(CutImageActivity.this);
        CutImageActivity.this.cropingView.setBitmap(paramBitmap);
        CutImageActivity.this.layout_crop.addView(CutImageActivity.this.cropingView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
      }
    }
    
    @Override
    public void onResourceReady(@NonNull Bitmap paramBitmap, @Nullable Transition<? super Bitmap> paramTransition) {}
  }
  
  class CloseZoomClickListener
    implements View.OnClickListener
  {
    final ImageView closeZoomPan;
    
    CloseZoomClickListener(ImageView paramImageView)
    {
      this.closeZoomPan = paramImageView;
    }
    
    /**
     * Hides the clicked image itself.
     */
    public void onClick(View paramView)
    {
      this.closeZoomPan.setVisibility(View.GONE);
    }
  }
  
  class CutButtonClickListener
    implements View.OnClickListener
  {
    CutButtonClickListener() {}
    
    public void onClick(View paramView)
    {
      // An empty trace shows a toast and skips cropping.
      if (CutImageActivity.this.cropingView.getPoints().isEmpty())
      {
        Toast.makeText(CutImageActivity.this.getApplicationContext(), "Please select area to crop", Toast.LENGTH_SHORT).show();
        return;
      }
      CutImageActivity.this.cropingView.setFeater(true);
      // When cropBitmap returns null, nothing further happens.
      CutImageActivity.this.image_bitmap = CutImageActivity.this.cropingView.cropBitmap();
      if (CutImageActivity.this.image_bitmap != null)
      {
        // startActivity is asynchronous, so EraseActivity is created after this handler returns
        // and sees the replaced HoardingApplication.BITMAP.
        CutImageActivity.this.startActivity(new Intent(CutImageActivity.this.getApplicationContext(), EraseActivity.class).putExtra("IMAGE_NUMBER", CutImageActivity.this.image_number).putExtra("from", "cut"));
        HoardingApplication.BITMAP = BitmapFactory.decodeFile(CutImageActivity.this.cropingView.getUrl());
        // Squashes the image to a square half the screen width; for example, 1080 gives 540x540
        // whatever the source ratio.
        HoardingApplication.BITMAP = Bitmap.createScaledBitmap(HoardingApplication.BITMAP, CutImageActivity.screenWidth / 2, CutImageActivity.screenWidth / 2, true);
        // Only the cut button also saves the result to the crop folder; the dialog listeners do
        // not.
        CutImageActivity.this.storeImage(HoardingApplication.BITMAP);
      }
    }
  }
  
  class FeatherNoClickListener
    implements DialogInterface.OnClickListener
  {
    final CutImageActivity outerActivity;
    
    FeatherNoClickListener(CutImageActivity paramCutImageActivity)
    {
      this.outerActivity = paramCutImageActivity;
    }
    
    /**
     * Same as the cut button with feathering off and no save, then dismisses featherDialog.
     */
    public void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
      this.outerActivity.cropingView.setFeater(false);
      this.outerActivity.image_bitmap = this.outerActivity.cropingView.cropBitmap();
      if (this.outerActivity.image_bitmap != null)
      {
        this.outerActivity.startActivity(new Intent(this.outerActivity.getApplicationContext(), EraseActivity.class).putExtra("IMAGE_NUMBER", CutImageActivity.this.image_number).putExtra("from", "cut"));
        HoardingApplication.BITMAP = BitmapFactory.decodeFile(this.outerActivity.cropingView.getUrl());
        HoardingApplication.BITMAP = Bitmap.createScaledBitmap(HoardingApplication.BITMAP, CutImageActivity.screenWidth / 2, CutImageActivity.screenWidth / 2, true);
      }
      this.outerActivity.featherDialog.dismiss();
    }
  }
  
  class FeatherYesClickListener
    implements DialogInterface.OnClickListener
  {
    final CutImageActivity outerActivity;
    
    FeatherYesClickListener(CutImageActivity paramCutImageActivity)
    {
      this.outerActivity = paramCutImageActivity;
    }
    
    /**
     * Same as the No button except that feathering is turned on before cropping.
     */
    public void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
      this.outerActivity.cropingView.setFeater(true);
      this.outerActivity.image_bitmap = this.outerActivity.cropingView.cropBitmap();
      if (this.outerActivity.image_bitmap != null)
      {
        this.outerActivity.startActivity(new Intent(this.outerActivity.getApplicationContext(), EraseActivity.class).putExtra("IMAGE_NUMBER", CutImageActivity.this.image_number).putExtra("from", "cut"));
        HoardingApplication.BITMAP = BitmapFactory.decodeFile(this.outerActivity.cropingView.getUrl());
        HoardingApplication.BITMAP = Bitmap.createScaledBitmap(HoardingApplication.BITMAP, CutImageActivity.screenWidth / 2, CutImageActivity.screenWidth / 2, true);
      }
      this.outerActivity.featherDialog.dismiss();
    }
  }
  
  class RedrawOnResourceTarget
    extends SimpleTarget<Bitmap>
  {
    /**
     * Passes a fixed target size to the Glide SimpleTarget constructor.
     */
    RedrawOnResourceTarget(int width, int height)
    {
      super(width, height);
    }
    
    /**
     * Rebuilds the cropping view from HoardingApplication.BITMAP; the loaded bitmap itself is not
     * used.
     */
    public void onResourceReady(Bitmap paramBitmap)
    {
      CutImageActivity.this.initImg();
    }
    
    @Override
    public void onResourceReady(@NonNull Bitmap paramBitmap, @Nullable Transition<? super Bitmap> paramTransition) {}
  }
  
  class ResetButtonClickListener
    implements View.OnClickListener
  {
    ResetButtonClickListener() {}
    
    public void onClick(View paramView)
    {
      // Delegates to CropingView.resetBitmap.
      CutImageActivity.this.cropingView.resetBitmap();
    }
  }
}
