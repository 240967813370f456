/*
 * Shows one bitmap in four image views, alternating flipped and unflipped: leftView and
 * middleRightView get a copy made by AppUtils.flipBitmap with argument 2, and middleLeftView and
 * rightView get the bitmap as given. A move in any view passes the touched view to setZoom on two
 * views and to ZoomSync.syncZoom for the third. It then gives the two views of the other
 * orientation its scroll position, with x replaced by 1 - x.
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

public class ShapeQuadFragment extends Fragment {

    /**
     * Must be set before onViewCreated, which flips a copy of it and leaves the field as set.
     */
    public Bitmap sourceBitmap;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_shape_fragment47, container, false);
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        // The views form two pairs, leftView with middleRightView (flipped) and middleLeftView
        // with rightView (unflipped), and each listener mirrors scroll only across pairs.
        final TouchImageView leftView = view.findViewById(R.id.left);
        final TouchImageView middleLeftView = view.findViewById(R.id.middle1);
        final TouchImageView middleRightView = view.findViewById(R.id.middle2);
        final TouchImageView rightView = view.findViewById(R.id.right);

        rightView.setImageBitmap(sourceBitmap);
        middleLeftView.setImageBitmap(sourceBitmap);

        // One flipped copy is shared by both flipped views.
        Bitmap flipBitmap = AppUtils.flipBitmap(sourceBitmap, 2);

        middleRightView.setImageBitmap(flipBitmap);
        leftView.setImageBitmap(flipBitmap);

        // views showing the other orientation get the mirrored horizontal scroll position
        leftView.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
            @Override
            public void onMove() {
                // rightView is the ZoomSync.syncZoom target in every listener except its own,
                // where middleRightView takes that slot.
                middleLeftView.setZoom(leftView);
                middleRightView.setZoom(leftView);
                ZoomSync.syncZoom(rightView, leftView);

                PointF currentScrollPosition = leftView.getScrollPosition();

                // Only the opposite-orientation views move: a leftView x of 0.2 puts
                // middleLeftView and rightView at x 0.8, while middleRightView, which shows the
                // same flipped image, gets no position.
                middleLeftView.setScrollPosition(1 - currentScrollPosition.x, currentScrollPosition.y);
                rightView.setScrollPosition(1 - currentScrollPosition.x, currentScrollPosition.y);
            }
        });

        middleLeftView.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
            @Override
            public void onMove() {
                leftView.setZoom(middleLeftView);
                middleRightView.setZoom(middleLeftView);
                ZoomSync.syncZoom(rightView, middleLeftView);

                PointF currentScrollPosition = middleLeftView.getScrollPosition();

                leftView.setScrollPosition(1 - currentScrollPosition.x, currentScrollPosition.y);
                middleRightView.setScrollPosition(1 - currentScrollPosition.x, currentScrollPosition.y);
            }
        });

        middleRightView.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
            @Override
            public void onMove() {
                leftView.setZoom(middleRightView);
                middleLeftView.setZoom(middleRightView);
                ZoomSync.syncZoom(rightView, middleRightView);

                PointF currentScrollPosition = middleRightView.getScrollPosition();

                // Both calls receive the same mirrored point, so their order does not change the
                // values passed.
                rightView.setScrollPosition(1 - currentScrollPosition.x, currentScrollPosition.y);
                middleLeftView.setScrollPosition(1 - currentScrollPosition.x, currentScrollPosition.y);
            }
        });

        rightView.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
            @Override
            public void onMove() {
                leftView.setZoom(rightView);
                middleLeftView.setZoom(rightView);
                ZoomSync.syncZoom(middleRightView, rightView);

                PointF currentScrollPosition = rightView.getScrollPosition();

                // rightView sends the mirrored x to the two flipped views, middleRightView and
                // leftView.
                middleRightView.setScrollPosition(1 - currentScrollPosition.x, currentScrollPosition.y);
                leftView.setScrollPosition(1 - currentScrollPosition.x, currentScrollPosition.y);
            }
        });
    }
}
