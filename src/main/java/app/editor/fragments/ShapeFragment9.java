/*
 * Shows one bitmap in two zoomable panes: the bitmap as given on the right, and the
 * AppUtils.flipBitmap(bitmap, 2) result on the left. Moving either pane gives the other its zoom
 * through ZoomSync.syncZoom and a scroll position whose x is mirrored as 1 - x. The bitmap field
 * is only read, never reassigned.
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

public class ShapeFragment9 extends Fragment {
    /**
     * Must be assigned before the view is created. onViewCreated leaves it as assigned.
     */
    public Bitmap bitmap;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return layoutInflater.inflate(R.layout.fragment_shape_fragment9, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        final TouchImageView touchImageView = (TouchImageView) view.findViewById(R.id.left);
        final TouchImageView touchImageView2 = (TouchImageView) view.findViewById(R.id.right);
        touchImageView2.setImageBitmap(this.bitmap);
        Bitmap flipBitmap = AppUtils.flipBitmap(this.bitmap, 2);
        touchImageView.setImageBitmap(flipBitmap);
        // Keep zoom and mirrored scroll positions of the panes in step.
        touchImageView.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
            @Override
            public void onMove() {
                // The target pane is passed first and the moved pane second; the right pane's
                // listener swaps the order.
                ZoomSync.syncZoom(touchImageView2, touchImageView);
                PointF scrollPosition = touchImageView.getScrollPosition();
                // For example, the left pane at 0.9, 0.3 puts the right pane at 0.1, 0.3. Only x
                // is mirrored.
                touchImageView2.setScrollPosition(1.0f - scrollPosition.x, scrollPosition.y);
            }
        });
        touchImageView2.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
            @Override
            public void onMove() {
                ZoomSync.syncZoom(touchImageView, touchImageView2);
                PointF scrollPosition = touchImageView2.getScrollPosition();
                touchImageView.setScrollPosition(1.0f - scrollPosition.x, scrollPosition.y);
            }
        });
    }
}
