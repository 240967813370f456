/*
 * Puts the bitmap in the right TouchImageView of the fragment_shape_fragment11 layout, and the
 * copy from AppUtils.flipBitmap(bitmap, 2) in the left. Each view has a move listener. The
 * listener copies the moved view's zoom to the partner via ZoomSync and then gives the partner the
 * horizontally reflected scroll position (1 - x) with the same y.
 */
package app.editor.fragments;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.image.AppUtils;
import app.util.view.zoom.ZoomSync;
import com.torveria.mirrorphotoeditor.R;
import com.torveria.mirrorphotoeditor.view.TouchImageView;

public class DualMirrorFragment extends Fragment {
    /**
     * Must be set before the view is created; onViewCreated leaves it as set.
     */
    public Bitmap bitmap;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // fragment_shape_fragment11 must define TouchImageViews with ids left and right, because
        // the lookups in onViewCreated are cast to TouchImageView without checks.
        return inflater.inflate(R.layout.fragment_shape_fragment11, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        TouchImageView left = (TouchImageView) view.findViewById(R.id.left);
        TouchImageView right = (TouchImageView) view.findViewById(R.id.right);
        right.setImageBitmap(this.bitmap);
        // Only a local holds the flipped image, so the field keeps the caller's bitmap.
        Bitmap flipBitmap = AppUtils.flipBitmap(bitmap, 2);
        left.setImageBitmap(flipBitmap);
        left.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
            @Override
            public void onMove() {
                // Zoom is synced first, then the scroll is copied.
                ZoomSync.syncZoom(right, left);
                PointF a2 = left.getScrollPosition();
                // For example, left at (0.4, 0.5) moves right to (0.6, 0.5).
                right.setScrollPosition(1.0f - a2.x, a2.y);
            }
        });
        right.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
            @Override
            public void onMove() {
                ZoomSync.syncZoom(left, right);
                PointF a2 = right.getScrollPosition();
                // The reverse mapping is the same formula, since reflecting twice returns the
                // original x.
                left.setScrollPosition(1.0f - a2.x, a2.y);
            }
        });
    }
}
