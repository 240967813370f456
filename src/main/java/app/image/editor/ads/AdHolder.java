/*
 * Static, so one set exists per process; each screen that sets them replaces the previous screen's
 * set.
 */
package app.image.editor.ads;

import android.app.Activity;
import android.widget.FrameLayout;

import c.d.b.a.a.g;

/**
 * The banner of the screen that shows one: its activity, its container and its view.
 */
public class AdHolder {
    public static Activity activity;
    public static FrameLayout bannerContainer;
    public static g adView;
}
