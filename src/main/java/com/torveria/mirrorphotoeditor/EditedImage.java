/*
 * One static slot holds the image, so it lives past both screens until it is replaced.
 */
package com.torveria.mirrorphotoeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.Toast;

/**
 * Holds the finished image between the editor and SaveImageActivity, and tells the user when a
 * save failed.
 */
public class EditedImage {
    /** Set by the editor before it starts SaveImageActivity. */
    public static Bitmap bitmap;

    public static void reportSaveFailure(Context context, Exception e) {
        // The stack trace goes to the log, so the cause survives after the short toast fades.
        Log.e("SaveImage", "Saving failed", e);
        Toast.makeText(context, R.string.save_failed, Toast.LENGTH_SHORT).show();
    }
}
