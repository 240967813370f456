package b.s;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.Toast;

import com.torveria.mirrorphotoeditor.R;

/**
 * Holds the finished image between the editor and SaveImageActivity, and tells the user when a
 * save failed.
 */
public class y {
    /** Set by the editor before it starts SaveImageActivity. */
    public static Bitmap p;

    public static void a(Context context, Exception e) {
        Log.e("SaveImage", "Saving failed", e);
        Toast.makeText(context, R.string.save_failed, Toast.LENGTH_SHORT).show();
    }
}
