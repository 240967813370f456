/*
 * Shows one bitmap in four TouchImageViews from the shape-51 layout: two views get the caller's
 * bitmap and two share a single flipped copy from AppUtils.flipBitmap(bitmap, 2). Each view's move
 * listener sends its zoom to two views through setZoom and hands the fourth to ZoomSync.syncZoom.
 * It then writes a mirrored horizontal scroll (1 - x, same y) into the two views showing the other
 * bitmap. bitmap must be assigned before onViewCreated, which reads it for every image.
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
 * Fragment with four zoom-synced images for shape layout 51.
 * The left and right views show the horizontally flipped bitmap.
 */
public class QuadShapeFragment51 extends Fragment {

    /**
     * Assigned by the caller before the view is created. onViewCreated leaves it as assigned and
     * shows it beside the result of AppUtils.flipBitmap.
     */
    public Bitmap bitmap;

    public QuadShapeFragment51() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_shape_fragment51, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The local names do not match the layout ids: middle1 is R.id.left, right is
        // R.id.middle1, middle2 is R.id.right and left is R.id.middle2. Every listener below
        // refers to the views by these local names.
        TouchImageView middle1 = view.findViewById(R.id.left);
        TouchImageView right = view.findViewById(R.id.middle1);
        TouchImageView middle2 = view.findViewById(R.id.right);
        TouchImageView left = view.findViewById(R.id.middle2);

        // right and left get the original bitmap.
        right.setImageBitmap(bitmap);
        left.setImageBitmap(bitmap);

        // The flipped copy is held in a local and not written back to the field, so bitmap keeps
        // the caller's value; both flipped views share this one result.
        Bitmap flipBitmap = AppUtils.flipBitmap(bitmap,2);
        middle1.setImageBitmap(flipBitmap);
        middle2.setImageBitmap(flipBitmap);
        middle1.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
            @Override
            public void onMove() {
                right.setZoom(middle1);
                left.setZoom(middle1);
                ZoomSync.syncZoom(middle2,middle1);
                PointF pointF= middle1.getScrollPosition();

                // right and left show the caller's bitmap while middle1 shows the flipped one, so
                // the horizontal position is inverted: an x of 0.4 becomes 0.6, and y passes
                // through. middle2, also flipped, gets no scroll call here.
                right.setScrollPosition(1f-pointF.x,pointF.y);
                left.setScrollPosition(1f-pointF.x,pointF.y);
            }
        });
        right.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
            @Override
            public void onMove() {
                middle1.setZoom(right);
                left.setZoom(right);

                ZoomSync.syncZoom(middle2,right);
                PointF pointF= right.getScrollPosition();
                middle1.setScrollPosition(1f-pointF.x,pointF.y);
                middle2.setScrollPosition(1f-pointF.x,pointF.y);

            }
        });
        left.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
            @Override
            public void onMove() {
                middle1.setZoom(left);
                right.setZoom(left);
                ZoomSync.syncZoom(middle2,left);
                PointF pointF= left.getScrollPosition();
                middle2.setScrollPosition(1f -pointF.x,pointF.y);
                middle1.setScrollPosition(1f-pointF.x,pointF.y);

            }
        });
        middle2.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
            @Override
            public void onMove() {
                middle1.setZoom(middle2);
                right.setZoom(middle2);
                ZoomSync.syncZoom(left,middle2);

                PointF pointF= middle2.getScrollPosition();
                left.setScrollPosition(1f-pointF.x,pointF.y);
                right.setScrollPosition(1f-pointF.x,pointF.y);
            }
        });
    }
}
