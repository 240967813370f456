package app.editor.fragments;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.image.AppUtils;
import app.util.view.zoom.ZoomSync;
import com.torveria.mirrorphotoeditor.R;
import com.torveria.mirrorphotoeditor.view.TouchImageView;

/**
 * Shows the bitmap and its flipped copy side by side, and each pane drags the other. The caller
 * must assign bitmap before the view is created, because onViewCreated reads it without a check.
 */
public class ShapeSplitAFragment extends Fragment {
    public Bitmap bitmap;

    public ShapeSplitAFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_shape_fragment19, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        final TouchImageView left = view.findViewById(R.id.left);
        final TouchImageView right = view.findViewById(R.id.right);
        left.setImageBitmap(this.bitmap);
        // The right view shows the flipped copy, so it gets the mirrored scroll position
        Bitmap flipBitmap = AppUtils.flipBitmap(this.bitmap, 2);
        // The field keeps the bitmap the caller assigned, so a recreated view shows it the same way.
        right.setImageBitmap(flipBitmap);
        left.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
            @Override
            public void onMove() {
                // In every listener the touched pane is the second argument to ZoomSync.syncZoom.
                ZoomSync.syncZoom(right, left);
                PointF scrollPosition = left.getScrollPosition();
                // Only x is mirrored. For example, 0.25 on the left becomes 0.75 on the right, and
                // 0.5 maps to itself.
                right.setScrollPosition(1.0f - scrollPosition.x, scrollPosition.y);
            }
        });
        right.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
            @Override
            public void onMove() {
                ZoomSync.syncZoom(left, right);
                PointF scrollPosition = right.getScrollPosition();
                left.setScrollPosition(1.0f - scrollPosition.x, scrollPosition.y);
            }
        });
    }
}
