/*
 * Shows one bitmap in four TouchImageViews from the shape-53 layout: right and middle1 get the
 * caller's bitmap, and middle2 and left get the result of AppUtils.flipBitmap(bitmap, 2). A move
 * on any view is passed on to the other three views. The two views that hold the other bitmap also
 * get a mirrored horizontal scroll (1 - x, same y). bitmap must be assigned before onViewCreated,
 * which reads it and then replaces it.
 */
package app.editor.fragments;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.util.view.zoom.ZoomSync;
import app.image.AppUtils;
import com.torveria.mirrorphotoeditor.R;
import com.torveria.mirrorphotoeditor.view.TouchImageView;

/**
 * Fragment with four zoom-synced images for shape layout 53.
 * The middle2 and left images show the horizontally flipped bitmap.
 */
public class QuadShapeFragment53B extends Fragment {

    /**
     * Once onViewCreated has run, this holds the flipped copy shared by middle2 and left, not the
     * caller's original.
     */
    public Bitmap bitmap;

    public QuadShapeFragment53B() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_shape_fragment53, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        TouchImageView left = view.findViewById(R.id.left);
        TouchImageView middle1 = view.findViewById(R.id.middle1);
        TouchImageView middle2 = view.findViewById(R.id.middle2);
        TouchImageView right = view.findViewById(R.id.right);

        // These must be set before the next line overwrites the field; in the reverse order, all
        // four views would show the flipped copy.
        right.setImageBitmap(bitmap);
        middle1.setImageBitmap(bitmap);

        middle2.setImageBitmap(bitmap=AppUtils.flipBitmap(bitmap,2));
        left.setImageBitmap(bitmap);

        left.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
            @Override
            public void onMove() {
                // Each listener copies its zoom to two peers and hands the fourth view to
                // ZoomSync.syncZoom.
                middle1.setZoom(left);
                middle2.setZoom(left);
                ZoomSync.syncZoom(right,left);

                PointF pointF = left.getScrollPosition();

                // left is flipped, so its position is inverted into the unflipped middle1 and
                // right: an x of 0.1 becomes 0.9, and y is kept. middle2 is flipped like left and
                // gets no scroll call.
                middle1.setScrollPosition(1f - pointF.x, pointF.y);
                right.setScrollPosition(1f - pointF.x, pointF.y);
            }
        });
        middle1.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
            @Override
            public void onMove() {
                left.setZoom(middle1);
                middle2.setZoom(middle1);
                ZoomSync.syncZoom(right,middle1);

                PointF pointF = middle1.getScrollPosition();

                // middle1 holds the caller's bitmap, so the mirrored x goes to left and middle2,
                // which are both flipped.
                left.setScrollPosition(1f - pointF.x, pointF.y);
                middle2.setScrollPosition(1f - pointF.x, pointF.y);
            }
        });
        middle2.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
            @Override
            public void onMove() {
                left.setZoom(middle2);
                middle1.setZoom(middle2);
                ZoomSync.syncZoom(right,middle2);

                PointF pointF = middle2.getScrollPosition();

                right.setScrollPosition(1f - pointF.x, pointF.y);
                middle1.setScrollPosition(1f - pointF.x, pointF.y);
            }
        });
        right.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
            @Override
            public void onMove() {
                left.setZoom(right);
                middle1.setZoom(right);
                ZoomSync.syncZoom(middle2,right);

                PointF pointF = right.getScrollPosition();

                // right is unflipped, so the inverted position goes to the flipped middle2 and
                // left.
                middle2.setScrollPosition(1f - pointF.x, pointF.y);
                left.setScrollPosition(1f - pointF.x, pointF.y);
            }
        });
    }
}
