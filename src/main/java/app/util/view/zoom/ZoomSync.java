/*
 * One call copies both zoom and centre; the target's listener is not called.
 */
package app.util.view.zoom;

import com.torveria.mirrorphotoeditor.view.TouchImageView;

/**
 * Keeps panes in step.
 */
public class ZoomSync {
    /** The target takes the source's zoom and scroll position. */
    public static void syncZoom(TouchImageView target, TouchImageView source) {
        target.setZoom(source);
    }
}
