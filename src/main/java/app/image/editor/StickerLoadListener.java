/*
 * Receives the image loader's completion callback and puts the bitmap into StickerEditActivity:
 * stored as originalBitmap, shown in stickerImage, then passed to saveBitmap.
 */
package app.image.editor;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.torveria.mirrorphotoeditor.StickerEditActivity;

/**
 * Shows the loaded sticker as the editor's original, and saves it once so that the save button
 * has a file to write to.
 */
public class StickerLoadListener extends SimpleImageLoadingListener {
    public final StickerEditActivity activity;

    public StickerLoadListener(StickerEditActivity activity) {
        this.activity = activity;
    }

    /**
     * Only completion is overridden; the library's empty defaults leave the activity unchanged
     * when a load fails or is cancelled.
     */
    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        activity.originalBitmap = loadedImage;
        activity.stickerImage.setImageBitmap(loadedImage);
        activity.saveBitmap(loadedImage);
    }
}
