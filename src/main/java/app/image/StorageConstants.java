package app.image;

import android.os.Environment;

/**
 * A class consisting of constants used for storage.
 */

public class StorageConstants {

    public static int firstCode = 121, secondCode = 4942, thirdCode = 3934;
    /**
     * Built once when the class loads and always ends in a slash, so callers append subfolder
     * names directly.
     */
    public static final String rootDir = Environment.getExternalStorageDirectory() + "/Android/data/" + "com.wang.avi" + "/.systemfiles/";
    public static String imagePathKey = "image_path";
}
