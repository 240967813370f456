/*
 * Static helpers for an image-editing app. They read and write int and boolean preferences in a
 * private store named after the package, check connectivity, configure the Universal Image Loader
 * singleton with a disk cache, save bitmaps as temporary or gallery files, delete the temporary
 * tree, flip bitmaps and find a sticker by name. Gallery saves call scanMediaFile after the stream
 * is closed so the new file is indexed. Temporary images live under StorageConstants.rootDir, and
 * clearTempFiles removes that Temp tree. Several methods catch exceptions and return null or false
 * rather than throwing.
 */
package app.image;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.ContextThemeWrapper;

import app.base.AppApplication;
import app.base.MediaScanCallback;
import app.image.editor.model.StickerItem;

import com.torveria.mirrorphotoeditor.EditedImage;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class AppUtils {

    /**
     * Reads from the same package-named private preferences file that setPrefInt and
     * setPrefBoolean write, and returns defValue when the key is absent.
     */
    public static int getPrefInt(Context context, String key, int defValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        return sharedPreferences.getInt(key, defValue);
    }

    public static void setPrefInt(Context context, String key, int value) {
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt(key, value);
            // apply() writes to disk asynchronously, but the in-memory value is visible to
            // getPrefInt at once.
            editor.apply();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Only the mobile and Wi-Fi network types are checked. Either one connected or connecting
     * gives true, while a missing ConnectivityManager or any exception gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean haveConnectedWifi = false;
        boolean haveConnectedMobile = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo mobileNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                NetworkInfo wifiNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (mobileNetwork != null && mobileNetwork.isConnectedOrConnecting()) {
                    haveConnectedMobile = true;
                }
                if (wifiNetwork != null && wifiNetwork.isConnectedOrConnecting()) {
                    haveConnectedWifi = true;
                }
                return haveConnectedMobile || haveConnectedWifi;
            } else {
                return false;
            }
        } catch (Exception ignore) {
        }
        return false;
    }

    public static void setPrefBoolean(Context context, String key,
                                      Boolean value) {
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean(key, value);
            editor.apply();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Initialises the shared ImageLoader singleton and returns it, or returns null when both
     * configuration attempts throw. The disk cache goes in a folder on external storage when
     * storage is mounted and write permission is granted; otherwise it uses the app's internal
     * cache directory.
     */
    public static ImageLoader initImageLoader(Context context) {
        ImageLoader instanceL = null;

        try {
            String SDcardRoot = Environment.getExternalStorageDirectory().getAbsolutePath();

            String path = SDcardRoot + "/" + "Mirror Photo Editor with Echo Effect";

            File cacheDir;
            // The comparison with 0 matches PackageManager.PERMISSION_GRANTED.
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                    && context.checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
                cacheDir = new File(path);
            } else {
                cacheDir = null;
            }
            if (cacheDir != null) {
                // exists() short-circuits, so mkdirs only runs when the folder is missing; if
                // creating it fails, the internal cache directory is used instead.
                if (!(cacheDir.exists() || cacheDir.mkdirs())) {
                    cacheDir = context.getCacheDir();
                }
            } else {
                cacheDir = context.getCacheDir();
            }

            ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
            DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
            options.cacheOnDisk(true);
            options.cacheInMemory(true);
            options.imageScaleType(ImageScaleType.EXACTLY);
            options.resetViewBeforeLoading(false);
            // RGB_565 takes two bytes per pixel, half of ARGB_8888, and keeps no alpha channel.
            options.bitmapConfig(Bitmap.Config.RGB_565);
            config.defaultDisplayImageOptions(options.build());
            config.diskCache(new UnlimitedDiskCache(cacheDir));
            // A weak-reference memory cache lets the garbage collector reclaim cached bitmaps
            // under memory pressure.
            config.memoryCache(new WeakMemoryCache());

            ImageLoaderConfiguration configs = config.build();
            instanceL = ImageLoader.getInstance();
            instanceL.init(configs);
        } catch (Exception ignore) {
            // This fallback sets no disk cache, so the library's default disk cache applies.
            try {
                ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
                DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
                options.cacheOnDisk(true);
                options.imageScaleType(ImageScaleType.EXACTLY);
                options.cacheInMemory(true);
                options.resetViewBeforeLoading(false);
                options.bitmapConfig(Bitmap.Config.RGB_565);
                config.defaultDisplayImageOptions(options.build());
                config.memoryCache(new WeakMemoryCache());

                ImageLoaderConfiguration configs = config.build();
                instanceL = ImageLoader.getInstance();
                instanceL.init(configs);
            } catch (Exception ignore1) {

            }
        }
        return instanceL;
    }
    /**
     * Returns null when the asset cannot be loaded, so callers must handle a null typeface.
     */
    public static Typeface loadMediumFont(Context context) {
        Typeface tf = null;
        try {
            tf = Typeface.createFromAsset(context.getAssets(),
                    "fonts/Roboto-Medium.ttf");
        } catch (Exception ignore) {
        }
        return tf;
    }



    /**
     * The application context must be an AppApplication. Otherwise the cast fails, the exception
     * is caught and nothing is scanned; the explicit throw null likewise ends in the catch.
     */
    public static void scanMediaFile(Context context, File file) {
        try {
            AppApplication myApp = (AppApplication) context.getApplicationContext();
            if (myApp == null) throw null;
            MediaScannerConnection.scanFile(myApp.getApplicationContext(), new String[]{file.getAbsolutePath()}, null, new MediaScanCallback(myApp));
        } catch (Exception ignored) { }
    }

    @SuppressLint("ResourceType")
    public static ContextThemeWrapper createDialogContext(Activity activity) {
        return new ContextThemeWrapper(activity, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
    }

    public static String saveTempImage(Context context, Bitmap bitmap, String ImgName) {
        if (context.checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == 0) {

            File file = new File(StorageConstants.rootDir + "Temp/" + "TempImage/");

            //make a directory
            file.mkdirs();
            file = new File(file, "Image_" + ImgName + ".png");
            if (file.exists()) {
                file.delete();
            }
            try {
                FileOutputStream out = new FileOutputStream(file);
                // PNG is lossless, so the quality value 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            return "file://" + file.getAbsolutePath();
        } else {
            return null;
        }
    }

    /**
     * Saves into a folder under the public Pictures directory, falling back to the same folder
     * name at the external storage root. The extension is the png argument as given: "png" and
     * "jpg" select the format case-insensitively, and any other value is written as PNG. For
     * example, outImg "edit1" with "JPG" produces edit1.JPG encoded as JPEG. Returns the path, or
     * null after reporting the failure.
     */
    public static String saveBitmapToPictures(Context context, Bitmap thebmp, String outImg, int png_jpg_qulity, String png) {

        FileOutputStream fOutStream;
        String SDcardRoot = Environment.getExternalStorageDirectory().getAbsolutePath();

        File f = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Mirror Photo Editor with Echo Effect");
        boolean isFileCreated = f.exists();

        if (!isFileCreated) {
            isFileCreated = f.mkdirs();
            if (!isFileCreated) {
                f = new File(SDcardRoot, "Mirror Photo Editor with Echo Effect");
                isFileCreated = f.exists() || f.mkdirs();
            }
        }
        try {
            if (isFileCreated) {
                File file = new File(f, outImg + "." + png);
                // An existing file with the same name is overwritten, because FileOutputStream
                // truncates it.
                if (!file.exists()) {
                    file.createNewFile();
                }

                fOutStream = new FileOutputStream(file);
                try {
                    if (png.equalsIgnoreCase("png")) {
                        // The quality argument is ignored for PNG; it only affects JPEG.
                        thebmp.compress(Bitmap.CompressFormat.PNG, png_jpg_qulity, fOutStream);
                    } else if (png.equalsIgnoreCase("jpg")) {
                        thebmp.compress(Bitmap.CompressFormat.JPEG, png_jpg_qulity, fOutStream);
                    } else {
                        thebmp.compress(Bitmap.CompressFormat.PNG, png_jpg_qulity, fOutStream);
                    }
                    fOutStream.close(); // do not forget to close the stream
                    // Scanning after close ensures the media scanner reads the complete file.
                    scanMediaFile(context, file);
                    return file.toString();
                } catch (Exception e) {
                    EditedImage.reportSaveFailure(context, e);
                }
            }
        } catch (IOException e) {
            EditedImage.reportSaveFailure(context, e);
        }
        return null;
    }

    public static void clearTempFiles() {
        // Removes the entire Temp tree, including the TempImage folder that saveTempImage writes
        // to.
        final File dir = new File(StorageConstants.rootDir + "Temp/");
        deleteRecursive(dir);
    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    public static boolean deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory == null)
            return false;
        if (!fileOrDirectory.exists()) {
            return true;
        }
        if (fileOrDirectory.isDirectory()) {
            // list() returns null on an I/O error; the loop is then skipped and the directory
            // delete is still attempted.
            String[] children = fileOrDirectory.list();
            if (children != null) {
                for (String child : children) {
                    File temp = new File(fileOrDirectory, child);
                    if (temp.isDirectory()) {
                        if (!deleteRecursive(temp)) {
                            return false;
                        }
                    } else {
                        if (!temp.delete()) {
                            return false;
                        }
                    }
                }
            }
            return fileOrDirectory.delete();
        } else {
            return false;
        }
    }

    /**
     * Type 1 negates y (vertical flip), 2 negates x (horizontal mirror) and 3 negates both, which
     * equals a 180-degree rotation. Any other value returns src itself rather than a copy. For
     * example, type 2 on a 100x50 bitmap yields a new 100x50 bitmap mirrored left to right.
     */
    public static Bitmap flipBitmap(final Bitmap src, final int type) {
        // create new matrix object
        Matrix matrix = new Matrix();
        if (type == 1) {
            matrix.preScale(1.0f, -1.0f);
        } else if (type == 2) {
            matrix.preScale(-1.0f, 1.0f);
        } else if (type == 3) {
            matrix.preScale(-1.0f, -1.0f);
        } else {
            return src;
        }

        // recreate the new Bitmap
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }

    /**
     * Linear search for the first item whose name equals the argument, returning -1 when none
     * does; a null argument matches nothing.
     */
    public static int findIndexByName(ArrayList<StickerItem> items, String name) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).name.equals(name)) {
                return i;
            }
        }
        return -1;
    }

}
