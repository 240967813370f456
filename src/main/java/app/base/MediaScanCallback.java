/*
 * Logs each finished media scan with the file path and the content Uri the scanner gave it; the
 * Uri is null when the file was not added.
 */
package app.base;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

/**
 * Told when the media scanner has added a saved image to the gallery.
 */
public class MediaScanCallback implements MediaScannerConnection.OnScanCompletedListener {
    public final AppApplication application;

    public MediaScanCallback(AppApplication application) {
        this.application = application;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        Log.i("MediaScan", "Scanned " + path + " as " + uri);
    }
}
