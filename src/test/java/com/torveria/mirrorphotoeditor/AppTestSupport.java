/*
 * Drives MainActivity as a user would. startWithPhoto writes the test photo, clicks Gallery,
 * answers the pick through ShadowActivity with its file Uri and idles the main looper so posted
 * work finishes. touch builds a MotionEvent from x, y pairs and dispatches it; pinchOut and drag
 * compose whole gestures from it, each starting with DOWN and ending with UP, so TouchImageView's
 * remembered focus and span never carry from one gesture into the next.
 */
package com.torveria.mirrorphotoeditor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Shared steps of the tests: a photo picked as a user picks it, and touches. */
public class AppTestSupport {

    /**
     * A photo whose left half is red and right half blue under a green top band, so that each of
     * its flips differs from it, written as a PNG file.
     */
    public static File writePhoto(File dir) throws IOException {
        // 80x60: rows 0-9 green; below them columns 0-39 red and 40-79 blue.
        Bitmap photo = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        for (int x = 0; x < 80; x++) {
            for (int y = 0; y < 60; y++) {
                if (y < 10) {
                    photo.setPixel(x, y, Color.GREEN);
                } else if (x >= 40) {
                    photo.setPixel(x, y, Color.BLUE);
                }
            }
        }
        File file = new File(dir, "photo.png");
        // PNG keeps the colours exact, so tests can compare decoded pixels with them.
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Starts MainActivity and picks the photo through its Gallery button. */
    public static MainActivity startWithPhoto(File dir) throws IOException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.btn_gallery).performClick();
        ShadowActivity shadow = shadowOf(activity);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(writePhoto(dir))));
        idle();
        return activity;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sends a touch of one or two fingers, given as x, y pairs in the view's coordinates. */
    public static boolean touch(View view, int action, float... xy) {
        // An odd count drops the last number; pointer ids are 0, 1 in the order the pairs come.
        int fingers = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[fingers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[fingers];
        for (int i = 0; i < fingers; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // After the coordinates: meta and button state 0, precision 1 on both axes, and device,
        // edge flags, source and flags 0; down and event time are both now.
        MotionEvent event = MotionEvent.obtain(now, now, action, fingers, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        return view.dispatchTouchEvent(event);
    }

    /** A pinch that spreads two fingers from 20 px apart to 60 px apart about the view's centre. */
    public static void pinchOut(View view) {
        float cx = view.getWidth() / 2f;
        float cy = view.getHeight() / 2f;
        touch(view, MotionEvent.ACTION_DOWN, cx - 10, cy);
        // The pointer index in the action marks finger 1 as the one going down; TouchImageView
        // records span 20 here, so the move below multiplies zoom by 60/20 = 3.
        touch(view, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx - 10, cy, cx + 10, cy);
        touch(view, MotionEvent.ACTION_MOVE, cx - 30, cy, cx + 30, cy);
        // Finger 1 lifts; TouchImageView skips it, so finger 0 alone sets the focus before UP.
        touch(view, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx - 30, cy, cx + 30, cy);
        touch(view, MotionEvent.ACTION_UP, cx - 30, cy);
    }

    /** One finger dragged by dx, dy from the view's centre. */
    public static void drag(View view, float dx, float dy) {
        float cx = view.getWidth() / 2f;
        float cy = view.getHeight() / 2f;
        touch(view, MotionEvent.ACTION_DOWN, cx, cy);
        // One move carries the whole offset, and with one finger the span is 0, so TouchImageView
        // pans without zooming.
        touch(view, MotionEvent.ACTION_MOVE, cx + dx, cy + dy);
        touch(view, MotionEvent.ACTION_UP, cx + dx, cy + dy);
    }
}
