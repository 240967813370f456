/*
 * Displays the bitmap in the left and middle2 TouchImageViews and its AppUtils.flipBitmap(bitmap,
 * 2) copy in middle1 and right, using the fragment_shape_fragment35 layout. When any view moves,
 * its listener spreads that view's zoom to the other three, two through setZoom and one through
 * ZoomSync. It then scrolls the two views with the opposite image to (1 - x, y). The view that
 * shares the moved view's image is zoomed but not scrolled.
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

public class QuadMirrorFragment extends Fragment {
    /**
     * This field needs a value before onViewCreated, and onViewCreated then overwrites it with the
     * flipped copy.
     */
    public Bitmap bitmap;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout must provide TouchImageViews with ids left, middle1, middle2 and right,
        // because the lookups are neither cast-checked nor null-checked.
        return inflater.inflate(R.layout.fragment_shape_fragment35, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        TouchImageView left = view.findViewById(R.id.left);
        TouchImageView middle1 = view.findViewById(R.id.middle1);
        TouchImageView middle2 = view.findViewById(R.id.middle2);
        TouchImageView right = view.findViewById(R.id.right);

        // These views read the original image, so these lines must stay above the reassignment.
        middle2.setImageBitmap(bitmap);
        left.setImageBitmap(bitmap);
        // This assigns to the field, so the flipped copy replaces the caller's bitmap.
        bitmap = AppUtils.flipBitmap(bitmap,2);
        right.setImageBitmap(bitmap);
        middle1.setImageBitmap(bitmap);

        left.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
            @Override
            public void onMove() {
                middle1.setZoom(left);
                middle2.setZoom(left);
                // Right takes left's zoom through ZoomSync, and middle1 and middle2 take it
                // through setZoom.
                ZoomSync.syncZoom(right, left);
                PointF pointF = left.getScrollPosition();
                // With x = 0.8, v is 0.2 (allowing for float rounding), and middle1 and right are
                // scrolled to it with left's y.
                float v = 1 - pointF.x;
                middle1.setScrollPosition(v, pointF.y);
                right.setScrollPosition(v, pointF.y);
            }
        });
        middle1.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
            @Override
            public void onMove() {
                left.setZoom(middle1);
                middle2.setZoom(middle1);
                // Right has the same flipped image as middle1, so it is zoomed only.
                ZoomSync.syncZoom(right, middle1);
                PointF pointF = middle1.getScrollPosition();
                float v = 1 - pointF.x;
                left.setScrollPosition(v, pointF.y);
                // Left and middle2 show the original and receive the reflected x.
                middle2.setScrollPosition(v, pointF.y);
            }
        });
        middle2.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
            @Override
            public void onMove() {
                left.setZoom(middle2);
                middle1.setZoom(middle2);
                ZoomSync.syncZoom(right, middle2);
                PointF pointF = middle2.getScrollPosition();
                float v = 1 - pointF.x;
                // Right and middle1 get the reflected scroll, and left is not scrolled.
                right.setScrollPosition(v, pointF.y);
                middle1.setScrollPosition(v, pointF.y);
            }
        });
        right.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
            @Override
            public void onMove() {
                left.setZoom(right);
                middle1.setZoom(right);
                // ZoomSync updates middle2 here, because right is the source.
                ZoomSync.syncZoom(middle2, right);
                PointF pointF = right.getScrollPosition();
                float v = 1 - pointF.x;
                middle2.setScrollPosition(v, pointF.y);
                // The reflection undoes itself, so all four listeners agree on positions.
                left.setScrollPosition(v, pointF.y);
            }
        });
    }
}
