/*
 * Ties the screen together: Gallery asks for an image, onActivityResult decodes it downsampled,
 * and showEffect builds the chosen effect fragment by reflection and hands it the photo. Previous
 * and Next step round the EFFECTS table. Save draws the photo frame, as it is on screen, into a
 * new bitmap, parks it in EditedImage and opens SaveImageActivity. A receiver registered in
 * onCreate and removed in onDestroy shows a sticker file named in an ACTION_DASH broadcast over
 * the photo.
 */
package com.torveria.mirrorphotoeditor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.editor.fragments.*;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;

/**
 * The editor: a photo picked from the gallery is shown in one mirror effect at a time, with a
 * sticker over it if one was made, and saved as it is shown.
 */
public class MainActivity extends AppCompatActivity {
    public static final int PICK_PHOTO = 1;
    /** The longest side a picked photo is decoded to, at most. */
    public static final int MAX_PHOTO_SIZE = 1600;
    /**
     * effectIndex indexes this array, so its order is the order Previous and Next walk. Each class
     * must be a Fragment with a public no-argument constructor and a public field named bitmap or
     * sourceBitmap, or showEffect throws.
     */
    public static final Class<?>[] EFFECTS = {
            ShapeFragment1.class, ShapeFragment9.class, ShapeFragment11.class, ShapeFragment31.class,
            ShapeFragment33.class, ShapeFragment33Alt.class, ShapeFragment55.class, ShapeFragment57.class,
            ShapeFragment57Alt.class, ShapePairFragment3.class, ShapeSplitAFragment.class,
            ShapeSplitBFragment.class, ShapeSplitCFragment.class, ShapeSplitFragmentA.class,
            ShapeSplitFragmentB.class, ShapeMirrorTwoFragment.class, ShapeMirrorTwoCopyFragment.class,
            ShapeMirrorTwoWideFragment.class, ShapeMirrorFourFragment.class, ShapeMirrorFourCopyFragment.class,
            ShapeMirrorFourSecondFragment.class, ShapeQuadFragment.class, ShapeQuadAFragment.class,
            ShapeQuadBFragment.class, ShapeQuadCFragment.class, DualMirrorFragment.class,
            DualMirrorAltFragment.class, DualMirrorFlipFragment.class, DualMirrorFlipAltFragment.class,
            MirrorPairFragment1.class, MirrorFragment7.class, TripleMirrorFragment7.class,
            TripleMirrorFilterFragment7.class, TripleShapeFragment29.class, MirrorHexFragment.class,
            MirrorFourFragment.class, MirrorFourZoomFragment.class, MirrorQuadAFragment.class,
            MirrorQuadBFragment.class, MirrorGridFragmentA.class, MirrorGridFragmentB.class,
            QuadMirrorFragment.class, QuadMirrorReversedFragment.class, QuadMirrorFlipFragment.class,
            QuadMirrorAltFragment.class, QuadMirrorAltFlipFragment.class, QuadShapeFragment31.class,
            QuadShapeFragment51.class, QuadShapeFragment53A.class, QuadShapeFragment53B.class,
            QuadShapeFragment55.class,
    };

    /**
     * Null until a pick decodes; showEffect and Save do nothing while it is null.
     */
    public Bitmap photo;
    /**
     * Kept in 0 to EFFECTS.length - 1 by showEffect; it starts at 0, so the first pick shows the
     * first effect.
     */
    public int effectIndex;
    public View photoFrame;
    public ImageView stickerView;
    public TextView effectName;

    /** Shows the sticker that StickerEditActivity saved over the photo. */
    public final BroadcastReceiver stickerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // decodeFile returns null for a missing or unreadable file, which clears the sticker
            // view.
            stickerView.setImageBitmap(BitmapFactory.decodeFile(intent.getStringExtra("sticker_path")));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        photoFrame = findViewById(R.id.photo_frame);
        stickerView = findViewById(R.id.sticker_view);
        effectName = findViewById(R.id.effect_name);
        // RECEIVER_NOT_EXPORTED keeps other apps' broadcasts out.
        registerReceiver(stickerReceiver, new IntentFilter("ACTION_DASH"), Context.RECEIVER_NOT_EXPORTED);

        findViewById(R.id.btn_gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_PHOTO);
            }
        });
        findViewById(R.id.btn_previous).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEffect(effectIndex - 1);
            }
        });
        findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEffect(effectIndex + 1);
            }
        });
        findViewById(R.id.btn_sticker).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, StickerActivity.class));
            }
        });
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (photo == null) {
                    return;
                }
                // Sized from the frame's laid-out size, so the saved image matches it pixel for
                // pixel; a frame not yet measured has size 0 and createBitmap throws.
                Bitmap frame = Bitmap.createBitmap(photoFrame.getWidth(), photoFrame.getHeight(), Bitmap.Config.ARGB_8888);
                photoFrame.draw(new Canvas(frame));
                // Set before the start, so SaveImageActivity finds the image in the static field
                // when it runs.
                EditedImage.bitmap = frame;
                startActivity(new Intent(MainActivity.this, SaveImageActivity.class));
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Balances the registration in onCreate; a receiver left registered would outlive the
        // activity.
        unregisterReceiver(stickerReceiver);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_PHOTO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            decodePhoto(data.getData(), options);
            options.inSampleSize = 1;
            // Doubles the sample size until the longer side fits: for 4000x3000, 4000/1 and 4000/2
            // are too big and 4000/4 = 1000 is not, so the photo decodes at 1000x750.
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_PHOTO_SIZE) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            // A failed decode sets photo to null even if one was shown before, after which
            // showEffect and Save do nothing.
            photo = decodePhoto(data.getData(), options);
            showEffect(effectIndex);
        }
    }

    public Bitmap decodePhoto(Uri uri, BitmapFactory.Options options) {
        // Each call opens a new stream, since the bounds pass has already read the first one;
        // try-with-resources closes both.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Shows effect number index, counted round, with the photo as picked. */
    public void showEffect(int index) {
        if (photo == null) {
            return;
        }
        // Adding the length first lets -1 wrap: with 51 effects, -1 gives 50 and 51 gives 0.
        effectIndex = (index + EFFECTS.length) % EFFECTS.length;
        Class<?> effect = EFFECTS[effectIndex];
        try {
            Fragment fragment = (Fragment) effect.newInstance();
            Field field;
            try {
                // getField sees public fields only, inherited ones included; bitmap is tried
                // before sourceBitmap.
                field = effect.getField("bitmap");
            } catch (NoSuchFieldException e) {
                field = effect.getField("sourceBitmap");
            }
            // Set before the transaction, so the fragment already holds the photo when it builds
            // its view.
            field.set(fragment, photo);
            getSupportFragmentManager().beginTransaction().replace(R.id.effect_container, fragment).commitNow();
        } catch (ReflectiveOperationException e) {
            // Rethrown unchecked, so a bad EFFECTS entry stops the app instead of leaving the old
            // effect shown.
            throw new IllegalStateException(e);
        }
        // For the first effect this reads 1/51 ShapeFragment1.
        effectName.setText((effectIndex + 1) + "/" + EFFECTS.length + " " + effect.getSimpleName());
    }
}
