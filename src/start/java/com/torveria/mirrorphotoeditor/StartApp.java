/*
 * Builds MainActivity through setup, lets ShadowActivity play the gallery by answering the Gallery
 * button's intent for result with RESULT_OK and a file Uri, then draws the whole window's decor
 * view into a screen-sized bitmap.
 */
package com.torveria.mirrorphotoeditor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric: MainActivity picks the photo given as -Dphoto through its
 * Gallery button, as a user would, and the screen it then shows is written as a PNG to -Dout.
 * Run as: mvn -B test -Dtest=StartApp -Dphoto=PHOTO -Dout=SCREEN.png
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.btn_gallery).performClick();
        ShadowActivity shadow = shadowOf(activity);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        // getAbsoluteFile resolves a relative -Dphoto against the working directory; without the
        // property, new File throws NullPointerException.
        Uri photo = Uri.fromFile(new File(System.getProperty("photo")).getAbsoluteFile());
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        // Runs work posted to the main thread, such as layout, before the screen is drawn.
        shadowOf(Looper.getMainLooper()).idle();

        View screen = activity.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream(System.getProperty("out"))) {
            // PNG is lossless, so the quality of 100 has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
