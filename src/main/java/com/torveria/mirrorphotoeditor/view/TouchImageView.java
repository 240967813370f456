/*
 * Drives the image matrix from zoom and from centerX and centerY, the image point shown at the
 * view's centre. Every change to them ends in fitImage, which clamps the centre and rebuilds the
 * matrix. onTouchEvent keeps the last focus and finger span between events and turns each move
 * into a zoom factor and a pan.
 */
package com.torveria.mirrorphotoeditor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * An ImageView that pans with one finger and zooms with two, keeping the image inside the view.
 * At zoom 1 the whole image fits the view. With no image set it takes no touch.
 */
public class TouchImageView extends ImageView {
    public static final float MIN_ZOOM = 1f;
    public static final float MAX_ZOOM = 4f;

    /**
     * Told after each change that the user's touch makes, never after setZoom or
     * setScrollPosition, so that panes linked both ways do not call each other for ever.
     */
    public interface OnTouchImageViewListener {
        void onMove();
    }

    private final Matrix matrix = new Matrix();
    private float zoom = MIN_ZOOM;
    /** The view's centre as a fraction of the image's width and height. */
    private float centerX = 0.5f;
    private float centerY = 0.5f;
    private OnTouchImageViewListener listener;
    private final PointF lastFocus = new PointF();
    /** The distance between the first two fingers at the last event, 0 with one finger. */
    private float lastSpan;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public void setOnTouchImageViewListener(OnTouchImageViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        // A new image starts fitted and centred, whatever the old zoom was.
        zoom = MIN_ZOOM;
        centerX = centerY = 0.5f;
        fitImage();
    }

    public PointF getScrollPosition() {
        return new PointF(centerX, centerY);
    }

    public void setScrollPosition(float x, float y) {
        // fitImage clamps the values; on an axis where the image fits inside the view, the centre
        // goes back to 0.5.
        centerX = x;
        centerY = y;
        fitImage();
    }

    /** Takes the other view's zoom and scroll position. */
    public void setZoom(TouchImageView other) {
        // Only fractions are copied, so views with images of different sizes show the same
        // relative part.
        zoom = other.zoom;
        centerX = other.centerX;
        centerY = other.centerY;
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // fitImage does nothing until the view has a size; this applies the stored state once
        // layout gives one.
        fitImage();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            // Declining the touch with no image means this view gets no more of the gesture.
            return false;
        }
        // The focus and span of the first two fingers that stay down.
        int lifted = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        float[] xs = new float[2];
        float[] ys = new float[2];
        int fingers = 0;
        for (int i = 0; i < event.getPointerCount() && fingers < 2; i++) {
            if (i != lifted) {
                xs[fingers] = event.getX(i);
                ys[fingers] = event.getY(i);
                fingers++;
            }
        }
        float x = fingers == 2 ? (xs[0] + xs[1]) / 2 : xs[0];
        float y = fingers == 2 ? (ys[0] + ys[1]) / 2 : ys[0];
        float span = fingers == 2 ? (float) Math.hypot(xs[0] - xs[1], ys[0] - ys[1]) : 0;

        // Only moves change the view; other actions just reset lastFocus and lastSpan below, so
        // adding or lifting a finger never pans or zooms.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && getWidth() > 0 && getHeight() > 0) {
            float width = drawable.getIntrinsicWidth();
            float height = drawable.getIntrinsicHeight();
            float oldScale = scale(drawable);
            if (span > 0 && lastSpan > 0) {
                // Fingers going from 20 px to 60 px apart turn zoom 1 into 3; from zoom 2 the same
                // pinch gives 6, clamped to 4.
                zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom * span / lastSpan));
            }
            float newScale = scale(drawable);
            // The image point under the fingers stays under them while zooming, then follows them.
            float dx = lastFocus.x - getWidth() / 2f;
            float dy = lastFocus.y - getHeight() / 2f;
            // The first two terms keep the image point under the old focus in place across the
            // scale change; the last pans against the fingers. With width 100 at scale 2 and no
            // zoom, a drag of +40 px moves centerX by -40/200 = -0.2.
            centerX += dx / (width * oldScale) - dx / (width * newScale) - (x - lastFocus.x) / (width * newScale);
            centerY += dy / (height * oldScale) - dy / (height * newScale) - (y - lastFocus.y) / (height * newScale);
            fitImage();
            if (listener != null) {
                listener.onMove();
            }
        }
        lastFocus.set(x, y);
        lastSpan = span;
        return true;
    }

    /** Image pixels to view pixels: the scale that fits the image, times the zoom. */
    private float scale(Drawable drawable) {
        // min takes the tighter axis so the whole image fits: a 200x100 image in a 100x100 view
        // gets 0.5 at zoom 1.
        return Math.min((float) getWidth() / drawable.getIntrinsicWidth(),
                (float) getHeight() / drawable.getIntrinsicHeight()) * zoom;
    }

    /** Keeps the image inside the view and shows it at the zoom and scroll position. */
    private void fitImage() {
        Drawable drawable = getDrawable();
        if (drawable == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float scale = scale(drawable);
        float width = drawable.getIntrinsicWidth() * scale;
        float height = drawable.getIntrinsicHeight() * scale;
        centerX = keepInside(centerX, getWidth(), width);
        centerY = keepInside(centerY, getHeight(), height);
        matrix.setScale(scale, scale);
        // Puts image point centerX * width, centerY * height at the view's centre.
        matrix.postTranslate(getWidth() / 2f - centerX * width, getHeight() / 2f - centerY * height);
        setImageMatrix(matrix);
    }

    /** An image no larger than the view is centred; a larger one covers the view's side whole. */
    private static float keepInside(float center, int viewSize, float imageSize) {
        if (imageSize <= viewSize) {
            return 0.5f;
        }
        // half is the share of the image that half the view spans: a 100 px view over a 400 px
        // image gives 0.125, so the centre stays within 0.125 to 0.875 and no image edge enters
        // the view.
        float half = viewSize / 2f / imageSize;
        return Math.max(half, Math.min(1 - half, center));
    }
}
