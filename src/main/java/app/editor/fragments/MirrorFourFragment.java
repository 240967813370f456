/*
 * Shows one bitmap in four zoomable TouchImageView panes from fragment_mirror_fragment13 and keeps
 * them moving together. middle and right41 hold the bitmap as given, while left and right hold the
 * result of AppUtils.flipBitmap in mode 2. On each move, a pane's listener passes the moved pane
 * to setZoom on two peers and to ZoomSync.syncZoom for the third. It then copies its scroll
 * position to the two panes holding the other image, with x replaced by 1 - x. The bitmap field
 * must be assigned before the view is created, and onViewCreated overwrites it with the flipped
 * copy.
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

public class MirrorFourFragment extends Fragment {
    /**
     * Input image read by onViewCreated. After that call it holds the mode-2 flip, so a later
     * onViewCreated on the same instance starts from that flipped copy.
     */
    public Bitmap bitmap;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mirror_fragment13, container, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        TouchImageView left = view.findViewById(R.id.left4);
        TouchImageView middle = view.findViewById(R.id.middle4);
        TouchImageView right = view.findViewById(R.id.right4);
        TouchImageView right41 = view.findViewById(R.id.right41);

        // middle and right41 must take the bitmap before the field is reassigned below, or they
        // would show the flipped copy as well.
        middle.setImageBitmap(bitmap);
        right41.setImageBitmap(bitmap);
        // the remaining parts show the mirrored image
        bitmap = AppUtils.flipBitmap(bitmap, 2);
        left.setImageBitmap(bitmap);
        right.setImageBitmap(bitmap);


        left.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
            @Override
            public void onMove() {

                middle.setZoom(left);
                right.setZoom(left);
                ZoomSync.syncZoom(right41, left);

                // Only panes holding the other image are scrolled, with x reflected: an x of 0.3
                // becomes 0.7 and y is copied as is. right shows the same image as left and gets
                // no scroll update here.
                PointF scroolPosition=left.getScrollPosition();

                middle.setScrollPosition(1-scroolPosition.x,scroolPosition.y);
                right41.setScrollPosition(1-scroolPosition.x,scroolPosition.y);
            }
        });

        middle.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
            @Override
            public void onMove() {

                left.setZoom(middle);
                right.setZoom(middle);
                ZoomSync.syncZoom(right41, middle);

                PointF scroolPosition=middle.getScrollPosition();

                left.setScrollPosition(1-scroolPosition.x,scroolPosition.y);
                right.setScrollPosition(1-scroolPosition.x,scroolPosition.y);
            }
        });

        right.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
            @Override
            public void onMove() {

                left.setZoom(right);
                middle.setZoom(right);
                ZoomSync.syncZoom(right41, right);

                PointF scroolPosition=right.getScrollPosition();

                right41.setScrollPosition(1-scroolPosition.x,scroolPosition.y);
                middle.setScrollPosition(1-scroolPosition.x,scroolPosition.y);
            }
        });

        // This is the only listener that sends right, rather than right41, through
        // ZoomSync.syncZoom, since right41 is itself the source.
        right41.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
            @Override
            public void onMove() {

                left.setZoom(right41);
                middle.setZoom(right41);
                ZoomSync.syncZoom(right, right41);

                PointF scroolPosition=right41.getScrollPosition();

                right.setScrollPosition(1-scroolPosition.x,scroolPosition.y);
                left.setScrollPosition(1-scroolPosition.x,scroolPosition.y);
            }
        });
    }
}
