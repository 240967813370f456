/*
 * Fills four TouchImageView panes of fragment_shape_fragment45 with one bitmap. right and middle1
 * show it as given, and middle2 and left show the result of AppUtils.flipBitmap in mode 2. On each
 * move, every pane's listener passes the moved pane to setZoom on two peers and to
 * ZoomSync.syncZoom for the remaining one. It then sets the scroll of the two panes holding the
 * other image to (1 - x, y). The wiring matches ShapeMirrorFourFragment except for which panes
 * hold the unflipped bitmap.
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

public class ShapeMirrorFourCopyFragment extends Fragment {
    /**
     * The caller must set this before the view is created. onViewCreated leaves it as set.
     */
    public Bitmap bitmap;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_shape_fragment45, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        TouchImageView left = view.findViewById(R.id.left);
        TouchImageView middle1 = view.findViewById(R.id.middle1);
        TouchImageView middle2 = view.findViewById(R.id.middle2);
        TouchImageView right = view.findViewById(R.id.right);

        right.setImageBitmap(bitmap);
        middle1.setImageBitmap(bitmap);
        // the remaining parts show the mirrored image
        Bitmap flipBitmap = AppUtils.flipBitmap(bitmap, 2);
        middle2.setImageBitmap(flipBitmap);
        left.setImageBitmap(flipBitmap);

        left.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
            @Override
            public void onMove() {
                middle1.setZoom(left);
                middle2.setZoom(left);
                ZoomSync.syncZoom(right, left);


                // Scroll is reflected only onto panes showing the opposite image: a left x of 0.25
                // puts middle1 and right at 0.75, with y unchanged. middle2 shows the same flipped
                // image as left and is not scrolled here.
                PointF scroolPosition=left.getScrollPosition();

                middle1.setScrollPosition(1-scroolPosition.x,scroolPosition.y);
                right.setScrollPosition(1-scroolPosition.x,scroolPosition.y);
            }
        });

        middle1.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
            @Override
            public void onMove() {

                left.setZoom(middle1);
                middle2.setZoom(middle1);
                ZoomSync.syncZoom(right, middle1);

                PointF scroolPosition=middle1.getScrollPosition();

                left.setScrollPosition(1-scroolPosition.x,scroolPosition.y);
                middle2.setScrollPosition(1-scroolPosition.x,scroolPosition.y);
            }
        });

        middle2.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
            @Override
            public void onMove() {

                left.setZoom(middle2);
                middle1.setZoom(middle2);
                ZoomSync.syncZoom(right, middle2);


                PointF scroolPosition=middle2.getScrollPosition();

                right.setScrollPosition(1-scroolPosition.x,scroolPosition.y);
                middle1.setScrollPosition(1-scroolPosition.x,scroolPosition.y);
            }
        });

        // Here right hands its zoom to middle2 through ZoomSync.syncZoom, whereas the other three
        // listeners send right through that call.
        right.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
            @Override
            public void onMove() {

                left.setZoom(right);
                middle1.setZoom(right);
                ZoomSync.syncZoom(middle2, right);


                PointF scroolPosition=right.getScrollPosition();

                middle2.setScrollPosition(1-scroolPosition.x,scroolPosition.y);
                left.setScrollPosition(1-scroolPosition.x,scroolPosition.y);

            }
        });
    }
}
