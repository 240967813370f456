package c.d.b.a.a;

import android.content.Context;

/**
 * Stand-in for the ad SDK's ad size (ads are not rebuilt here): an adaptive banner of the given
 * width in dp.
 */
public class e {
    public final int width;

    private e(int width) {
        this.width = width;
    }

    public static e a(Context context, int width) {
        return new e(width);
    }
}
