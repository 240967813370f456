/*
 * Shows a bitmap in four zoomable panes and keeps them in step. right and middle1 show the image
 * as given, and left and middle2 show a copy made by AppUtils.flipBitmap. onViewCreated assigns
 * the images, replacing the field with the flipped copy, then gives each pane a listener. On a
 * move, the listener copies the touched pane's zoom to the other three. It then sets the two panes
 * holding the other image to its scroll position with x replaced by 1 - x.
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

public class ShapeQuadAFragment extends Fragment {
    /**
     * Assigned by the caller before the view is created. onViewCreated reads it for right and
     * middle1, then overwrites it with the flipped copy.
     */
    public Bitmap bitmap;

    /**
     * Public no-argument constructor, which the fragment framework needs to re-create the
     * fragment. It sets nothing.
     */
    public ShapeQuadAFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The layout must contain TouchImageViews with ids left, middle1, middle2 and right. A
        // missing id gives null, and the first call on it throws.
        return layoutInflater.inflate(R.layout.fragment_shape_fragment41, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        final TouchImageView left = view.findViewById(R.id.left);
        final TouchImageView middle1 = view.findViewById(R.id.middle1);
        final TouchImageView middle2 = view.findViewById(R.id.middle2);
        final TouchImageView right = view.findViewById(R.id.right);
        // These two calls have to come before the field is replaced below, so that right and
        // middle1 get the bitmap as the caller assigned it.
        right.setImageBitmap(this.bitmap);
        middle1.setImageBitmap(this.bitmap);
        // Views with the flipped copy get the mirrored scroll position of the others
        this.bitmap = AppUtils.flipBitmap(this.bitmap, 2);
        middle2.setImageBitmap(this.bitmap);
        left.setImageBitmap(this.bitmap);
        left.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
            @Override
            public void onMove() {
                // Each listener pushes zoom to the other three panes, one of them through
                // ZoomSync.syncZoom with the touched pane second. Panes showing the other image also
                // get x mirrored. middle2 shares left's image, so it gets zoom only.
                middle1.setZoom(left);
                middle2.setZoom(left);
                ZoomSync.syncZoom(right, left);
                // For example, left at (0.1, 0.5) sets middle1 and right to (0.9, 0.5).
                PointF scrollPosition = left.getScrollPosition();
                middle1.setScrollPosition(1.0f - scrollPosition.x, scrollPosition.y);
                right.setScrollPosition(1.0f - scrollPosition.x, scrollPosition.y);
            }
        });
        middle1.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
            @Override
            public void onMove() {
                left.setZoom(middle1);
                middle2.setZoom(middle1);
                ZoomSync.syncZoom(right, middle1);
                PointF scrollPosition = middle1.getScrollPosition();
                // middle1 shows the unflipped image, so its position goes mirrored to left and
                // middle2, which both hold the flipped copy.
                left.setScrollPosition(1.0f - scrollPosition.x, scrollPosition.y);
                middle2.setScrollPosition(1.0f - scrollPosition.x, scrollPosition.y);
            }
        });
        middle2.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
            @Override
            public void onMove() {
                left.setZoom(middle2);
                middle1.setZoom(middle2);
                ZoomSync.syncZoom(right, middle2);
                PointF scrollPosition = middle2.getScrollPosition();
                right.setScrollPosition(1.0f - scrollPosition.x, scrollPosition.y);
                middle1.setScrollPosition(1.0f - scrollPosition.x, scrollPosition.y);
            }
        });
        right.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
            @Override
            public void onMove() {
                left.setZoom(right);
                middle1.setZoom(right);
                // right is the ZoomSync target in the other three listeners. In its own listener
                // middle2 takes that place and then also gets the mirrored x.
                ZoomSync.syncZoom(middle2, right);
                PointF scrollPosition = right.getScrollPosition();
                middle2.setScrollPosition(1.0f - scrollPosition.x, scrollPosition.y);
                left.setScrollPosition(1.0f - scrollPosition.x, scrollPosition.y);
            }
        });
    }
}
