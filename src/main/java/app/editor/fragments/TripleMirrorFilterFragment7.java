/*
 * Shows one bitmap in three TouchImageViews: left and right show the caller's bitmap, and middle
 * shows a flipped copy from AppUtils.flipBitmap(bitmap, 2). Each move listener passes its zoom to
 * the other two views, one through setZoom and one through ZoomSync.syncZoom. It also writes a
 * mirrored horizontal scroll (1 - x, same y) into the views showing the other bitmap. bitmap must
 * be assigned before onViewCreated reads it.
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
 * Fragment with three zoom-synced images.
 * Middle image shows the horizontally flipped bitmap (mirror effect).
 * The horizontal scroll position is mirrored for the flipped image.
 */
public class TripleMirrorFilterFragment7 extends Fragment {

    /**
     * Assigned by the caller before the view is created; onViewCreated leaves it as assigned.
     */
    public Bitmap bitmap;

    public TripleMirrorFilterFragment7() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mirror_fragment7, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        TouchImageView left = view.findViewById(R.id.left3);
        TouchImageView middle = view.findViewById(R.id.middle3);
        TouchImageView right = view.findViewById(R.id.right3);

        // left and right get the original bitmap.
        left.setImageBitmap(bitmap);
        right.setImageBitmap(bitmap);
        // The flipped copy is not stored, so the field keeps the caller's bitmap.
        middle.setImageBitmap(AppUtils.flipBitmap(bitmap,2));

        left.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
            @Override
            public void onMove() {
                middle.setZoom(left);
                ZoomSync.syncZoom(right,left);
                PointF pointF = left.getScrollPosition();

                // Only middle holds the other bitmap, so it alone takes left's position, inverted:
                // an x of 0.2 becomes 0.8.
                middle.setScrollPosition(1f - pointF.x, pointF.y);

            }
        });
        middle.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
            @Override
            public void onMove() {
                left.setZoom(middle);
                ZoomSync.syncZoom(right,middle);
                PointF pointF = middle.getScrollPosition();

                // Both outer views hold the caller's bitmap, so the middle listener is the only
                // one that moves two views.
                left.setScrollPosition(1f - pointF.x, pointF.y);
                right.setScrollPosition(1f - pointF.x, pointF.y);
            }
        });
        right.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
            @Override
            public void onMove() {
                left.setZoom(right);
                ZoomSync.syncZoom(middle, right);

                PointF pointF = right.getScrollPosition();
                // right updates only middle; left shows the same bitmap as right and gets its zoom
                // above, but no scroll call.
                middle.setScrollPosition(1f - pointF.x, pointF.y);

            }
        });
    }

}
