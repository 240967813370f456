/*
 * Shows one bitmap in four zoomable panes. The outer panes, left and right, hold the bitmap as
 * given, and the inner panes, middle1 and middle2, share the AppUtils.flipBitmap(bitmap, 2)
 * result. Each pane's move listener passes its zoom to the other three panes. It sends a scroll
 * position with x mirrored as 1 - x to the two panes holding the opposite image. Unlike
 * ShapeFragment55 and ShapeFragment57Alt, this fragment keeps the bitmap field unchanged.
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

public class ShapeFragment57 extends Fragment {
    /**
     * Must be assigned before the view is created. onViewCreated leaves it as assigned.
     */
    public Bitmap bitmap;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return layoutInflater.inflate(R.layout.fragment_shape_fragment57, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        final TouchImageView touchImageView = (TouchImageView) view.findViewById(R.id.left);
        final TouchImageView touchImageView2 = (TouchImageView) view.findViewById(R.id.middle1);
        final TouchImageView touchImageView3 = (TouchImageView) view.findViewById(R.id.middle2);
        final TouchImageView touchImageView4 = (TouchImageView) view.findViewById(R.id.right);
        touchImageView4.setImageBitmap(this.bitmap);
        touchImageView.setImageBitmap(this.bitmap);
        // Kept in a local rather than the field, so both outer panes keep the bitmap as given and
        // the field still holds it after onViewCreated.
        Bitmap flipBitmap = AppUtils.flipBitmap(this.bitmap, 2);
        touchImageView3.setImageBitmap(flipBitmap);
        touchImageView2.setImageBitmap(flipBitmap);
        // Keep zoom and mirrored scroll positions of the panes in step.
        touchImageView.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
            @Override
            public void onMove() {
                touchImageView2.setZoom(touchImageView);
                touchImageView3.setZoom(touchImageView);
                // middle1 and middle2 get zoom through setZoom, and the right pane through
                // ZoomSync.syncZoom, which takes the target first and the moved pane second.
                ZoomSync.syncZoom(touchImageView4, touchImageView);
                PointF scrollPosition = touchImageView.getScrollPosition();
                // Both inner panes hold the image opposite to left, so both get the mirrored
                // position; for example, left at 0.2, 0.9 sends them to 0.8, 0.9. The right pane
                // shares left's image and gets zoom only.
                touchImageView2.setScrollPosition(1.0f - scrollPosition.x, scrollPosition.y);
                touchImageView3.setScrollPosition(1.0f - scrollPosition.x, scrollPosition.y);
            }
        });
        touchImageView2.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
            @Override
            public void onMove() {
                touchImageView.setZoom(touchImageView2);
                touchImageView3.setZoom(touchImageView2);
                ZoomSync.syncZoom(touchImageView4, touchImageView2);
                PointF scrollPosition = touchImageView2.getScrollPosition();
                // An inner pane's move mirrors into both outer panes, which hold the bitmap as
                // given.
                touchImageView.setScrollPosition(1.0f - scrollPosition.x, scrollPosition.y);
                touchImageView4.setScrollPosition(1.0f - scrollPosition.x, scrollPosition.y);
            }
        });
        touchImageView3.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
            @Override
            public void onMove() {
                touchImageView.setZoom(touchImageView3);
                touchImageView2.setZoom(touchImageView3);
                ZoomSync.syncZoom(touchImageView4, touchImageView3);
                PointF scrollPosition = touchImageView3.getScrollPosition();
                touchImageView4.setScrollPosition(1.0f - scrollPosition.x, scrollPosition.y);
                touchImageView.setScrollPosition(1.0f - scrollPosition.x, scrollPosition.y);
            }
        });
        touchImageView4.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
            @Override
            public void onMove() {
                touchImageView.setZoom(touchImageView4);
                touchImageView2.setZoom(touchImageView4);
                // When the right pane moves, ZoomSync.syncZoom targets middle2, and setZoom covers
                // left and middle1.
                ZoomSync.syncZoom(touchImageView3, touchImageView4);
                PointF scrollPosition = touchImageView4.getScrollPosition();
                touchImageView3.setScrollPosition(1.0f - scrollPosition.x, scrollPosition.y);
                touchImageView2.setScrollPosition(1.0f - scrollPosition.x, scrollPosition.y);
            }
        });
    }
}
