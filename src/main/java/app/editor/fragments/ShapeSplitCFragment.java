/*
 * Shows a bitmap in two zoomable panes and keeps them in step. right shows the image as given, and
 * left shows a copy made by AppUtils.flipBitmap. When either pane moves, its listener passes both
 * panes to ZoomSync.syncZoom with itself second. It then sets the other pane to its scroll
 * position with x replaced by 1 - x.
 */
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

public class ShapeSplitCFragment extends Fragment {
    /**
     * Read only in onViewCreated, so it has to be assigned before the fragment's view is created.
     */
    public Bitmap bitmap;

    /**
     * Public no-argument constructor, which the fragment framework needs to re-create the
     * fragment.
     */
    public ShapeSplitCFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The layout must contain TouchImageViews with ids left and right. A missing id gives
        // null, and the first call on it throws.
        return layoutInflater.inflate(R.layout.fragment_shape_fragment19, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        final TouchImageView left = view.findViewById(R.id.left);
        final TouchImageView right = view.findViewById(R.id.right);
        right.setImageBitmap(this.bitmap);
        // The left view shows the flipped copy, so it gets the mirrored scroll position
        Bitmap flipBitmap = AppUtils.flipBitmap(this.bitmap, 2);
        // The field keeps the bitmap as assigned, so a recreated view shows it the same way.
        left.setImageBitmap(flipBitmap);
        left.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
            @Override
            public void onMove() {
                ZoomSync.syncZoom(right, left);
                // For example, left at (0.15, 0.9) puts right at (0.85, 0.9). Moving right maps it
                // back the same way.
                PointF scrollPosition = left.getScrollPosition();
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
