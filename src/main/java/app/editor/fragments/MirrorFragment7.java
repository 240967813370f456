/*
 * Shows one bitmap in three zoomable panes. The middle pane holds the bitmap as given, and both
 * outer panes share the result of AppUtils.flipBitmap(bitmap, 2). onViewCreated assigns the images
 * and gives each pane a move listener. Each listener passes the moved pane's zoom to the other two
 * panes. It also sends a mirrored scroll position, with x replaced by 1 - x, to the panes that
 * hold the opposite image.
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

public class MirrorFragment7 extends Fragment {
    /**
     * Must be assigned before the view is created. onViewCreated leaves it as assigned.
     */
    public Bitmap bitmap;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself; passing true would add it twice.
        return layoutInflater.inflate(R.layout.fragment_mirror_fragment7, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        final TouchImageView touchImageView = (TouchImageView) view.findViewById(R.id.left3);
        final TouchImageView touchImageView2 = (TouchImageView) view.findViewById(R.id.middle3);
        final TouchImageView touchImageView3 = (TouchImageView) view.findViewById(R.id.right3);
        touchImageView2.setImageBitmap(this.bitmap);
        // Computed once and set on both outer panes, so left and right display the same bitmap
        // object.
        Bitmap flipBitmap = AppUtils.flipBitmap(this.bitmap, 2);
        touchImageView.setImageBitmap(flipBitmap);
        touchImageView3.setImageBitmap(flipBitmap);
        // Keep zoom and mirrored scroll positions of the panes in step.
        touchImageView.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
            @Override
            public void onMove() {
                touchImageView2.setZoom(touchImageView);
                ZoomSync.syncZoom(touchImageView3, touchImageView);
                // Only the middle pane holds the other image, so only it gets the mirrored x; for
                // example, the left pane at 0.2, 0.5 puts the middle pane at 0.8, 0.5. The right
                // pane shares the left pane's image and receives zoom only.
                PointF scrollPosition = touchImageView.getScrollPosition();
                touchImageView2.setScrollPosition(1.0f - scrollPosition.x, scrollPosition.y);
            }
        });
        touchImageView2.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
            @Override
            public void onMove() {
                touchImageView.setZoom(touchImageView2);
                ZoomSync.syncZoom(touchImageView3, touchImageView2);
                // The middle pane's position is mirrored into both outer panes at once, since both
                // hold the flipped bitmap.
                PointF scrollPosition = touchImageView2.getScrollPosition();
                touchImageView.setScrollPosition(1.0f - scrollPosition.x, scrollPosition.y);
                touchImageView3.setScrollPosition(1.0f - scrollPosition.x, scrollPosition.y);
            }
        });
        touchImageView3.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
            @Override
            public void onMove() {
                touchImageView.setZoom(touchImageView3);
                ZoomSync.syncZoom(touchImageView2, touchImageView3);
                PointF scrollPosition = touchImageView3.getScrollPosition();
                touchImageView2.setScrollPosition(1.0f - scrollPosition.x, scrollPosition.y);
            }
        });
    }
}
