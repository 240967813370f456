/*
 * Robolectric tests of saving the edited picture. The save button on MainActivity must store a
 * render of the photo frame in EditedImage.bitmap and start SaveImageActivity. That screen shows
 * the render, inserts one JPEG entry into the MediaStore images collection and shares that entry
 * through a chooser. The other tests check that screen with no image and with the back key.
 */
package com.torveria.mirrorphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentUris;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import app.image.editor.ads.AdHolder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveShareTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void savedFrameReachesTheGalleryAndIsShared() throws Exception {
        MainActivity main = AppTestSupport.startWithPhoto(folder.getRoot());
        main.findViewById(R.id.btn_save).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(SaveImageActivity.class.getName(), started.getComponent().getClassName());

        View frame = main.findViewById(R.id.photo_frame);
        Bitmap shown = Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888);
        // Drawing the frame into a bitmap of its own size must reproduce EditedImage.bitmap pixel
        // for pixel.
        frame.draw(new Canvas(shown));
        assertTrue(shown.sameAs(EditedImage.bitmap));

        SaveImageActivity save = Robolectric.buildActivity(SaveImageActivity.class, started).setup().get();
        AppTestSupport.idle();
        // After idling, the preview must have been laid out with a height and must show those same
        // pixels.
        assertTrue(save.imageView.getHeight() > 0);
        assertTrue(((BitmapDrawable) save.imageView.getDrawable()).getBitmap().sameAs(shown));
        // The banner view must have been placed as the first child of the banner container.
        assertEquals(AdHolder.bannerContainer.getChildAt(0), AdHolder.adView);

        // ShadowContentResolver records each insert, so exactly one must have gone to the external
        // images collection.
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(save.getContentResolver()).getInsertStatements();
        assertEquals(1, inserts.size());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, inserts.get(0).getUri());
        assertEquals("image/jpeg", inserts.get(0).getContentValues().getAsString(MediaStore.Images.Media.MIME_TYPE));

        save.shareButton.performClick();
        Intent chooser = shadowOf(save).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/png", share.getType());
        Uri entry = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // removeId strips the trailing id, so the shared stream must be an entry of that same
        // collection.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentUris.removeId(entry));
    }

    @Test
    public void aFailedGalleryInsertLeavesTheScreenOpen() {
        // With no image, insertImage stores nothing and returns null.
        EditedImage.bitmap = null;
        // Built with no intent, the screen keeps a null path and must not finish itself.
        SaveImageActivity save = Robolectric.buildActivity(SaveImageActivity.class).setup().get();
        assertNull(save.path);
        assertFalse(save.isFinishing());
    }

    @Test
    public void backFinishesTheScreen() {
        EditedImage.bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        SaveImageActivity save = Robolectric.buildActivity(SaveImageActivity.class).setup().get();
        // onBackPressed alone finishes this screen, with no dialog in between.
        save.onBackPressed();
        assertTrue(save.isFinishing());
    }
}
