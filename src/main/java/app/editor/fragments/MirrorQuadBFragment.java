/*
 * Shows a bitmap in four zoomable panes and keeps them in step. left4 and right4 show the image as
 * given, and middle4 and right41 show a copy made by AppUtils.flipBitmap. onViewCreated assigns
 * the images, replacing the field with the flipped copy, then gives each pane a listener. When a
 * pane moves, its listener copies its zoom to the other three. It then sets the two panes holding
 * the other image to its scroll position with x replaced by 1 - x.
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

public class MirrorQuadBFragment extends Fragment {
    /**
     * Assigned by the caller before the view is created. onViewCreated reads it for left4 and
     * right4 and then overwrites it with the flipped copy, so afterwards it no longer holds the
     * caller's bitmap.
     */
    public Bitmap bitmap;

    /**
     * Public no-argument constructor, which the fragment framework needs to re-create the
     * fragment. It sets nothing.
     */
    public MirrorQuadBFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated without attaching, because the fragment framework adds the view to the
        // container.
        return layoutInflater.inflate(R.layout.fragment_mirror_fragment13, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        final TouchImageView left4 = (TouchImageView) view.findViewById(R.id.left4);
        final TouchImageView middle4 = (TouchImageView) view.findViewById(R.id.middle4);
        final TouchImageView right4 = (TouchImageView) view.findViewById(R.id.right4);
        final TouchImageView right41 = (TouchImageView) view.findViewById(R.id.right41);
        // These two calls have to come before the field is replaced below, so that left4 and
        // right4 get the unflipped bitmap.
        left4.setImageBitmap(this.bitmap);
        right4.setImageBitmap(this.bitmap);
        // Views with the flipped copy get the mirrored scroll position of the others
        this.bitmap = AppUtils.flipBitmap(this.bitmap, 2);
        middle4.setImageBitmap(this.bitmap);
        right41.setImageBitmap(this.bitmap);
        left4.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
            @Override
            public void onMove() {
                // Zoom goes to all three other panes, and right41 gets it through ZoomSync.syncZoom
                // with the touched pane second. The two panes showing the other image get x
                // mirrored. The pane sharing this image gets zoom only.
                middle4.setZoom(left4);
                right4.setZoom(left4);
                ZoomSync.syncZoom(right41, left4);
                // For example, left4 at (0.2, 0.6) puts middle4 and right41 at (0.8, 0.6): y is
                // copied and x is mirrored. right4 shows the same image as left4 and keeps its own
                // position.
                PointF scrollPosition = left4.getScrollPosition();
                middle4.setScrollPosition(1.0f - scrollPosition.x, scrollPosition.y);
                right41.setScrollPosition(1.0f - scrollPosition.x, scrollPosition.y);
            }
        });
        middle4.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
            @Override
            public void onMove() {
                left4.setZoom(middle4);
                right4.setZoom(middle4);
                ZoomSync.syncZoom(right41, middle4);
                // middle4 holds the flipped copy, so its position goes mirrored to left4 and
                // right4. A value of (0.8, 0.6) here gives them (0.2, 0.6).
                PointF scrollPosition = middle4.getScrollPosition();
                left4.setScrollPosition(1.0f - scrollPosition.x, scrollPosition.y);
                right4.setScrollPosition(1.0f - scrollPosition.x, scrollPosition.y);
            }
        });
        right4.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
            @Override
            public void onMove() {
                left4.setZoom(right4);
                middle4.setZoom(right4);
                ZoomSync.syncZoom(right41, right4);
                PointF scrollPosition = right4.getScrollPosition();
                right41.setScrollPosition(1.0f - scrollPosition.x, scrollPosition.y);
                middle4.setScrollPosition(1.0f - scrollPosition.x, scrollPosition.y);
            }
        });
        right41.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
            @Override
            public void onMove() {
                left4.setZoom(right41);
                middle4.setZoom(right41);
                // right41 is the ZoomSync target in the other three listeners. Its own listener
                // passes right4 there instead, and right4 also gets the mirrored x.
                ZoomSync.syncZoom(right4, right41);
                PointF scrollPosition = right41.getScrollPosition();
                right4.setScrollPosition(1.0f - scrollPosition.x, scrollPosition.y);
                left4.setScrollPosition(1.0f - scrollPosition.x, scrollPosition.y);
            }
        });
    }
}
