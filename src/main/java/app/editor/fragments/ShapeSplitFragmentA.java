/*
 * Shows one bitmap in two image views, the source in rightView and a copy made by
 * AppUtils.flipBitmap with argument 2 in leftView. A move in either view calls ZoomSync.syncZoom
 * with the other view first and the touched view second. It then gives the other view the touched
 * view's scroll position with x replaced by 1 - x.
 */
package app.editor.fragments;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.image.AppUtils;
import app.util.view.zoom.ZoomSync;
import com.torveria.mirrorphotoeditor.R;
import com.torveria.mirrorphotoeditor.view.TouchImageView;

public class ShapeSplitFragmentA extends Fragment {

    /**
     * Must be set before onViewCreated, which leaves it as set.
     */
    public Bitmap sourceBitmap;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_shape_fragment23, container, false);
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        final TouchImageView leftView = view.findViewById(R.id.left);
        final TouchImageView rightView = view.findViewById(R.id.right);

        rightView.setImageBitmap(sourceBitmap);

        // The flipped copy is passed straight to leftView and is kept in no local or field of this
        // class.
        leftView.setImageBitmap(AppUtils.flipBitmap(sourceBitmap, 2));

        // the other side shows the flipped copy, so it gets the mirrored horizontal scroll position
        leftView.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
            @Override
            public void onMove() {
                ZoomSync.syncZoom(rightView, leftView);

                PointF currentScrollPosition = leftView.getScrollPosition();

                // Example: leftView at (0.25, 0.6) puts rightView at (0.75, 0.6); y is never
                // changed.
                rightView.setScrollPosition(1 - currentScrollPosition.x, currentScrollPosition.y);
            }
        });

        rightView.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
            @Override
            public void onMove() {
                ZoomSync.syncZoom(leftView, rightView);

                PointF currentScrollPosition = rightView.getScrollPosition();

                // The same formula runs in reverse, and 1 - (1 - x) = x, so the two directions
                // agree.
                leftView.setScrollPosition(1 - currentScrollPosition.x, currentScrollPosition.y);
            }
        });
    }
}
