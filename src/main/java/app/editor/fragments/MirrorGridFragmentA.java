/*
 * Shows one bitmap in a grid of eight image views, with the four top-row views given the bitmap as
 * is and the four bottom-row views a flipped copy made once per view creation. Every view gets a
 * move listener that passes the touched view to setZoom on six other views and to
 * ZoomSync.syncZoom for the seventh. The listener then reads the touched view's scroll position
 * and applies it, with y replaced by 1 - y, to the four views of the opposite row. The fragment
 * holds no state besides sourceBitmap; the views, the flipped copy and the listeners are locals of
 * onViewCreated.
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

/**
 * Created without arguments; the caller fills sourceBitmap, and each view creation rebuilds the
 * flipped copy and all eight listeners from that field alone.
 */
public class MirrorGridFragmentA extends Fragment {

    /**
     * Must be assigned before onViewCreated runs. That method flips a copy of it and leaves the
     * field as the caller set it, so a recreated view shows it the same way.
     */
    public Bitmap sourceBitmap;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.fragment_mirror_fragment13, container, false);
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        // The locals are final because the anonymous listeners capture them. Each id must exist in
        // the inflated layout: findViewById returns null for a missing id and the calls below
        // would then throw.
        final TouchImageView top41View = view.findViewById(R.id.top41);
        final TouchImageView top42View = view.findViewById(R.id.top42);
        final TouchImageView top43View = view.findViewById(R.id.top43);
        final TouchImageView top44View = view.findViewById(R.id.top44);
        final TouchImageView bottom41View = view.findViewById(R.id.bottom41);
        final TouchImageView bottom42View = view.findViewById(R.id.bottom42);
        final TouchImageView bottom43View = view.findViewById(R.id.bottom43);
        final TouchImageView bottom44View = view.findViewById(R.id.bottom44);


        // The top row receives sourceBitmap unchanged; MirrorGridFragmentB uses the same layout
        // and listeners but puts the unflipped bitmap in the bottom row instead.
        top41View.setImageBitmap(sourceBitmap);
        top42View.setImageBitmap(sourceBitmap);
        top43View.setImageBitmap(sourceBitmap);
        top44View.setImageBitmap(sourceBitmap);

        // Flipped once and shared by all four bottom views rather than once per view; the field
        // keeps pointing at the unflipped input.
        Bitmap flipBitmap = AppUtils.flipBitmap(sourceBitmap, 1);

        bottom41View.setImageBitmap(flipBitmap);
        bottom42View.setImageBitmap(flipBitmap);
        bottom43View.setImageBitmap(flipBitmap);
        bottom44View.setImageBitmap(flipBitmap);

        // views in the other row show the flipped copy, so they get the mirrored vertical scroll position
        top41View.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
            @Override
            public void onMove() {
                // Zoom is handled before scroll: all seven other views receive the touched view,
                // six through setZoom and bottom44View through ZoomSync.syncZoom, and only then is
                // the scroll position read.
                top42View.setZoom(top41View);
                top43View.setZoom(top41View);
                top44View.setZoom(top41View);
                bottom41View.setZoom(top41View);
                bottom42View.setZoom(top41View);
                bottom43View.setZoom(top41View);
                // Every listener except bottom44View's own uses ZoomSync.syncZoom for
                // bottom44View, always with the touched view as the second argument.
                ZoomSync.syncZoom(bottom44View, top41View);

                // Read once, so the four positions below are all derived from the same point.
                PointF currentScrollPosition = top41View.getScrollPosition();

                // x passes through and y becomes 1 - y: top41View at (0.4, 0.25) puts the bottom
                // row at (0.4, 0.75), and y = 0.5 stays 0.5. The other top views get only the zoom
                // call, no position.
                bottom41View.setScrollPosition(currentScrollPosition.x, 1 - currentScrollPosition.y);
                bottom42View.setScrollPosition(currentScrollPosition.x, 1 - currentScrollPosition.y);
                bottom43View.setScrollPosition(currentScrollPosition.x, 1 - currentScrollPosition.y);
                bottom44View.setScrollPosition(currentScrollPosition.x, 1 - currentScrollPosition.y);
            }
        });

        // top42View, top43View and top44View repeat the top41View steps with themselves as the
        // source.
        top42View.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
            @Override
            public void onMove() {
                top41View.setZoom(top42View);
                top43View.setZoom(top42View);
                top44View.setZoom(top42View);
                bottom41View.setZoom(top42View);
                bottom42View.setZoom(top42View);
                bottom43View.setZoom(top42View);
                ZoomSync.syncZoom(bottom44View, top42View);

                PointF currentScrollPosition = top42View.getScrollPosition();

                // A y of 0.1 here gives 0.9 in the bottom row.
                bottom41View.setScrollPosition(currentScrollPosition.x, 1 - currentScrollPosition.y);
                bottom42View.setScrollPosition(currentScrollPosition.x, 1 - currentScrollPosition.y);
                bottom43View.setScrollPosition(currentScrollPosition.x, 1 - currentScrollPosition.y);
                bottom44View.setScrollPosition(currentScrollPosition.x, 1 - currentScrollPosition.y);
            }
        });

        top43View.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
            @Override
            public void onMove() {
                top41View.setZoom(top43View);
                top42View.setZoom(top43View);
                top44View.setZoom(top43View);
                bottom41View.setZoom(top43View);
                bottom42View.setZoom(top43View);
                bottom43View.setZoom(top43View);
                ZoomSync.syncZoom(bottom44View, top43View);

                PointF currentScrollPosition = top43View.getScrollPosition();

                bottom41View.setScrollPosition(currentScrollPosition.x, 1 - currentScrollPosition.y);
                bottom42View.setScrollPosition(currentScrollPosition.x, 1 - currentScrollPosition.y);
                bottom43View.setScrollPosition(currentScrollPosition.x, 1 - currentScrollPosition.y);
                bottom44View.setScrollPosition(currentScrollPosition.x, 1 - currentScrollPosition.y);
            }
        });

        top44View.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
            @Override
            public void onMove() {
                top41View.setZoom(top44View);
                top42View.setZoom(top44View);
                top43View.setZoom(top44View);
                bottom41View.setZoom(top44View);
                bottom42View.setZoom(top44View);
                bottom43View.setZoom(top44View);
                ZoomSync.syncZoom(bottom44View, top44View);

                PointF currentScrollPosition = top44View.getScrollPosition();

                bottom41View.setScrollPosition(currentScrollPosition.x, 1 - currentScrollPosition.y);
                bottom42View.setScrollPosition(currentScrollPosition.x, 1 - currentScrollPosition.y);
                bottom43View.setScrollPosition(currentScrollPosition.x, 1 - currentScrollPosition.y);
                bottom44View.setScrollPosition(currentScrollPosition.x, 1 - currentScrollPosition.y);
            }
        });

        // A bottom-row source sends the mirrored point the other way, to the four top views.
        // Because 1 - (1 - y) = y, the top-to-bottom and bottom-to-top rules undo each other, so
        // the same pairing holds whichever row is touched.
        bottom41View.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
            @Override
            public void onMove() {
                top41View.setZoom(bottom41View);
                top42View.setZoom(bottom41View);
                top43View.setZoom(bottom41View);
                top44View.setZoom(bottom41View);
                bottom42View.setZoom(bottom41View);
                bottom43View.setZoom(bottom41View);
                // bottom44View stays the ZoomSync.syncZoom target; the four top views and the
                // other two bottom views go through setZoom.
                ZoomSync.syncZoom(bottom44View, bottom41View);

                PointF currentScrollPosition = bottom41View.getScrollPosition();

                // Example: bottom41View at (0.6, 0.8) places all four top views at (0.6, 0.2).
                top41View.setScrollPosition(currentScrollPosition.x, 1 - currentScrollPosition.y);
                top42View.setScrollPosition(currentScrollPosition.x, 1 - currentScrollPosition.y);
                top43View.setScrollPosition(currentScrollPosition.x, 1 - currentScrollPosition.y);
                top44View.setScrollPosition(currentScrollPosition.x, 1 - currentScrollPosition.y);
            }
        });

        bottom42View.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
            @Override
            public void onMove() {
                top41View.setZoom(bottom42View);
                top42View.setZoom(bottom42View);
                top43View.setZoom(bottom42View);
                top44View.setZoom(bottom42View);
                bottom41View.setZoom(bottom42View);
                bottom43View.setZoom(bottom42View);
                ZoomSync.syncZoom(bottom44View, bottom42View);

                PointF currentScrollPosition = bottom42View.getScrollPosition();

                top41View.setScrollPosition(currentScrollPosition.x, 1 - currentScrollPosition.y);
                top42View.setScrollPosition(currentScrollPosition.x, 1 - currentScrollPosition.y);
                top43View.setScrollPosition(currentScrollPosition.x, 1 - currentScrollPosition.y);
                top44View.setScrollPosition(currentScrollPosition.x, 1 - currentScrollPosition.y);
            }
        });

        bottom43View.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
            @Override
            public void onMove() {
                top41View.setZoom(bottom43View);
                top42View.setZoom(bottom43View);
                top43View.setZoom(bottom43View);
                top44View.setZoom(bottom43View);
                bottom41View.setZoom(bottom43View);
                bottom42View.setZoom(bottom43View);
                ZoomSync.syncZoom(bottom44View, bottom43View);

                PointF currentScrollPosition = bottom43View.getScrollPosition();

                top41View.setScrollPosition(currentScrollPosition.x, 1 - currentScrollPosition.y);
                top42View.setScrollPosition(currentScrollPosition.x, 1 - currentScrollPosition.y);
                top43View.setScrollPosition(currentScrollPosition.x, 1 - currentScrollPosition.y);
                top44View.setScrollPosition(currentScrollPosition.x, 1 - currentScrollPosition.y);
            }
        });

        bottom44View.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
            @Override
            public void onMove() {
                top41View.setZoom(bottom44View);
                top42View.setZoom(bottom44View);
                top43View.setZoom(bottom44View);
                top44View.setZoom(bottom44View);
                bottom41View.setZoom(bottom44View);
                bottom42View.setZoom(bottom44View);
                // With bottom44View as the source, bottom43View takes the ZoomSync.syncZoom slot
                // and the remaining six go through setZoom.
                ZoomSync.syncZoom(bottom43View, bottom44View);

                PointF currentScrollPosition = bottom44View.getScrollPosition();

                // As in the other bottom-row listeners, only the top row receives a position;
                // bottom41View to bottom43View get just the zoom step.
                top41View.setScrollPosition(currentScrollPosition.x, 1 - currentScrollPosition.y);
                top42View.setScrollPosition(currentScrollPosition.x, 1 - currentScrollPosition.y);
                top43View.setScrollPosition(currentScrollPosition.x, 1 - currentScrollPosition.y);
                top44View.setScrollPosition(currentScrollPosition.x, 1 - currentScrollPosition.y);
            }
        });
    }
}
